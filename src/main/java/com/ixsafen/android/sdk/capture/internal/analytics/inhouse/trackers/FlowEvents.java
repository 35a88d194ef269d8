package com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.AnalyticsEvent;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.Event;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.EventType;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.domain.PropertyKey;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class FlowEvents {

    /**
     * Each flow event is one shared instance built from the pair EVENT_TYPE and EventType.FLOW;
     * the three differ only in the Event passed.
     */
    public static final class FlowStarted extends AnalyticsEvent {

        public static final FlowStarted INSTANCE;

        static {
            FlowStarted flowStarted = new FlowStarted();
            INSTANCE = flowStarted;
        }

        /**
         * Private constructor keeps INSTANCE the only object, so comparing by identity with
         * INSTANCE holds.
         */
        private FlowStarted() {
            super(Event.FLOW_STARTED, MapsKt.mapOf(TuplesKt.to(PropertyKey.EVENT_TYPE, EventType.FLOW)));
        }
    }

    public static final class FlowCompleted extends AnalyticsEvent {

        public static final FlowCompleted INSTANCE;

        static {
            FlowCompleted flowCompleted = new FlowCompleted();
            INSTANCE = flowCompleted;
        }

        /**
         * Same property pair as FlowStarted; only the Event differs.
         */
        private FlowCompleted() {
            super(Event.FLOW_COMPLETED, MapsKt.mapOf(TuplesKt.to(PropertyKey.EVENT_TYPE, EventType.FLOW)));
        }
    }

    public static final class FlowExited extends AnalyticsEvent {

        public static final FlowExited INSTANCE;

        static {
            FlowExited flowExited = new FlowExited();
            INSTANCE = flowExited;
        }

        /**
         * Same property pair as FlowStarted; only the Event differs.
         */
        private FlowExited() {
            super(Event.FLOW_EXITED, MapsKt.mapOf(TuplesKt.to(PropertyKey.EVENT_TYPE, EventType.FLOW)));
        }
    }
}
