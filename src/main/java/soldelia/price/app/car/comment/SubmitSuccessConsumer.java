/*
 * Routes a comment request's returned status. The loading flag is cleared in every case. A success
 * status's message then goes to alertMessage, and anything else goes to dialogMessage.
 */
package soldelia.price.app.car.comment;

import io.reactivex.functions.Consumer;

import soldelia.price.base.dto.TStatus;

/** A posted comment's status: success alerts (and its OK closes the screen), a refusal shows its message. */
public final class SubmitSuccessConsumer implements Consumer<TStatus> {
    private final CommentViewModel viewModel;

    public SubmitSuccessConsumer(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(TStatus status) {
        viewModel.isLoading.setValue(false);
        if (status != null && status.isSuccess()) {
            viewModel.alertMessage.setValue(status.getMessage());
        } else {
            // A null status still reaches the dialog channel, with a null message.
            viewModel.dialogMessage.setValue(status != null ? status.getMessage() : null);
        }
    }
}
