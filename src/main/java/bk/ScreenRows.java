package bk;

import com.gardafen.members.sdk.data.Screen;

public final class ScreenRows {
    private ScreenRows() {
    }

    /**
     * True when the screen is a row of the database (it has an id), false for a screen built in
     * memory.
     */
    public static boolean isStored(final Screen screen) {
        // ActiveAndroid sets the id on the first save(), so a screen counts as stored only once it
        // has been saved.
        return screen.getId() != null;
    }
}
