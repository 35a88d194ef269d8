/*
 * Stores one layout choice of a field (layout ID and minimum width) as a row in field_layouts; the
 * fields it contains are kept in containerFields or loaded by dbContainerFields through their
 * fieldLayout column.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "field_layouts")
public final class FieldLayout extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "layout_id")
    public String layoutId;
    @com.activeandroid.annotation.Column(name = "min_width")
    public int minWidth;

    @com.activeandroid.annotation.Column(name = "field")
    public Field field;

    public List<Field> containerFields = new ArrayList<>();

    public List<Field> dbContainerFields() {
        return getMany(Field.class, "fieldLayout");
    }

    public FieldLayout deepCopy(final Field field) {
        final FieldLayout copy = new FieldLayout();

        copy.layoutId = this.layoutId;
        copy.minWidth = this.minWidth;

        for (final Field containerField : this.containerFields) {
            // Container copies get no screen, footer, hidden-field screen or conditional; the new
            // layout becomes their fieldLayout, and its field comes from the argument.
            final Field fieldCopy = containerField.deepCopy(
                    copy.containerFields, //Inserting at the back of the field array
                    null,
                    null,
                    null,
                    null);
            fieldCopy.fieldLayout = copy;

            copy.containerFields.add(fieldCopy);
        }

        copy.field = field;

        return copy;
    }
}
