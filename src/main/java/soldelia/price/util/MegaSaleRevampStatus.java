/*
 * Holds the single status value the revamped countdown starts from.
 */
package soldelia.price.util;

/**
 * Phases of MegaSaleCountDownViewRevamp; it starts in INITIAL.
 */
public final class MegaSaleRevampStatus {
    public static final int INITIAL = 0;

    private MegaSaleRevampStatus() {
    }
}
