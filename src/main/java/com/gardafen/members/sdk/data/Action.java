/*
 * Makes one stored action's copy for a copied screen or field: it keeps the action's type, target
 * and JSON text and links the copy to the new owner.
 */
package com.gardafen.members.sdk.data;

/**
 * An action stored in the "actions" table: its type, its target and the rest of its JSON as text.
 */
@com.activeandroid.annotation.Table(name = "actions")
public final class Action extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "type")
    public String type;
    @com.activeandroid.annotation.Column(name = "target")
    public String target;
    @com.activeandroid.annotation.Column(name = "data")
    public String data;

    @com.activeandroid.annotation.Column(name = "screen")
    public Screen screen;
    @com.activeandroid.annotation.Column(name = "field")
    public Field field;

    /**
     * The copy is a new unsaved model that shares the three strings. Its screen and field come
     * from the caller, so it never points back at the original's owners.
     */
    public Action deepCopy(final Screen screen, final Field field) {
        final Action copy = new Action();
        copy.type = this.type;
        copy.target = this.target;
        copy.data = this.data;
        copy.screen = screen;
        copy.field = field;
        return copy;
    }

    @Override
    public String toString() {
        // This leaves out data, so the text stays short even when the JSON is long.
        return "Action{type='" + type + "', target='" + target + "'}";
    }
}
