/*
 * Holds a conditional group of fields as a row in the conditionals table, with its child fields
 * kept in memory or loaded by dbFields through their conditional column. deepCopy builds a
 * detached copy tree for a given screen.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "conditionals")
public final class Conditional extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "fieldName")
    public String fieldName;
    @com.activeandroid.annotation.Column(name = "type")
    public String type;

    @com.activeandroid.annotation.Column(name = "value")
    public String value;
    @com.activeandroid.annotation.Column(name = "insertAfter")
    public String insertAfter;

    public List<Field> fields = new ArrayList<>();

    @com.activeandroid.annotation.Column(name = "screen")
    public Screen screen;

    public Conditional deepCopy(final Screen screen) {
        final Conditional copy = new Conditional();

        copy.fieldName = this.fieldName;
        copy.type = this.type;
        copy.value = this.value;
        copy.insertAfter = this.insertAfter;

        for (final Field field : this.fields) {
            // Each child copy gets the new conditional as owner, copy.fields as its containing
            // list and the passed screen, with footer and hidden-field screens left null.
            copy.fields.add(field.deepCopy(copy.fields, screen, null, null, copy));
        }

        copy.screen = screen;

        return copy;
    }

    public List<Field> dbFields() {
        return getMany(Field.class, "conditional");
    }
}
