/*
 * Click handler for the activity's status edit button. It posts the view model's current product
 * status to actionMenuLive, where the activity's action menu observer builds a list of status
 * actions from it.
 */
package soldelia.price.app.car.creation;

import android.view.View;

import soldelia.price.app.car.creation.CarCreationViewModel;
import soldelia.price.dto.MutableStringLiveData;

import soldelia.price.app.form.dto.FormProductStatus;

public final class EditStatusClickListener implements View.OnClickListener {
    public final CarCreationViewModel viewModel;

    public EditStatusClickListener(CarCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View it) {
        CarCreationViewModel vm = this.viewModel;
        MutableStringLiveData<String> actionLive = vm.actionMenuLive;
        FormProductStatus productStatus = vm.productStatus;
        String status;
        if (productStatus != null) {
            String current = productStatus.getStatus();
            if (current != null) {
                status = current;
                actionLive.setValue(status);
                return;
            }
        }

        // With no product status, or a null status string, "" is posted. CarStatusActions maps ""
        // to no actions, so the menu opens with an empty list.
        status = "";
        actionLive.setValue(status);
    }
}
