/*
 * Models the signed-in user as a row in the users table, built from a login response by
 * createUserWithData and published through Members.user. Name, member ID and username can live in
 * this row or in DataManager: the public getters prefer DataManager's copy, the Direct getters and
 * setters touch only the row, and setBiometricsEnabled switches sides through DataManager's
 * migrations. logOutBackgroundTasks ends the session, partly on a background thread.
 */
package com.gardafen.members.sdk.data;

import java.util.List;

import org.json.JSONObject;

import com.gardafen.members.sdk.Members;
import com.gardafen.members.sdk.Session;
import com.gardafen.members.sdk.api.MembersApiClient;

import sj.NoDatabaseMode;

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

    /**
     * Package-private column read through hasBiometricsEnabled() and written by
     * setBiometricsEnabled.
     */
    @com.activeandroid.annotation.Column(name = "hasTouchIdEnabled")
    boolean hasBiometricsEnabled;

    /**
     * Builds the current user from a login response and stores it in Members.user, which the
     * getters and DataManager read. Returns null for a null object; a missing "person_id" yields
     * userID -1.
     */
    public static User createUserWithData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        final int userID = jsonObject.optInt("person_id", -1);
        User user = null;
        // When NoDatabaseMode.isOn() is true no database is touched, so a new unsaved User is always
        // built from the JSON.
        if (!NoDatabaseMode.isOn()) {
            // Every stored User row is deleted first, then a row with the same userID is looked
            // up; a new User is built from the JSON only when that lookup finds nothing.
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
            // Missing name keys give empty strings; memberID tries "domain_id" first and
            // "member_id" only when that is absent, staying null when both are.
            user.firstName = jsonObject.optString("first_nm");
            user.lastName = jsonObject.optString("last_nm");
            user.username = jsonObject.optString("user_nm");
            user.memberID = jsonObject.optString("domain_id", null);
            if (user.memberID == null) {
                user.memberID = jsonObject.optString("member_id", null);
            }

            final JSONObject userDataObject = jsonObject.optJSONObject("user_data");
            // user_data and tracking_data are kept as JSON text, or null when the key is missing
            // or not an object.
            user.data = userDataObject == null ? null : ue.JsonText.of(userDataObject);

            final JSONObject trackingDataObject = jsonObject.optJSONObject("tracking_data");
            user.trackingData = trackingDataObject != null ? ue.JsonText.of(trackingDataObject) : null;
        }

        Members.user = user;
        return user;
    }

    public static void logOutBackgroundTasks() {
        Members.user = null;
        // Memory mode is cleared and the cache emptied on the calling thread before the network
        // work starts.
        Members.dataManager.dataInMemory = false;

        Members.store.clearCache();

        //Run the network DELETE call in background
        ci.NamedThreads.INSTANCE.newThread(new Runnable() {
            @Override
            public void run() {

                // The DELETE runs off the calling thread; the Members.api fields are nulled only
                // after it has been sent.
                Members.api
                        .request(MembersApiClient.Method.DELETE,
                                "authentication/logout", null, false);
                // Stored screens, users and fields are deleted after the logout request returns,
                // and the credentials are cleared last.
                Members.store.deleteStoredScreens();
                Members.store.deleteStoredUsers();
                Members.store.deleteStoredFields();
                Members.api.accessToken = null;
                Members.api.sessionId = null;
                Members.api.userId = null;
                Members.api.memberId = null;
                Members.api.deviceId = null;
                Members.api.sessionCookie = null;

            }
        }, "User_logOutBackgroundTasks").start();

        // These steps run on the calling thread without waiting for the background thread, so the
        // logout listener can fire before stored data and credentials are cleared.
        Members.store.endOpenTransactions();

        final Session session = Session.HOLDER.get();
        session.setPersonId(-1);
        session.setDependentId(-1);

        Members.dataManager = DataManager.getInstance();

        System.gc();

        if (Members.logoutListener != null) {
            Members.logoutListener.onLoggedOut();
        }
    }

    /**
     * Returns DataManager's value when it is non-null and the row's own value otherwise.
     */
    public String getFirstName() {
        return Members.dataManager.firstName == null ? firstName : Members.dataManager.firstName;
    }

    public String getLastName() {
        return Members.dataManager.lastName == null ? lastName : Members.dataManager.lastName;
    }

    /**
     * Unlike the other getters this one goes by dataInMemory, so while that flag is true it
     * returns DataManager's memberID even when that is null.
     */
    public String getMemberID() {
        return Members.dataManager.dataInMemory ? Members.dataManager.memberID : memberID;
    }

    public String getUsername() {
        return Members.dataManager.username == null ? username : Members.dataManager.username;
    }

    /**
     * Enabling starts an asynchronous move into the database with no listener, so this returns
     * before the move ends; disabling pulls the data into memory synchronously. The flag is saved
     * after either.
     */
    public void setBiometricsEnabled(final boolean enabled) {
        if (enabled) {
            Members.dataManager.migrateToDbAsync(null);
        } else {
            Members.dataManager.migrateToMemory();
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

    /**
     * Setters change only this row's field; nothing is written until save() is called.
     */
    public void setFirstName(final String firstName) { this.firstName = firstName; }

    public void setLastName(final String lastName) { this.lastName = lastName; }

    public void setMemberID(final String memberID) { this.memberID = memberID; }

    public void setUsername(final String username) { this.username = username; }
}
