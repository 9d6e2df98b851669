/*
 * Runs a status action once its confirm button is clicked. type selects the Function0 in the
 * activity's action map, and that function performs the change. ActionItemClickListener uses the
 * same map for unconfirmed actions, so both paths run the same code.
 */
package soldelia.price.app.car.creation;

import android.content.DialogInterface;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/** The confirm button of a status action's dialog: runs the action of that type. */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final CarCreationActivity.CarStatusActions actions;
    public final String type;

    public ConfirmActionListener(CarCreationActivity.CarStatusActions actions, String type) {
        this.actions = actions;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Function0<?>) ((Map<?, ?>) actions.actionMap$delegate.getValue()).get(type)).invoke();
    }
}
