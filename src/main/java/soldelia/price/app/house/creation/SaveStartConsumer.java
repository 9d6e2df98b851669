/*
 * Hook passed to doOnSubscribe in HouseCreationViewModel.save. It raises loading when the submit
 * is subscribed; save's success and error consumers clear it.
 */
package soldelia.price.app.house.creation;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;

public final class SaveStartConsumer<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value) {
        viewModel.loading.setValue(Boolean.TRUE);
    }

    public SaveStartConsumer(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
