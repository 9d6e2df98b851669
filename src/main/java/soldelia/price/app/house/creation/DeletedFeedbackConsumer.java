/*
 * Success consumer for a delete request: it ignores the emitted value, clears loading, and posts
 * the deleted feedback string to feedbackMessage.
 */
package soldelia.price.app.house.creation;

import android.content.Context;

import soldelia.price.app.App;
import soldelia.price.app.R;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;
import soldelia.price.app.PublishSubject2;

public final class DeletedFeedbackConsumer<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value){
        viewModel.loading.setValue(Boolean.FALSE);
        final PublishSubject2<String> target = viewModel.feedbackMessage;
        final Context appContext = App.getAppContext();
        target.setValue(appContext.getResources().getString(R.string.pr_property_action_feedback_deleted));
        // Raises the same savedFlag that save(true) raises, after the feedback text has been
        // posted.
        viewModel.savedFlag.setValue((Boolean.TRUE));
    }

    public DeletedFeedbackConsumer(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
