/*
 * Tests User.createUserWithData and User.logOutBackgroundTasks against reset shared SDK state.
 * Creating a user from login JSON makes it the current Members.user and reads its ids and names.
 * It also deletes stored User rows unless noDatabase mode is on. Logging out clears the user and
 * session ids and calls the logout listener straight away. The token, session and stored rows are
 * cleared on a background thread, and the token is ended on a stub API server.
 */
package com.gardafen.members.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.gardafen.members.sdk.Members;
import com.gardafen.members.sdk.MembersTestSupport;
import com.gardafen.members.sdk.Session;
import com.gardafen.members.sdk.api.MembersApiClient;
import com.gardafen.members.stubs.MembersApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import sj.NoDatabaseMode;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private MembersApiServer server;

    @Before
    public void setUp() {
        MembersTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Only the logout test starts a server, so the others leave this null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Carries both domain_id and member_id, plus a nested user_data object, so the tests can check
     * which id wins and how nested data is kept.
     */
    private static JSONObject login() throws Exception {
        return new JSONObject("{\"person_id\":42,\"first_nm\":\"Ada\",\"last_nm\":\"Byron\","
                + "\"user_nm\":\"ada\",\"domain_id\":\"D-1\",\"member_id\":\"M-1\","
                + "\"user_data\":{\"plan\":\"gold\"}}");
    }

    @Test
    public void createUserWithDataReplacesStoredUsersAndBecomesCurrent() throws Exception {
        // A row saved beforehand. After createUserWithData the table is empty, so old rows are
        // deleted and the new user is not saved.
        new User().save();

        final User user = User.createUserWithData(login());

        assertSame(user, Members.user);
        assertEquals(42, user.userID);
        assertEquals("Ada", user.getFirstName());
        assertEquals("ada", user.getUsername());
        // When domain_id is present it is used as the member id, giving D-1 rather than M-1.
        assertEquals("D-1", user.getMemberID());
        // user_data is kept as its JSON text.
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
        // Without domain_id the member id falls back to member_id (M-1). Without person_id the
        // user id is -1.
        assertEquals("M-1", user.getMemberID());
        assertEquals(-1, user.userID);

        // Null JSON returns null and leaves the previous current user in place.
        assertNull(User.createUserWithData(null));
        assertSame(user, Members.user);
    }

    @Test
    public void createUserWithDataInNoDatabaseModeLeavesRowsAlone() throws Exception {
        new User().save();
        NoDatabaseMode.noDatabase = true;

        final User user = User.createUserWithData(login());
        NoDatabaseMode.noDatabase = false;
        assertSame(user, Members.user);
        // In noDatabase mode the earlier row is not deleted, so exactly one row remains.
        assertEquals(1, new Select().from(User.class).execute().size());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndClearsEverything() throws Exception {
        // The stub server starts out knowing token-1, so the test can tell whether logout ends it.
        server = new MembersApiServer(Arrays.asList("token-1"));
        Members.api = new MembersApiClient(server.start());
        Members.api.accessToken = "token-1";
        Members.api.sessionId = "session-1";
        final User user = User.createUserWithData(login());
        user.save();
        Session.HOLDER.get().setPersonId(42);
        Session.HOLDER.get().setDependentId(7);
        final AtomicInteger told = new AtomicInteger();
        Members.logoutListener = told::incrementAndGet;

        // The user, listener call and session ids are checked at once, before the join. The token,
        // session id and stored rows are checked only after the named background thread is joined.
        User.logOutBackgroundTasks();

        assertNull(Members.user);
        assertEquals(1, told.get());
        assertEquals(-1, Session.HOLDER.get().personId);
        assertEquals(-1, Session.HOLDER.get().dependentId);
        MembersTestSupport.join("User_logOutBackgroundTasks");
        assertNull(Members.api.accessToken);
        assertNull(Members.api.sessionId);
        assertTrue(new Select().from(User.class).execute().isEmpty());
        // The server no longer knows token-1, so the logout request reached it with that token.
        assertFalse(server.knows("token-1"));
    }
}
