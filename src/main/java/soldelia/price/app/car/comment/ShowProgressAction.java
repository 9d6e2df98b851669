/*
 * Has the Consumer<Disposable> shape that doOnSubscribe takes. When a request is subscribed, it
 * sets the comment screen's loading flag to true; the success and error consumers later reset it.
 */
package soldelia.price.app.car.comment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** Shows the progress view when the request starts. */
public final class ShowProgressAction implements Consumer<Disposable> {
    private final CommentViewModel viewModel;

    public ShowProgressAction(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Disposable d) {
        viewModel.isLoading.setValue(true);
    }
}
