/*
 * Subscribe-time hook that raises the view model's shared loading flag; the Disposable passed in
 * by doOnSubscribe is ignored.
 */
package soldelia.price.app.house.creation;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;

public final class DeleteStartConsumer<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value) {
        viewModel.loading.setValue(Boolean.TRUE);
    }

    public DeleteStartConsumer(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
