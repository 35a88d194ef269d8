/*
 * Reads a title and text from a JSON object into an immutable value tied to its field.
 */
package com.gardafen.members.sdk.data;

import org.json.JSONObject;

/**
 * One detail line of a field data header.
 */
public final class MessageDetail {
    public final String title;
    public final String text;
    public final Field field;

    /**
     * When a key is missing, optString returns an empty string.
     */
    public MessageDetail(final JSONObject json, final Field field) {
        this.title = json.optString("title");
        this.text = json.optString("text");
        this.field = field;
    }

    @Override
    public String toString() {
        return "{title='" + title + "', text='" + text + "'}";
    }
}
