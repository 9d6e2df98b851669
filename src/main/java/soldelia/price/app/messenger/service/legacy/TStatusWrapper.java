/*
 * Wraps a single TStatus read through getStatus; the class itself never assigns it.
 */
package soldelia.price.app.messenger.service.legacy;

public class TStatusWrapper {
    private TStatus status;

    public final TStatus getStatus() {
        return this.status;
    }
}
