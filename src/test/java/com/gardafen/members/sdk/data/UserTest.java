package com.gardafen.members.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.MembersTestSupport;
import com.gardafen.members.sdk.api.d_2;
import com.gardafen.members.sdk.c_2;
import com.gardafen.members.sdk.g_2;
import com.gardafen.members.stubs.MembersApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import sj.z1_2;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private MembersApiServer server;

    @Before
    public void setUp() {
        MembersTestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static JSONObject login() throws Exception {
        return new JSONObject("{\"person_id\":42,\"first_nm\":\"Ada\",\"last_nm\":\"Byron\","
                + "\"user_nm\":\"ada\",\"domain_id\":\"D-1\",\"member_id\":\"M-1\","
                + "\"user_data\":{\"plan\":\"gold\"}}");
    }

    @Test
    public void createUserWithDataReplacesStoredUsersAndBecomesCurrent() throws Exception {
        new User().save();

        final User user = User.createUserWithData(login());

        assertSame(user, c_2.u);
        assertEquals(42, user.userID);
        assertEquals("Ada", user.getFirstName());
        assertEquals("ada", user.getUsername());
        assertEquals("D-1", user.getMemberID());
        assertEquals("{\"plan\":\"gold\"}", user.data);
        assertNull(user.trackingData);
        assertTrue(new Select().from(User.class).execute().isEmpty());
    }

    @Test
    public void createUserWithDataFallsBackAndHandlesMissingData() throws Exception {
        final JSONObject json = login();
        json.remove("domain_id");
        json.remove("person_id");
        final User user = User.createUserWithData(json);
        assertEquals("M-1", user.getMemberID());
        assertEquals(-1, user.userID);

        assertNull(User.createUserWithData(null));
        assertSame(user, c_2.u);
    }

    @Test
    public void createUserWithDataInNoDatabaseModeLeavesRowsAlone() throws Exception {
        new User().save();
        z1_2.noDatabase = true;

        final User user = User.createUserWithData(login());
        z1_2.noDatabase = false;
        assertSame(user, c_2.u);
        assertEquals(1, new Select().from(User.class).execute().size());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndClearsEverything() throws Exception {
        server = new MembersApiServer(Arrays.asList("token-1"));
        c_2.h = new d_2(server.start());
        c_2.h.c_4 = "token-1";
        c_2.h.d = "session-1";
        final User user = User.createUserWithData(login());
        user.save();
        g_2.c.a().R(42);
        g_2.c.a().Q(7);
        final AtomicInteger told = new AtomicInteger();
        c_2.b = told::incrementAndGet;

        User.logOutBackgroundTasks();

        assertNull(c_2.u);
        assertEquals(1, told.get());
        assertEquals(-1, g_2.c.a().personId);
        assertEquals(-1, g_2.c.a().dependentId);
        MembersTestSupport.join("User_logOutBackgroundTasks");
        assertNull(c_2.h.c_4);
        assertNull(c_2.h.d);
        assertTrue(new Select().from(User.class).execute().isEmpty());
        assertFalse(server.knows("token-1"));
    }
}
