/*
 * Handles a failed comment request. It always clears the loading flag first, then puts the
 * throwable's own message into dialogMessage; that message may be null.
 */
package soldelia.price.app.car.comment;

import io.reactivex.functions.Consumer;

/** A failed request: the progress ends and its message is shown. */
public final class SubmitErrorConsumer implements Consumer<Throwable> {
    private final CommentViewModel viewModel;

    public SubmitErrorConsumer(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable error) {
        viewModel.isLoading.setValue(false);
        viewModel.dialogMessage.setValue(error.getMessage());
    }
}
