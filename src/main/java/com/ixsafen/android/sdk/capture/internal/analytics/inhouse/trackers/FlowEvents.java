/*
 * Holds the three flow lifecycle analytics events: started, completed and exited. Each is a
 * singleton AnalyticsEvent carrying its Event value and a one-entry property map tagging it with
 * EventType.FLOW.
 */
package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.Event;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.EventType;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.PropertyKey;

import java.util.Collections;

public final class FlowEvents {

    public static final class FlowStarted extends AnalyticsEvent {

        /**
         * The only instance, since the constructor is private.
         */
        public static final FlowStarted INSTANCE = new FlowStarted();

        private FlowStarted() {
            // The map passed in is immutable, so any attempt to modify it throws
            // UnsupportedOperationException.
            super(Event.FLOW_STARTED, Collections.singletonMap(PropertyKey.EVENT_TYPE, EventType.FLOW));
        }
    }

    public static final class FlowCompleted extends AnalyticsEvent {

        public static final FlowCompleted INSTANCE = new FlowCompleted();

        private FlowCompleted() {
            // Same property map as FlowStarted; only the Event value tells these events apart.
            super(Event.FLOW_COMPLETED, Collections.singletonMap(PropertyKey.EVENT_TYPE, EventType.FLOW));
        }
    }

    public static final class FlowExited extends AnalyticsEvent {

        public static final FlowExited INSTANCE = new FlowExited();

        private FlowExited() {
            super(Event.FLOW_EXITED, Collections.singletonMap(PropertyKey.EVENT_TYPE, EventType.FLOW));
        }
    }
}
