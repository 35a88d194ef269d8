package ue;

import org.json.JSONObject;

/**
 * Compact JSON text with no added whitespace. A null object throws.
 */
public final class JsonText {
    private JsonText() {
    }

    /**
     * The JSON text of the object.
     */
    public static String of(final JSONObject json) {
        return json.toString();
    }
}
