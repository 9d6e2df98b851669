/*
 * Hook passed to doOnSubscribe in HouseCreationViewModel.refresh; it sets the shared loading flag
 * before submitForm(false) runs.
 */
package soldelia.price.app.house.creation;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;

public final class RefreshStartConsumer<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value){
        viewModel.loading.setValue(Boolean.TRUE);
    }

    public RefreshStartConsumer(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
