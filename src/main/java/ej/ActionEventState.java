package ej;

/**
 * The state an element takes when an action event happens.
 */
public final class ActionEventState {
    public final String event;
    public final String state;

    public ActionEventState(final String event, final String state) {
        this.event = event;
        this.state = state;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "{event='" + event + "', state='" + state + "'}";
    }
}
