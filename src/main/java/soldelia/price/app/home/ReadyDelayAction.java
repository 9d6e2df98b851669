/*
 * Sets the view model's readyEvent to TRUE when the delay started by PlaybackStateListener emits;
 * the emitted value is ignored.
 */
package soldelia.price.app.home;

import unnamed.cgc;

final class ReadyDelayAction<t> implements cgc {
    final PlaybackStateListener listener;

    ReadyDelayAction(PlaybackStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(Object it) {
        listener.viewModel.readyEvent.setValue(Boolean.TRUE);
    }
}
