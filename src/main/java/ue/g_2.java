package ue;

import org.json.JSONObject;

public final class g_2 {
    private g_2() {
    }

    /**
     * The JSON text of the object.
     */
    public static String a(final JSONObject json) {
        return json.toString();
    }
}
