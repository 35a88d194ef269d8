package com.gardafen.members.sdk;

import com.gardafen.members.sdk.api.MembersApiClient;
import com.gardafen.members.sdk.data.DataManager;
import com.gardafen.members.sdk.data.User;

/**
 * Global state of the members library. The app sets the API client api and the logout listener
 * logoutListener.
 */
public final class Members {
    /** The current user. */
    public static User user;
    /**
     * This is taken once, when Members is first used. Assigning another manager here changes it
     * for every later caller.
     */
    public static DataManager dataManager = DataManager.getInstance();
    /** The members database store. */
    public static MembersStore store = new MembersStore();
    /** The members API client. */
    public static MembersApiClient api;
    /** Told when a logout has finished on the caller's thread; may be null. */
    public static LogoutListener logoutListener;

    /**
     * The class holds static state only.
     */
    private Members() {
    }

    public interface LogoutListener {
        void onLoggedOut();
    }
}
