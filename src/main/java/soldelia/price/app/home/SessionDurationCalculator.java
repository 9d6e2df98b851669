/*
 * Combines an enter and an exit timestamp in milliseconds into the session length as exit minus
 * enter; for example, 12500 minus 10000 gives 2500.
 */
package soldelia.price.app.home;

import unnamed.cfz;

final class SessionDurationCalculator<T1, T2, R> implements cfz {
    public static final SessionDurationCalculator INSTANCE = new SessionDurationCalculator();

    @Override
    public final Object a(Object enter, Object exit) {
        Long enterTs = (Long) enter;
        Long exitTs = (Long) exit;
        return exitTs - enterTs;
    }
}
