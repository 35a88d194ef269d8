package com.gardafen.members.sdk.data;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

@o4.b_2(name = "field_options")
public final class FieldOption extends com.activeandroid.e_2 {
    @o4.a_2(name = "name")
    public String name = "";
    @o4.a_2(name = "selected")
    public boolean selected;
    @o4.a_2(name = "text")
    public String text = "";
    @o4.a_2(name = "value")
    public String value = "";
    @o4.a_2(name = "description")
    public String description = "";
    @o4.a_2(name = "score")
    public int score;

    @o4.a_2(name = "accessibilityLabel")
    public String accessibilityLabel = "";

    @o4.a_2(name = "action")
    public a_2 action;

    @o4.a_2(name = "field")
    public Field field;

    public List<s_2> links = new ArrayList<>();

    public List<s_2> dbLinks() {
        return getMany(s_2.class, "fieldOption");
    }

    public View view;

    /**
     * Expects a non-null field when an action is present, since the action copy reads
     * field.screen.
     */
    public FieldOption deepCopy(final Field field) {
        final FieldOption option = new FieldOption();
        option.name = this.name;
        option.selected = this.selected;
        option.text = this.text;
        option.value = this.value;
        option.description = this.description;
        option.score = this.score;
        option.accessibilityLabel = this.accessibilityLabel;
        option.action = this.action == null
                ? null
                : this.action.deepCopy(field.screen, field);

        for (final s_2 link : this.links) {
            // Links get this option as their owner and a null field.
            option.links.add(link.deepCopy(null, option));
        }

        option.field = field;
        // The View is shared, not copied.
        option.view = this.view;

        return option;
    }

    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", selected=" + selected +
                ", text='" + text + '\'' +
                ", value='" + value + '\'' +
                ", description='" + description + '\'' +
                ", score=" + score + '\'' +
                ", accessibilityLabel=" + accessibilityLabel + '\'' +
                ", action=" + action +
                '}';
    }
}
