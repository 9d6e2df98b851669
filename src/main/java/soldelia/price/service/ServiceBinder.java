/*
 * The service hands itself to this binder, and a bound screen reaches the service by calling
 * getService on it.
 */
package soldelia.price.service;

import android.os.Binder;

/** What a screen bound to IPriceService gets: the running service itself. */
public class ServiceBinder extends Binder {

    /**
     * Fixed at construction, so every client bound to the same binder gets the same service.
     */
    private final IPriceService service;

    public ServiceBinder(IPriceService service) {
        this.service = service;
    }

    public IPriceService getService() {
        return service;
    }
}
