package com.gardafen.members.sdk.data;

import java.util.ArrayList;
import java.util.List;

@o4.b_2(name = "conditionals")
public final class Conditional extends com.activeandroid.e_2 {
    @o4.a_2(name = "fieldName")
    public String fieldName;
    @o4.a_2(name = "type")
    public String type;

    @o4.a_2(name = "value")
    public String value;
    @o4.a_2(name = "insertAfter")
    public String insertAfter;

    public List<Field> fields = new ArrayList<>();

    @o4.a_2(name = "screen")
    public a0_2 screen;

    /**
     * Gives the copy and its fields the given screen. Fields receive the copy's list as their
     * container and the copy as their conditional; screenFooter and screenHiddenFields are null.
     */
    public Conditional deepCopy(final a0_2 screen) {
        final Conditional copy = new Conditional();

        copy.fieldName = this.fieldName;
        copy.type = this.type;
        copy.value = this.value;
        copy.insertAfter = this.insertAfter;

        for (final Field field : this.fields) {
            copy.fields.add(field.deepCopy(copy.fields, screen, null, null, copy));
        }

        copy.screen = screen;

        return copy;
    }

    /**
     * Loads the fields linked to this row in the database, as opposed to the in-memory list.
     */
    public List<Field> dbFields() {
        return getMany(Field.class, "conditional");
    }
}
