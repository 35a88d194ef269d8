/*
 * Drives the members library end to end in a Robolectric test and prints the state after each
 * step. It starts a stub API server that accepts one token and points the shared client at it. It
 * then saves a user, switches biometrics on and off while a screen is held in memory, copies that
 * screen, parses a chip and field data from JSON, and logs out. Every step reads and writes the
 * static fields of Members, so MembersTestSupport.reset runs first to clear what an earlier test
 * left there.
 */
package com.gardafen.members.sdk;

import com.gardafen.members.sdk.api.MembersApiClient;
import com.gardafen.members.sdk.data.ChipData;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldData;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.stubs.MembersApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The members library end to end, printing each step: mvn -o test -Dtest=MembersExample
 */
@RunWith(RobolectricTestRunner.class)
public class MembersExample {

    @Test
    public void run() throws Exception {
        MembersTestSupport.reset();
        final MembersApiServer server = new MembersApiServer(Collections.singleton("sample-token"));
        Members.api = new MembersApiClient(server.start());
        Members.api.accessToken = "sample-token";
        Members.logoutListener = () -> System.out.println("logout listener called");

        final User user = User.createUserWithData(new JSONObject("{\"person_id\":7,\"first_nm\":\"Ada\","
                + "\"last_nm\":\"Byron\",\"user_nm\":\"ada\",\"member_id\":\"M-7\"}"));
        user.save();
        System.out.println("user: " + user.userID + " " + user.getFirstName() + " " + user.getLastName()
                + " member " + user.getMemberID());

        // The data manager is switched to memory and a screen is put there before biometrics
        // change, so the switch has a screen to move.
        Members.dataManager.migrateToMemory();
        final Screen home = MembersTestSupport.screen("home");
        Members.dataManager.saveScreenToMemory(home);
        System.out.println("field data before biometrics on: " + home.fields.get(0).data);
        user.setBiometricsEnabled(true);
        // The join on this name comes before the store is read, so the printed count follows
        // whatever that background work wrote.
        MembersTestSupport.join("DataManager migrateToDbAsync");
        System.out.println("biometrics on: stored screens " + Members.store.loadScreens().size() + ", in memory "
                + Members.dataManager.secureScreenByNames.keySet() + ", first name " + user.getFirstName());
        user.setBiometricsEnabled(false);
        System.out.println("biometrics off: stored screens " + Members.store.loadScreens().size() + ", in memory "
                + Members.dataManager.secureScreenByNames.keySet() + ", first name " + user.getFirstName());

        final Screen screen = Members.dataManager.secureScreenByNames.get("home");
        System.out.println("field data after biometrics off: " + screen.fields.get(0).data);
        final Screen copy = screen.deepCopy(null);
        // The == compares object identity, so this prints whether deepCopy reused the original
        // field objects or made new ones.
        System.out.println("copy of screen: " + copy.fields + ", same field objects: "
                + (copy.fields.get(0) == screen.fields.get(0)));

        System.out.println("chip: " + ChipData.Factory.fromJson(new JSONObject("{\"title\":\"Dental\","
                + "\"action\":{\"type\":\"filter\",\"target\":\"dental\"},"
                + "\"data\":{\"actionEventStates\":[{\"event\":\"tap\",\"state\":\"selected\"}]}}")));
        System.out.println("field data: " + new FieldData(new JSONObject("{\"header_title\":\"Visits\","
                + "\"header_details\":[{\"title\":\"Date\",\"text\":\"today\"}]}"), new Field()));

        User.logOutBackgroundTasks();
        MembersTestSupport.join("User_logOutBackgroundTasks");
        // Prints, after the logout work is joined, the cleared user, whether the stub server still
        // holds the token, and how many screens remain stored.
        System.out.println("logged out: user " + Members.user + ", server still knows the session: "
                + server.knows("sample-token") + ", stored screens " + Members.store.loadScreens().size());
        server.stop();
    }
}
