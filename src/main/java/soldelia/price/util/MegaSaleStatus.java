/*
 * Int status codes in the order an event moves through them, from INITIAL before any check to
 * ENDED.
 */
package soldelia.price.util;

/**
 * Phases MegaSaleCountDownView shows for a mega sale event.
 */
public final class MegaSaleStatus {
    public static final int INITIAL = 0;
    public static final int ABOUT_TO_BEGIN = 1;
    public static final int ON_SALE = 2;
    public static final int ENDED = 3;

    private MegaSaleStatus() {
    }
}
