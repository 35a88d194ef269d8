/*
 * Keeps the members screens, fields and users in the ActiveAndroid database. saveScreens writes a
 * screen tree in one transaction. Before saving, each field's params become JSON text and its data
 * map becomes Java-serialized bytes; loadScreens reads the top-level screens back and rebuilds
 * those lists and maps from the stored rows and columns. removeScreen walks the stored tree
 * downward and deletes it, while the deleteStored methods clear whole tables. When NoDatabaseMode
 * is on, deleteAll and endOpenTransactions return without touching the database.
 */
package com.gardafen.members.sdk;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Conditional;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Layout;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.Rule;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sj.ClassLog;
import sj.NoDatabaseMode;

/**
 * The members database: the secure screens with everything they hold, and the users. In the
 * no-database mode the logout steps leave the database alone.
 */
public final class MembersStore {

    /**
     * Opens the database if it is not open yet.
     */
    public void open() {
        ActiveAndroid.getDatabase();
    }

    /**
     * Saves the screens with their fields, conditionals, options, rules, links and layouts, in one
     * transaction.
     */
    public void saveScreens(final List<Screen> screens) {
        // If any save throws, setTransactionSuccessful is never reached, and the endTransaction in
        // finally rolls back every row written for every screen in the list.
        ActiveAndroid.beginTransaction();
        try {
            for (final Screen screen : screens) {
                screen.save();
                saveFields(screen.fields);
                saveFields(screen.footerFields);
                saveFields(screen.hiddenFields);
                // Each conditional row is written before the fields it holds.
                for (final Conditional conditional : screen.conditionals) {
                    conditional.save();
                    saveFields(conditional.fields);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Loads the stored top-level screens, each with its fields and conditionals filled in.
     */
    public List<Screen> loadScreens() {
        // Only rows with no parentScreen are returned, so child screens do not appear as entries
        // of this list.
        final List<Screen> screens = new Select().from(Screen.class).where("parentScreen IS NULL").execute();
        for (final Screen screen : screens) {
            // The db methods read the related rows, and loadFields then fills in their lists,
            // params and data maps.
            screen.fields = loadFields(screen.dbFields());
            screen.footerFields = loadFields(screen.dbFooterFields());
            screen.hiddenFields = loadFields(screen.dbHiddenFields());
            screen.conditionals = screen.dbConditionals();
            for (final Conditional conditional : screen.conditionals) {
                conditional.fields = loadFields(conditional.dbFields());
            }
        }
        return screens;
    }

    /**
     * Removes the rows of the screen, of its child screens and of everything they hold.
     */
    public void removeScreen(final Screen screen) {
        // Depth-first: child screens are removed first, then this screen's fields and
        // conditionals, and the screen row last.
        for (final Screen child : new Select().from(Screen.class).where("parentScreen = ?", screen).execute()) {
            removeScreen(child);
        }
        deleteFields(screen.dbFields());
        deleteFields(screen.dbFooterFields());
        deleteFields(screen.dbHiddenFields());
        // A conditional's fields are deleted before the conditional row itself.
        for (final Conditional conditional : screen.dbConditionals()) {
            deleteFields(conditional.dbFields());
            conditional.delete();
        }
        screen.delete();
    }

    /** Deletes the stored screens and their conditionals. */
    public void deleteStoredScreens() {
        deleteAll(Screen.class, Conditional.class);
    }

    /** Deletes the stored fields and what they hold. */
    public void deleteStoredFields() {
        deleteAll(Field.class, Action.class, Layout.class, Link.class, FieldOption.class, Rule.class,
                FieldLayout.class);
    }

    /** Deletes the stored users. */
    public void deleteStoredUsers() {
        deleteAll(User.class);
    }

    /**
     * Forgets the rows loaded so far, so that nothing of the last session stays in memory.
     */
    public void clearCache() {
        ActiveAndroid.clearCache();
    }

    /**
     * Ends (rolls back) a transaction the calling thread left open.
     */
    public void endOpenTransactions() {
        if (NoDatabaseMode.isOn()) {
            return;
        }
        final SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Each endTransaction closes one nesting level, and none was marked successful, so each
        // level rolls back. For example, two nested begins left open make this loop run twice.
        while (db.inTransaction()) {
            db.endTransaction();
        }
    }

    @SafeVarargs
    private final void deleteAll(final Class<? extends Model>... types) {
        if (NoDatabaseMode.isOn()) {
            return;
        }
        for (final Class<? extends Model> type : types) {
            // Every row of each type is loaded and deleted one at a time, in the order the types
            // are passed.
            for (final Model row : new Select().from(type).execute()) {
                row.delete();
            }
        }
    }

    private void saveFields(final List<Field> fields) {
        for (final Field field : fields) {
            // Params become JSON array text. If serializing the data fails, bytes returns null,
            // dbData is stored as null, and map later reads it back as an empty map.
            field.dbParams = new JSONArray(field.params).toString();
            field.dbData = bytes(field.data);
            field.save();
            // The action and layout point back at the field, so the field is saved again with
            // their ids.
            if (field.action != null || field.layout != null) {
                if (field.action != null) {
                    field.action.save();
                }
                if (field.layout != null) {
                    field.layout.save();
                }
                field.save();
            }
            for (final Link link : field.links) {
                link.save();
            }
            for (final FieldOption option : field.options) {
                option.save();
                // An option with an action is saved again after it, for the same back-reference
                // reason as the field above.
                if (option.action != null) {
                    option.action.save();
                    option.save();
                }
                for (final Link link : option.links) {
                    link.save();
                }
            }
            for (final Rule rule : field.rules) {
                // The rule's questions are stored as JSON array text and read back by strings in
                // loadFields.
                rule.setDbQuestions(new JSONArray(rule.getQuestions()).toString());
                rule.save();
            }
            for (final FieldLayout layout : field.fieldLayouts) {
                layout.save();
                // Container fields go through the same saveFields, so layouts nested inside
                // layouts are saved to any depth.
                saveFields(layout.containerFields);
            }
        }
    }

    private List<Field> loadFields(final List<Field> fields) {
        for (final Field field : fields) {
            // Each field gets the whole sibling list, the same list object this method returns.
            field.fields = fields;
            // strings gives an empty list for null, empty or unparsable text, and map gives an
            // empty map for null bytes.
            field.params = strings(field.dbParams);
            field.data = map(field.dbData);
            field.links = field.dblinks();
            field.options = field.dbOptions();
            for (final FieldOption option : field.options) {
                option.links = option.dbLinks();
            }
            field.rules = field.dbRules();
            for (final Rule rule : field.rules) {
                rule.setQuestions(strings(rule.getDbQuestions()));
            }
            field.fieldLayouts = field.dbFieldLayouts();
            for (final FieldLayout layout : field.fieldLayouts) {
                // Nested layouts are loaded with the same recursion saveFields used to write them.
                layout.containerFields = loadFields(layout.dbContainerFields());
            }
        }
        return fields;
    }

    /**
     * Everything a field holds is deleted before the field row. The action and layout come from
     * the field's in-memory references, while the links, options, rules and layouts are read from
     * the database.
     */
    private void deleteFields(final List<Field> fields) {
        for (final Field field : fields) {
            if (field.action != null) {
                field.action.delete();
            }
            if (field.layout != null) {
                field.layout.delete();
            }
            for (final Link link : field.dblinks()) {
                link.delete();
            }
            for (final FieldOption option : field.dbOptions()) {
                for (final Link link : option.dbLinks()) {
                    link.delete();
                }
                if (option.action != null) {
                    option.action.delete();
                }
                option.delete();
            }
            for (final Rule rule : field.dbRules()) {
                rule.delete();
            }
            for (final FieldLayout layout : field.dbFieldLayouts()) {
                deleteFields(layout.dbContainerFields());
                layout.delete();
            }
            field.delete();
        }
    }

    /**
     * For example, ["a","b"] gives [a, b]. If parsing fails, the failure is logged and the list
     * keeps only the entries read before it, which is none when the text itself is malformed.
     */
    private static ArrayList<String> strings(final String json) {
        final ArrayList<String> result = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return result;
        }
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                result.add(array.getString(i));
            }
        } catch (final JSONException e) {
            ClassLog.warn(MembersStore.class, "Failed to parse stored list.");
        }
        return result;
    }

    /**
     * A null map is written as a serialized null, and map reads it back as null rather than as an
     * empty map.
     */
    private static byte[] bytes(final HashMap<String, Object> data) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed by try-with-resources before toByteArray runs, which flushes the
        // object stream's buffered bytes into the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        } catch (final IOException e) {
            ClassLog.warn(MembersStore.class, "Failed to store a field's data.");
            return null;
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> map(final byte[] stored) {
        // No stored bytes means the field gets an empty map, the same result as unreadable bytes.
        if (stored == null) {
            return new HashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(stored))) {
            return (HashMap<String, Object>) in.readObject();
        } catch (final IOException | ClassNotFoundException e) {
            ClassLog.warn(MembersStore.class, "Failed to parse a field's stored data.");
            return new HashMap<>();
        }
    }
}
