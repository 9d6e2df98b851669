/*
 * Reacts to the player's state callbacks for ReferralCampaignViewModel. A new playback state is
 * pushed to the view model's state subject and then stored, and the buffering and ended LiveData
 * are set from it. Reaching state 4 also starts a one-second delay, and when that delay fires,
 * ReadyDelayAction sets readyEvent. A repeated state is ignored, while playWhenReady is stored on
 * every call.
 */
package soldelia.price.app.home;

import java.util.concurrent.TimeUnit;

import unnamed.cfk;
import unnamed.cfr;
import unnamed.cgc;
import unnamed.cjt;

public final class PlaybackStateListener extends ReferralCampaignViewModel.PlaybackEventAdapter {
    final ReferralCampaignViewModel viewModel;

    @Override
    public final void a(boolean playWhenReady, int playbackState) {
        ReferralCampaignViewModel.getTag();
        new StringBuilder("onPlayerStateChanged(playWhenReady=").append(playWhenReady).append(", playbackState=").append(playbackState);
        // Comparing with the stored state drops duplicate reports; the view model starts at 1, so
        // a first report of 1 emits nothing.
        if (ReferralCampaignViewModel.getPlaybackState(this.viewModel) != playbackState) {
            // The subject is fed before the stored state changes, so VisibleReadyCombiner receives
            // each distinct state once.
            ReferralCampaignViewModel.getPlaybackStateSubject(this.viewModel).a_(playbackState);
            ReferralCampaignViewModel.setPlaybackState(this.viewModel, playbackState);
            // True only for state 2, so every other new state clears buffering.
            this.viewModel.bufferingLiveData.setValue(playbackState == 2);
            switch (playbackState) {
                case 3:
                    this.viewModel.endedLiveData.setValue(Boolean.FALSE);
                    break;
                case 4:
                    this.viewModel.endedLiveData.setValue(Boolean.TRUE);
                    // Fires the ready event one second after playback has ended
                    cfk.a(1L, TimeUnit.SECONDS).b(cjt.b()).a(cfr.a()).a((cgc) new ReadyDelayAction(this), (cgc) ReadyDelayErrorIgnorer.INSTANCE);
                    break;
                default:
                    break;
            }
        }
        ReferralCampaignViewModel.setPlayWhenReady(this.viewModel, playWhenReady);
    }

    PlaybackStateListener(ReferralCampaignViewModel viewModel) {
        // PlaybackEventAdapter is a non-static inner class of the view model, so it needs this
        // enclosing-instance call.
        viewModel.super();
        this.viewModel = viewModel;
    }
}
