/*
 * Represents one selectable choice of a field, stored in field_options with its text, value,
 * score, selected flag and optional action. Links hang off the option in memory or through
 * dbLinks, and deepCopy rebuilds the option for a new owning field.
 */
package com.gardafen.members.sdk.data;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

@com.activeandroid.annotation.Table(name = "field_options")
public final class FieldOption extends com.activeandroid.Model {
    @com.activeandroid.annotation.Column(name = "name")
    public String name = "";
    @com.activeandroid.annotation.Column(name = "selected")
    public boolean selected;
    @com.activeandroid.annotation.Column(name = "text")
    public String text = "";
    @com.activeandroid.annotation.Column(name = "value")
    public String value = "";
    @com.activeandroid.annotation.Column(name = "description")
    public String description = "";
    @com.activeandroid.annotation.Column(name = "score")
    public int score;

    @com.activeandroid.annotation.Column(name = "accessibilityLabel")
    public String accessibilityLabel = "";

    @com.activeandroid.annotation.Column(name = "action")
    public Action action;

    @com.activeandroid.annotation.Column(name = "field")
    public Field field;

    public List<Link> links = new ArrayList<>();

    /**
     * Loads the link rows whose fieldOption column refers to this row.
     */
    public List<Link> dbLinks() {
        return getMany(Link.class, "fieldOption");
    }

    public View view;

    /**
     * The field argument must be non-null whenever this option has an action, since its screen is
     * read for the action copy.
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

        // Each link copy gets the new option as owner and a null field.
        for (final Link link : this.links) {
            option.links.add(link.deepCopy(null, option));
        }

        option.field = field;
        // The View is shared with the original rather than recreated.
        option.view = this.view;

        return option;
    }

    @Override
    public String toString() {
        // Prints name, flags, texts, score, accessibility label and action; links and the owning
        // field are left out.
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
