package sj;

import com.gardafen.members.sdk.data.Action;

import org.json.JSONObject;

/**
 * Builds an Action from its JSON: "type", "target" and the whole object kept as text.
 */
public final class ActionDataParser {
    private ActionDataParser() {
    }

    /**
     * Returns null for null JSON.
     */
    public static Action parse(final JSONObject json) {
        if (json == null) {
            return null;
        }
        final Action action = new Action();
        // optString gives an empty string, not null, when a key is missing.
        action.type = json.optString("type");
        action.target = json.optString("target");
        // The whole object is kept, type and target included.
        action.data = json.toString();
        return action;
    }
}
