package com.gardafen.members.sdk.data;

import java.util.List;

import org.json.JSONObject;

import com.gardafen.members.sdk.c_2;

import sj.z1_2;

@com.activeandroid.annotation.Table(name = "users")
public final class User extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "userID")
    public int userID;
    @com.activeandroid.annotation.Column(name = "firstName")
    private String firstName;
    @com.activeandroid.annotation.Column(name = "lastName")
    private String lastName;
    @com.activeandroid.annotation.Column(name = "memberID")
    private String memberID;
    @com.activeandroid.annotation.Column(name = "username")
    private String username;
    @com.activeandroid.annotation.Column(name = "data")
    public String data;
    @com.activeandroid.annotation.Column(name = "trackingData")
    public String trackingData;

    @com.activeandroid.annotation.Column(name = "hasTouchIdEnabled")
    boolean hasBiometricsEnabled;

    /**
     * Builds the current user from a login response and stores it in c_2.u, which the getters and
     * DataManager read. Returns null for a null object; a missing "person_id" yields userID -1.
     */
    public static User createUserWithData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final int userID = jsonObject.optInt("person_id", -1);
        User user = null;
        // When z1_2.a0() is true no database is touched, so a new unsaved User is always built
        // from the JSON.
        if (!z1_2.a0()) {
            // Every stored user row is deleted first, so the lookup below never finds one and the
            // fields are always filled from the JSON.
            final List<User> oldUsers = new com.activeandroid.query.Select().from(User.class)
                    .execute();
            if (oldUsers != null) {
                for (final User oldUser : oldUsers) {
                    oldUser.delete();
                }
            }

            user = new com.activeandroid.query.Select().from(User.class).where("userID = ?", userID)
                    .executeSingle();
        }

        if (user == null) {
            user = new User();
            user.userID = userID;
            user.firstName = jsonObject.optString("first_nm");
            user.lastName = jsonObject.optString("last_nm");
            user.username = jsonObject.optString("user_nm");
            // "domain_id" wins over "member_id"; the null default is what lets the fallback run,
            // since optString with no default would return an empty string.
            user.memberID = jsonObject.optString("domain_id", null);
            if (user.memberID == null) {
                user.memberID = jsonObject.optString("member_id", null);
            }

            final JSONObject userDataObject = jsonObject.optJSONObject("user_data");
            // Nested objects are kept as strings so they fit in a plain column.
            user.data = userDataObject == null ? null : ue.g_2.a(userDataObject);

            final JSONObject trackingDataObject = jsonObject.optJSONObject("tracking_data");
            user.trackingData = trackingDataObject != null ? ue.g_2.a(trackingDataObject) : null;
        }

        // Set even when the result is null, which clears any previous user.
        c_2.u = user;
        return user;
    }

    /**
     * Clears the in-memory session on the caller's thread, then runs the logout request and the
     * remaining cleanup on a background thread.
     */
    public static void logOutBackgroundTasks() {
        // Cleared before the thread starts, so code running after this call already sees no user.
        com.gardafen.members.sdk.c_2.u = null;
        com.gardafen.members.sdk.c_2.j.dataInMemory = false;

        com.gardafen.members.sdk.c_2.c.h();

        //Run the network DELETE call in background
        ci.b_2.a.a(new Runnable() {
            @Override
            public void run() {

                // The DELETE runs off the calling thread; the c_2.h fields are nulled only after
                // it has been sent.
                c_2.h
                        .k(com.gardafen.members.sdk.api.d_2.d_3.DELETE,
                                "authentication/logout", null, false);
                c_2.c.c();
                c_2.c.e();
                c_2.c.d();
                com.gardafen.members.sdk.c_2.h.c_4 = null;
                com.gardafen.members.sdk.c_2.h.d = null;
                com.gardafen.members.sdk.c_2.h.e = null;
                com.gardafen.members.sdk.c_2.h.f = null;
                com.gardafen.members.sdk.c_2.h.g = null;
                com.gardafen.members.sdk.c_2.h.h = null;

            }
        }, "User_logOutBackgroundTasks").start();

        c_2.c.t();

        final com.gardafen.members.sdk.g_2 session = com.gardafen.members.sdk.g_2.c.a();
        session.R(-1);
        session.Q(-1);

        // getInstance returns the existing singleton, so the values it holds are not reset here;
        // only dataInMemory was cleared above.
        com.gardafen.members.sdk.c_2.j = DataManager.getInstance();

        System.gc();

        if (c_2.b != null) {
            com.gardafen.members.sdk.c_2.b.e();
        }
    }

    public String getFirstName() {
        // A value held by DataManager takes precedence; the stored column is used only when that
        // value is null.
        return c_2.j.firstName == null ? firstName : c_2.j.firstName;
    }

    public String getLastName() {
        return c_2.j.lastName == null ? lastName : c_2.j.lastName;
    }

    public String getMemberID() {
        // Unlike the other getters, this one chooses by the dataInMemory flag, so an in-memory
        // memberID of null is returned as null.
        return c_2.j.dataInMemory ? c_2.j.memberID : memberID;
    }

    public String getUsername() {
        return c_2.j.username == null ? username : c_2.j.username;
    }

    /**
     * Turning biometrics on moves the user data to the database asynchronously; turning it off
     * pulls it back into memory. The flag is saved at once, possibly before the async move
     * finishes.
     */
    public void setBiometricsEnabled(final boolean enabled) {
        if (enabled) {
            c_2.j.migrateToDbAsync(null);
        } else {
            c_2.j.migrateToMemory();
        }

        hasBiometricsEnabled = enabled;
        save();
    }

    //Used by DataManager
    public String getFirstNameDirect() {
        return firstName;
    }

    public String getLastNameDirect() {
        return lastName;
    }

    public String getMemberIDDirect() {
        return memberID;
    }

    public String getUsernameDirect() {
        return username;
    }

    public boolean hasBiometricsEnabled() {
        return hasBiometricsEnabled;
    }

    public void setFirstName(final String firstName) { this.firstName = firstName; }

    public void setLastName(final String lastName) { this.lastName = lastName; }

    public void setMemberID(final String memberID) { this.memberID = memberID; }

    public void setUsername(final String username) { this.username = username; }
}
