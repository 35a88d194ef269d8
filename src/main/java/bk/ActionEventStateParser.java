package bk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ej.ActionEventState;
import sj.ClassLog;

/**
 * Builds the action event states of an element from their JSON array.
 */
public final class ActionEventStateParser {
    private ActionEventStateParser() {
    }

    /**
     * Returns null for a null array; entries that are not objects are logged and skipped.
     */
    public static List<ActionEventState> parse(final JSONArray array) {
        if (array == null) {
            return null;
        }
        // An empty array gives an empty list, not null.
        final List<ActionEventState> states = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            // optJSONObject gives null for any entry that is not an object, a JSON null included,
            // so a bad entry drops only itself.
            final JSONObject json = array.optJSONObject(i);
            if (json == null) {
                ClassLog.warn(ActionEventStateParser.class, "Failed to parse action event state.");
                continue;
            }
            // optString yields "" for a missing key, so an entry without event or state is still
            // added.
            states.add(new ActionEventState(json.optString("event"), json.optString("state")));
        }
        return states;
    }
}
