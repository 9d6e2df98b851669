/*
 * Success consumer that clears loading and raises nonIdentityFlag regardless of formType, unlike
 * refresh's inline consumer, which checks for "identity".
 */
package soldelia.price.app.house.creation;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Consumer;

public final class RefreshDoneConsumer<T> implements Consumer {
    @NotNull
    final HouseCreationViewModel viewModel;

    @Override
    public final void accept(Object value) {
        viewModel.loading.setValue(Boolean.FALSE);
        viewModel.nonIdentityFlag.setValue(Boolean.TRUE);
    }

    public RefreshDoneConsumer(@NotNull HouseCreationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
