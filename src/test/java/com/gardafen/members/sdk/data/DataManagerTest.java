package com.gardafen.members.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.gardafen.members.sdk.MembersTestSupport;
import com.gardafen.members.sdk.c_2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import sj.z1_2;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private DataManager manager;

    @Before
    public void setUp() throws Exception {
        MembersTestSupport.reset();
        manager = c_2.j;
        User.createUserWithData(new JSONObject(
                "{\"person_id\":1,\"first_nm\":\"Ada\",\"last_nm\":\"Byron\",\"user_nm\":\"ada\",\"member_id\":\"M-1\"}"));
        c_2.u.save();
    }

    @Test
    public void biometricsOnMovesMemoryIntoTheDatabaseAndOffMovesItBack() throws Exception {
        manager.migrateToMemory();
        final a0_2 home = MembersTestSupport.screen("home");
        manager.saveScreenToMemory(home);
        assertSame(home, manager.secureScreenByNames.get("home"));
        assertNull(c_2.u.getFirstNameDirect());
        assertEquals("Ada", c_2.u.getFirstName());

        c_2.u.setBiometricsEnabled(true);
        MembersTestSupport.join("DataManager migrateToDbAsync");

        assertTrue(c_2.u.hasBiometricsEnabled());
        assertFalse(manager.dataInMemory);
        assertNull(manager.firstName);
        assertTrue(manager.secureScreenByIdentifiers.isEmpty());
        assertTrue(manager.secureScreenByNames.isEmpty());
        ActiveAndroid.clearCache();
        final User stored = new Select().from(User.class).executeSingle();
        assertEquals("Ada", stored.getFirstNameDirect());
        assertEquals("M-1", stored.getMemberID());
        final a0_2 screen = c_2.c.q().get(0);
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

        c_2.u.setBiometricsEnabled(false);

        assertTrue(manager.dataInMemory);
        assertEquals("Ada", manager.firstName);
        assertEquals("M-1", c_2.u.getMemberID());
        ActiveAndroid.clearCache();
        assertNull(new Select().from(User.class).executeSingle().getFirstNameDirect());
        assertTrue(new Select().from(a0_2.class).execute().isEmpty());
        assertTrue(new Select().from(Field.class).execute().isEmpty());
        final a0_2 back = manager.secureScreenByIdentifiers.get("home-id");
        assertSame(back, manager.secureScreenByNames.get("home"));
        assertNull(back.getId());
        assertEquals("open", back.fields.get(0).action.type);
        assertEquals(Collections.singletonMap("count", 1), back.fields.get(0).data);
    }

    @Test
    public void biometricsOffRightAfterOnWaitsForTheMoveAndGetsEverythingBack() {
        manager.migrateToMemory();
        manager.saveScreenToMemory(MembersTestSupport.screen("home"));

        c_2.u.setBiometricsEnabled(true);
        c_2.u.setBiometricsEnabled(false);

        assertEquals("Ada", manager.firstName);
        assertEquals("home", manager.secureScreenByIdentifiers.get("home-id").name);
    }

    @Test
    public void migrateToDbAsyncCompletesAtOnceWhenNothingIsInMemory() {
        final AtomicBoolean done = new AtomicBoolean();
        manager.migrateToDbAsync(() -> done.set(true));
        assertTrue(done.get());
    }

    @Test
    public void noDatabaseModeKeepsEverythingWhereItIs() {
        z1_2.noDatabase = true;
        manager.migrateToMemory();
        assertFalse(manager.dataInMemory);
        assertEquals("Ada", c_2.u.getFirstNameDirect());
    }

    @Test
    public void onlyTopLevelScreensAreKeptInMemory() {
        final a0_2 child = MembersTestSupport.screen("child");
        child.parentScreen = new a0_2();
        manager.saveScreenToMemory(child);
        manager.saveScreenToMemory(null);
        assertTrue(manager.secureScreenByNames.isEmpty());
    }
}
