/*
 * Immutable event object holding the chosen option and its index.
 */
package soldelia.price.app;

import soldelia.price.dto.EcomOption;

/** The option sheet's choice, posted when no listener was given: the option and its position. */
public class SpecOptionSelectedEvent {
    public final int index;
    public final EcomOption option;

    public SpecOptionSelectedEvent(int index, EcomOption option) {
        this.index = index;
        this.option = option;
    }
}
