/*
 * Carries the failing request's TStatus unchanged in a public final field for subscribers to read.
 */
package soldelia.price.im;

import soldelia.price.base.dto.TStatus;

/**
 * Posted on the event bus when a chat request fails with a service status (e.g. a banned member).
 */
public class ServiceStatusEvent {

    public final TStatus status;

    public ServiceStatusEvent(TStatus status) {
        this.status = status;
    }
}
