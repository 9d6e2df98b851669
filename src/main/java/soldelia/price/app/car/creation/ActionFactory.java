/*
 * Runs one confirmed listing status change, reaching the creation view model through the factory's
 * outer activity. Kind 0 sends "deactivate", 1 sends "sold", and any other kind sends "remove".
 */
package soldelia.price.app.car.creation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The confirmed status actions: kind 0 hides the listing, 1 marks it sold, 2 removes it. */
public final class ActionFactory implements Function0<Unit> {
    public final int kind;
    public final ActionMapFactory factory;

    public ActionFactory(int kind, ActionMapFactory factory) {
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public Unit invoke() {
        factory.carStatusActions.getOuter().viewModel.changeStatus(kind == 0 ? "deactivate" : kind == 1 ? "sold" : "remove");
        return Unit.INSTANCE;
    }
}
