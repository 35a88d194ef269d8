package bk;

import com.gardafen.members.sdk.data.a0_2;

public final class p_2 {
    private p_2() {
    }

    /**
     * True when the screen is a row of the database (it has an id), false for a screen built in
     * memory.
     */
    public static boolean f(final a0_2 screen) {
        return screen.getId() != null;
    }
}
