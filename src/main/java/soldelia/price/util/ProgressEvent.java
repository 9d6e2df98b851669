/*
 * An immutable bus message whose one flag says whether the cover should show.
 */
package soldelia.price.util;

/** Asks the referral quotation page to show or hide its see-through progress cover. */
public class ProgressEvent {
    public final boolean visible;

    public ProgressEvent(boolean visible) {
        this.visible = visible;
    }
}
