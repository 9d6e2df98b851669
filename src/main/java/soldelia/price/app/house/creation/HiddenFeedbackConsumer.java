/*
 * Success consumer that clears loading and posts the hidden feedback string on errorMessage, not
 * feedbackMessage, so it arrives on the same channel as form-load failure text; savedFlag is left
 * untouched.
 */
package soldelia.price.app.house.creation;

import android.content.Context;

import soldelia.price.app.App;
import soldelia.price.app.R;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;
import soldelia.price.app.PublishSubject2;

public final class HiddenFeedbackConsumer<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value){
        viewModel.loading.setValue(Boolean.FALSE);
        final PublishSubject2<String> target = viewModel.errorMessage;
        final Context appContext = App.getAppContext();
        target.setValue(appContext.getResources().getString(R.string.pr_property_action_feedback_hidden));
    }

    public HiddenFeedbackConsumer(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
