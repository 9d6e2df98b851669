/*
 * A no-argument callback that, when invoked, asks the status view model reached through the
 * factory to change the listing's status, choosing the status word from its kind.
 */
package soldelia.price.app.car.creation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The status actions run at once: kind 0 shows the listing again, 1 refreshes it (listed anew). */
public final class ToggleActionFactory implements Function0<Unit> {
    public final int kind;
    public final ActionMapFactory factory;

    public ToggleActionFactory(int kind, ActionMapFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public Unit invoke() {
        // Any kind other than 0 sends "update", so kind 1 and an unexpected kind behave the same.
        factory.carStatusActions.getOuter().viewModel.changeStatus(kind == 0 ? "activate" : "update");
        return Unit.INSTANCE;
    }
}
