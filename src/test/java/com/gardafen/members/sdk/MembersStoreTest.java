/*
 * Checks MembersStore against a Robolectric database. Two saved screens plus a child of "home"
 * load back as two top-level screens. Removing "home" also removes its child and every row built
 * for it, while the other screen's rows stay. The delete methods then leave no screens, fields or
 * actions.
 */
package com.gardafen.members.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MembersStoreTest {

    @Before
    public void setUp() {
        MembersTestSupport.reset();
    }

    @Test
    public void topLevelScreensLoadBackAndRemovingOneDeletesOnlyItsRows() {
        final MembersStore store = new MembersStore();
        final Screen child = new Screen();
        child.name = "child";
        store.saveScreens(Arrays.asList(MembersTestSupport.screen("home"), MembersTestSupport.screen("news")));
        // Read back from the database so that the child points at the saved home row.
        child.parentScreen = new Select().from(Screen.class).where("name = ?", "home").executeSingle();
        child.save();
        // Clears ActiveAndroid's object cache so that the loads below come from the database.
        ActiveAndroid.clearCache();

        final Screen screen = store.loadScreens().get(0);

        assertEquals("home", screen.name);
        assertEquals(2, store.loadScreens().size());

        store.removeScreen(screen);

        // One screen is left, because the child went with home.
        assertEquals(1, new Select().from(Screen.class).execute().size());
        // What remains is news alone: five fields and two actions per screen built by
        // MembersTestSupport.screen, and one of each other row type.
        assertEquals(5, new Select().from(Field.class).execute().size());
        assertEquals(2, new Select().from(Action.class).execute().size());
        for (final Class<? extends com.activeandroid.Model> type : Arrays.asList(Link.class,
                Layout.class, FieldOption.class, Rule.class, FieldLayout.class, Conditional.class)) {
            assertEquals(type.getSimpleName(), 1, new Select().from(type).execute().size());
        }

        store.deleteStoredScreens();
        store.deleteStoredFields();
        store.deleteStoredUsers();
        assertTrue(store.loadScreens().isEmpty());
        assertTrue(new Select().from(Field.class).execute().isEmpty());
        assertTrue(new Select().from(Action.class).execute().isEmpty());
    }
}
