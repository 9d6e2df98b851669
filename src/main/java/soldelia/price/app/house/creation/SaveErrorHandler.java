/*
 * Error consumer passed to HouseCreationViewModel.refresh. It logs the throwable, clears loading
 * and publishes on loadError the service status message when the cause is an NWServiceStatusError,
 * else the generic unknown-status string.
 */
package soldelia.price.app.house.creation;

import soldelia.price.app.App;
import soldelia.price.app.R;
import soldelia.price.base.dto.TStatus;
import soldelia.price.exception.NWServiceStatusError;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;
import soldelia.price.util.CrashLogger;

public final class SaveErrorHandler<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value){
        final Throwable error = (Throwable)value;
        CrashLogger.logException(error);
        viewModel.loading.setValue(Boolean.FALSE);
        final Throwable cause = error.getCause();
        // A status-error cause with a null status publishes null; a top-level NWServiceStatusError
        // without such a cause gets the generic text.
        if (cause instanceof NWServiceStatusError) {
            final TStatus status = ((NWServiceStatusError) cause).getStatus();
            viewModel.loadError.setValue(status != null ? status.getMessage() : null);
        } else {
            viewModel.loadError.setValue((App.getAppContext().getString(R.string.pr_alert_message_unknownstatus)));
        }
    }

    public SaveErrorHandler(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
