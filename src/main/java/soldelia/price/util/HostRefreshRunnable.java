/*
 * Runnable wrapper that calls onLoginSuccess on the stored callback when run; create is the only
 * way to build one.
 */
package soldelia.price.util;

/** Tells the screen that opened the login dialog, once the dialog has gone, that the member logged in. */
public final class HostRefreshRunnable implements Runnable {

    public final MemberManager.Callback host;

    private HostRefreshRunnable(MemberManager.Callback host) {
        this.host = host;
    }

    public static HostRefreshRunnable create(MemberManager.Callback host) {
        return new HostRefreshRunnable(host);
    }

    @Override
    public void run() {
        // host must be non-null by the time this runs; create does not check it.
        host.onLoginSuccess();
    }
}
