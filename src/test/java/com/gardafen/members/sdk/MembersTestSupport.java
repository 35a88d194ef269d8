/*
 * Test helpers for the members SDK. reset rebuilds the ActiveAndroid database state and the static
 * globals of Members, NoDatabaseMode and DataManager, join waits on a named thread, and screen
 * builds an unsaved object graph that exercises every child row type. MembersStoreTest calls reset
 * in its setup.
 */
package com.gardafen.members.sdk;

import com.activeandroid.ActiveAndroid;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Conditional;
import com.gardafen.members.sdk.data.DataManager;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.Layout;
import com.gardafen.members.sdk.data.Link;
import com.gardafen.members.sdk.data.Rule;
import com.gardafen.members.sdk.data.Screen;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import sj.NoDatabaseMode;

/**
 * Fresh global state and database for each test, as the app sets them up at start.
 */
public final class MembersTestSupport {
    private MembersTestSupport() {
    }

    public static void reset() {
        // Initialises ActiveAndroid on the Robolectric application, then clears its cache so that
        // no object from an earlier test is reused.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        ActiveAndroid.clearCache();
        NoDatabaseMode.noDatabase = false;
        Members.user = null;
        Members.logoutListener = null;
        Members.api = null;
        DataManager.instance = null;
        Members.dataManager = DataManager.getInstance();
    }

    /** Waits for the library's named background thread, if it still runs. */
    public static void join(final String name) throws InterruptedException {
        // Looks through every live thread and joins each one with the given name for up to 10,000
        // ms. If no thread has that name, the method returns at once, and a thread still running
        // after the wait is not reported.
        for (final Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name)) {
                thread.join(10_000);
            }
        }
    }

    /**
     * A screen named "name" with one body field holding every kind of child, a footer field, a
     * hidden field and a conditional with one field, as the app builds it in memory.
     */
    public static Screen screen(final String name) {
        final Screen screen = new Screen();
        screen.name = name;
        screen.identifier = name + "-id";
        // Counts per screen: five fields (body, inner, footer, hidden, shown), two actions (body
        // and option), and one link, layout, option, rule, field layout and conditional.
        final Field body = field(screen.fields, "body");
        body.screen = screen;
        body.params.addAll(Arrays.asList("p1", "p2"));
        body.data.put("count", 1);
        body.action = new Action();
        body.action.type = "open";
        body.action.screen = screen;
        body.action.field = body;
        body.layout = new Layout();
        body.layout.width = "full";
        body.layout.field = body;
        final Link link = new Link();
        link.url = "https://example.org";
        link.field = body;
        body.links.add(link);
        final FieldOption option = new FieldOption();
        option.value = "yes";
        option.field = body;
        option.action = new Action();
        option.action.type = "select";
        body.options.add(option);
        body.rules.add(new Rule("min", 3, ">=", new ArrayList<>(Arrays.asList("q1", "q2")), body));
        final FieldLayout fieldLayout = new FieldLayout();
        fieldLayout.layoutId = "row";
        fieldLayout.field = body;
        // The inner field sits in the field layout's container list and points back at that
        // layout, not at the screen.
        field(fieldLayout.containerFields, "inner").fieldLayout = fieldLayout;
        body.fieldLayouts.add(fieldLayout);
        // The footer and hidden fields are linked through their own back references, screenFooter
        // and screenHiddenFields.
        field(screen.footerFields, "footer").screenFooter = screen;
        field(screen.hiddenFields, "hidden").screenHiddenFields = screen;
        final Conditional conditional = new Conditional();
        conditional.fieldName = "body";
        conditional.screen = screen;
        final Field conditionalField = field(conditional.fields, "shown");
        conditionalField.screen = screen;
        conditionalField.conditional = conditional;
        screen.conditionals.add(conditional);
        return screen;
    }

    /**
     * Each field keeps a reference to the list that holds it, set before it is added.
     */
    private static Field field(final java.util.List<Field> list, final String name) {
        final Field field = new Field();
        field.name = name;
        field.fields = list;
        list.add(field);
        return field;
    }
}
