package com.gardafen.members.sdk;

import com.gardafen.members.sdk.api.d_2;
import com.gardafen.members.sdk.data.DataManager;
import com.gardafen.members.sdk.data.User;

/**
 * Global state of the members library. The app sets the API client h and the logout listener b.
 */
public final class c_2 {
    /** The current user. */
    public static User u;
    public static DataManager j = DataManager.getInstance();
    /** The members database store. */
    public static MembersStore c = new MembersStore();
    /** The members API client. */
    public static d_2 h;
    /** Told when a logout has finished on the caller's thread; may be null. */
    public static LogoutListener b;

    private c_2() {
    }

    public interface LogoutListener {
        void e();
    }
}
