/*
 * Minimal TrackingEvent built from a name and a parameter map.
 */
package soldelia.price.app;

import java.util.Map;

import soldelia.price.trace.event.TrackingEvent;

/**
 * A trace event that is only a name and its parameters, such as the launch events of the opening
 * screen ("p" with the push kind, "u" for a plain launch).
 */
public class SimpleTrackingEvent extends TrackingEvent {

    /**
     * Fields are set directly before build; a field left unset passes null to the parent.
     */
    public static class Builder {
        public String name;
        public Map<String, String> params;

        public SimpleTrackingEvent build() {
            return new SimpleTrackingEvent(this, null);
        }
    }

    /** The second argument is not used; callers pass null. */
    public SimpleTrackingEvent(Builder builder, Object unused) {
        // The parent receives null in its middle argument; only the name and the params come from
        // the builder.
        super(builder.name, null, builder.params);
    }
}
