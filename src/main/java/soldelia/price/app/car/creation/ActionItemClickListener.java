/*
 * Handles a pick from the status-action list. which indexes actions.actionTypes, so the list shown
 * must use the same order as that array.
 */
package soldelia.price.app.car.creation;

import android.content.DialogInterface;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/** A status action picked from the menu: hiding, marking sold and removing ask first; the others run at once. */
public final class ActionItemClickListener implements DialogInterface.OnClickListener {
    public final CarCreationActivity.CarStatusActions actions;

    public ActionItemClickListener(CarCreationActivity.CarStatusActions actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String type = actions.actionTypes[which];
        // Deactivate, mark-sold and remove go through a confirmation dialog first. Any other type
        // looks up its Function0 in the action map and runs it immediately.
        if (type.equals(actions.actionDeactivate) || type.equals(actions.actionMarkSold) || type.equals(actions.actionRemove)) {
            actions.showConfirmDialog(actions, type);
        } else {
            ((Function0<?>) ((Map<?, ?>) actions.actionMap$delegate.getValue()).get(type)).invoke();
        }
    }
}
