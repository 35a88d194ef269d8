/*
 * Parses the header part of a field's JSON data: subtitle, title, a list of action entries and a
 * list of message details. The two-argument constructor reads the JSON through parseActions and
 * parseMessageDetails, each of which walks an array and skips, after logging a warning, any entry
 * that fails to parse. The inner ConsultationAction type holds one parsed action entry with its
 * Action.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sj.ClassLog;
import sj.ActionDataParser;

public final class FieldData {
    public JSONObject rawFieldData;
    public String headerSubtitle;
    public String headerTitle;
    public ArrayList<ConsultationAction> actions;
    public ArrayList<MessageDetail> details;
    public Field field;

    /**
     * A null array yields an empty list; an element that is not an object or lacks a required key
     * is logged and left out, so the result can be shorter than the array.
     */
    public ArrayList<ConsultationAction> parseActions(JSONArray array) {
        ArrayList<ConsultationAction> consultationActions = new ArrayList<>();

        if (array != null) {
            for (int j = 0 ; j < array.length() ; ++j) {
                try {
                    JSONObject json = array.getJSONObject(j);

                    consultationActions.add(new ConsultationAction(json));
                } catch (JSONException e) {
                    ClassLog.warn(this, "Failed to parse field data action.");
                }
            }
        }

        return consultationActions;
    }

    /**
     * Each detail is built with this object's field, so field must be set before this runs.
     */
    public ArrayList<MessageDetail> parseMessageDetails(JSONArray array) {
        ArrayList<MessageDetail> nodes = new ArrayList<>();

        if (array != null) {
            for (int j = 0 ; j < array.length() ; ++j) {
                try {
                    JSONObject json = array.getJSONObject(j);

                    nodes.add(new MessageDetail(json, field));
                } catch (JSONException e) {
                    ClassLog.warn(this, "Failed to parse message detail.");
                }
            }
        }

        return nodes;
    }

    public JSONObject getRawFieldData() {
        return rawFieldData;
    }

    /**
     * Leaves every member null.
     */
    public FieldData() {
    }

    public FieldData(JSONObject data, Field field) {
        // With a null field the constructor returns at once, so rawFieldData, the titles and both
        // lists stay null rather than empty.
        if (field == null){
            return;
        }

        // Set before parseMessageDetails, which passes it to every MessageDetail.
        this.field = field;
        rawFieldData = data;
        // optString gives an empty string for a missing header key.
        headerSubtitle = data.optString("header_subtitle");
        headerTitle = data.optString("header_title");
        actions = parseActions(data.optJSONArray("header_action_fields"));
        details = parseMessageDetails(data.optJSONArray("header_details"));
    }

    @Override
    public String toString() {
        return "FieldData{" +
                "field=" + field +
                ", headerSubtitle='" + headerSubtitle + '\'' +
                ", headerTitle='" + headerTitle + '\'' +
                ", actions=" + actions +
                ", details=" + details +
                '}';
    }

    /**
     * An inner, not static, class: each instance is tied to the FieldData whose parseActions built
     * it.
     */
    public class ConsultationAction {
        String name, title, leftImage, textColor;
        JSONObject jsonObject;
        com.gardafen.members.sdk.data.Action action;

        /**
         * "leftImage" is optional and becomes "" when absent, while the other keys are required: a
         * missing one throws, so parseActions skips the action.
         */
        ConsultationAction(JSONObject json) throws JSONException {
            try {
                jsonObject = json;
                name = json.getString("name");
                title = json.getString("title");
                leftImage = json.optString("leftImage");
                textColor = json.getString("textColor");

                action = ActionDataParser.parse(json.getJSONObject("action"));
            } catch (JSONException e) {
                ClassLog.warn(this, "Failed to parse consultation action.");
                // Rethrown after logging, so parseActions logs a second warning and skips the
                // entry.
                throw e;
            }
        }

        public Action getAction() {
            return action;
        }

        public JSONObject getJsonObject() {
            return jsonObject;
        }

        public String getLeftImage() {
            return leftImage;
        }

        public String getName() {
            return name;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "ConsultationAction{" +
                    "action=" + action +
                    ", name='" + name + '\'' +
                    ", title='" + title + '\'' +
                    ", leftImage='" + leftImage + '\'' +
                    ", textColor='" + textColor + '\'' +
                    '}';
        }
    }
}
