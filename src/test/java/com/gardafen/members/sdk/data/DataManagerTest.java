/*
 * Tests how DataManager moves the user's fields and the top-level secure screens between its
 * in-memory maps and the database as biometrics are switched on and off. Each test starts from
 * reset shared SDK state with a saved user, Ada (member id M-1). Memory mode is entered with
 * migrateToMemory before any screen is saved to memory. Turning biometrics on moves the data to
 * the database on a background thread. Turning it off brings the data back into the manager's maps
 * and fields and empties the tables.
 */
package com.gardafen.members.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.Members;
import com.gardafen.members.sdk.MembersTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import sj.NoDatabaseMode;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private DataManager manager;

    @Before
    public void setUp() throws Exception {
        MembersTestSupport.reset();
        manager = Members.dataManager;
        // The saved user is the one whose fields the manager moves in and out of the database.
        User.createUserWithData(new JSONObject(
                "{\"person_id\":1,\"first_nm\":\"Ada\",\"last_nm\":\"Byron\",\"user_nm\":\"ada\",\"member_id\":\"M-1\"}"));
        Members.user.save();
    }

    @Test
    public void biometricsOnMovesMemoryIntoTheDatabaseAndOffMovesItBack() throws Exception {
        manager.migrateToMemory();
        final Screen home = MembersTestSupport.screen("home");
        manager.saveScreenToMemory(home);
        assertSame(home, manager.secureScreenByNames.get("home"));
        // In memory mode the name lives in the manager. The stored column reads null, while
        // getFirstName still answers Ada.
        assertNull(Members.user.getFirstNameDirect());
        assertEquals("Ada", Members.user.getFirstName());

        Members.user.setBiometricsEnabled(true);
        // Enabling biometrics starts the move to the database on a named background thread.
        // Joining that thread makes the checks below see its finished result.
        MembersTestSupport.join("DataManager migrateToDbAsync");

        assertTrue(Members.user.hasBiometricsEnabled());
        assertFalse(manager.dataInMemory);
        assertNull(manager.firstName);
        assertTrue(manager.secureScreenByIdentifiers.isEmpty());
        assertTrue(manager.secureScreenByNames.isEmpty());
        // Clearing ActiveAndroid's cache makes the select read the row back from the database
        // instead of returning a cached object.
        ActiveAndroid.clearCache();
        final User stored = new Select().from(User.class).executeSingle();
        assertEquals("Ada", stored.getFirstNameDirect());
        assertEquals("M-1", stored.getMemberID());
        // The reloaded screen must have its whole tree back, along with the back-references to
        // screen and field. That tree includes params, the data map, layout, links, options,
        // rules, nested container fields, and footer, hidden and conditional fields.
        final Screen screen = Members.store.loadScreens().get(0);
        final Field body = screen.fields.get(0);
        assertEquals("body", body.name);
        assertEquals(Arrays.asList("p1", "p2"), body.params);
        assertEquals(Collections.singletonMap("count", 1), body.data);
        assertSame(screen, body.screen);
        assertSame(body, body.action.field);
        assertEquals("full", body.layout.width);
        assertEquals("https://example.org", body.links.get(0).url);
        assertEquals("select", body.options.get(0).action.type);
        assertEquals(Arrays.asList("q1", "q2"), body.rules.get(0).getQuestions());
        assertEquals("inner", body.fieldLayouts.get(0).containerFields.get(0).name);
        assertEquals("footer", screen.footerFields.get(0).name);
        assertEquals("hidden", screen.hiddenFields.get(0).name);
        assertEquals("shown", screen.conditionals.get(0).fields.get(0).name);

        // The asserts below follow with no join, so the move back to memory is done by the time
        // this call returns.
        Members.user.setBiometricsEnabled(false);

        assertTrue(manager.dataInMemory);
        assertEquals("Ada", manager.firstName);
        assertEquals("M-1", Members.user.getMemberID());
        ActiveAndroid.clearCache();
        // After the move back, the stored name column is blanked and no Screen or Field rows
        // remain.
        assertNull(new Select().from(User.class).executeSingle().getFirstNameDirect());
        assertTrue(new Select().from(Screen.class).execute().isEmpty());
        assertTrue(new Select().from(Field.class).execute().isEmpty());
        final Screen back = manager.secureScreenByIdentifiers.get("home-id");
        assertSame(back, manager.secureScreenByNames.get("home"));
        // The screen held in memory is a detached object, not a database row, so its id is null.
        assertNull(back.getId());
        assertEquals("open", back.fields.get(0).action.type);
        assertEquals(Collections.singletonMap("count", 1), back.fields.get(0).data);
    }

    /**
     * Off is called while the background move to the database has not been joined. The asserts
     * expect the name and screen to end up back in memory all the same.
     */
    @Test
    public void biometricsOffRightAfterOnWaitsForTheMoveAndGetsEverythingBack() {
        manager.migrateToMemory();
        manager.saveScreenToMemory(MembersTestSupport.screen("home"));

        Members.user.setBiometricsEnabled(true);
        Members.user.setBiometricsEnabled(false);

        assertEquals("Ada", manager.firstName);
        assertEquals("home", manager.secureScreenByIdentifiers.get("home-id").name);
    }

    @Test
    public void migrateToDbAsyncCompletesAtOnceWhenNothingIsInMemory() {
        final AtomicBoolean done = new AtomicBoolean();
        // With nothing held in memory, the callback has already run by the time migrateToDbAsync
        // returns.
        manager.migrateToDbAsync(() -> done.set(true));
        assertTrue(done.get());
    }

    @Test
    public void noDatabaseModeKeepsEverythingWhereItIs() {
        // With noDatabase set, migrateToMemory leaves dataInMemory false and the name stays in the
        // database column.
        NoDatabaseMode.noDatabase = true;
        manager.migrateToMemory();
        assertFalse(manager.dataInMemory);
        assertEquals("Ada", Members.user.getFirstNameDirect());
    }

    @Test
    public void onlyTopLevelScreensAreKeptInMemory() {
        final Screen child = MembersTestSupport.screen("child");
        // A screen with a parent counts as a child and is not kept. A null screen is ignored
        // without an exception, so both maps stay empty.
        child.parentScreen = new Screen();
        manager.saveScreenToMemory(child);
        manager.saveScreenToMemory(null);
        assertTrue(manager.secureScreenByNames.isEmpty());
    }
}
