/*
 * Owns the campaign video player and turns its state and the page's visibility into LiveData,
 * events and analytics. The constructor builds the player over a raw resource and starts a 500 ms
 * tick that toggles the overlay. It also registers PlaybackStateListener, which writes state back
 * through the static accessors. onVisibleToUser(true) calls player.a(1.0F), opens a session-timing
 * pipeline and a pipeline that saves a preference once the page is selected in state 3;
 * onVisibleToUser(false) completes the session and calls player.a(false). onCleared ends
 * subscriptions through a() and releases the player.
 */
package soldelia.price.app.home;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.subjects.AsyncSubject;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.app.App;

import org.jetbrains.annotations.NotNull;

import unnamed.abq;
import unnamed.abv;
import unnamed.acc;
import unnamed.acd;
import unnamed.cfe;
import unnamed.cfh;
import unnamed.cfj;
import unnamed.cfr;
import unnamed.cfu;
import unnamed.cfz;
import unnamed.cgc;
import unnamed.cgg;
import unnamed.cgk;
import unnamed.cjs;
import unnamed.cjt;
import unnamed.cju;
import soldelia.price.util.AppUtils;
import soldelia.price.util.PreferenceHelper;
import soldelia.price.util.CampaignManager;
import soldelia.price.app.PublishSubject2;
import unnamed.uw;
import unnamed.ux;
import unnamed.uz;
import unnamed.ve;
import unnamed.vh;
import unnamed.vl;
import unnamed.vm;
import unnamed.wk;
import unnamed.wp;
import unnamed.zr;
import unnamed.zt;

public final class ReferralCampaignViewModel extends ViewModel {
    @Override
    protected final void onCleared() {
        tickSubscription.a();
        // Only assigned by onVisibleToUser(true), so it is null if the page was never shown.
        if (sessionSubscription != null) {
            sessionSubscription.a();
        }
        // The player built in the constructor goes with the view model (SimpleExoPlayer.release).
        player.release();
    }

    @NotNull
    private static final String TAG;
    public static final Companion Companion;

    /**
     * Used as both the initial delay and the period of the overlay tick.
     */
    private final long intervalMillis = 500L;
    private final cfu tickSubscription;
    public final vm player;
    /**
     * Starts at 1, so the listener treats only a different reported state as a change.
     */
    public int playbackState = 1;
    private boolean playWhenReady;
    private cfu sessionSubscription;
    /**
     * Gates both the player.a(true) call on becoming visible and the tick's switch of the overlay
     * to TRUE.
     */
    public boolean autoPlayEnabled = true;
    /**
     * Replaced on every onVisibleToUser(true), so each session pairs one enter with one exit
     * timestamp.
     */
    private AsyncSubject<Long> enterTime;
    private AsyncSubject<Long> exitTime;
    private cfu visibilitySubscription;
    /**
     * Receives every visibility value, false included, so VisibleReadyCombiner always works with
     * the latest page state.
     */
    private final cju<Boolean> pageSelectedSubject = cju.b();
    /**
     * Fed by PlaybackStateListener only when the state changes.
     */
    private final cju<Integer> playbackStateSubject = cju.b();

    @NotNull
    final CampaignManager campaignManager;
    @NotNull
    public final MutableLiveData<vm> playerLiveData = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<Boolean> endedLiveData = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<Boolean> bufferingLiveData = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<Boolean> overlayVisibleLiveData = new MutableLiveData<>();
    @NotNull
    public final PublishSubject2<Boolean> readyEvent = new PublishSubject2<>();
    @NotNull
    public final PublishSubject2<Boolean> hintEvent = new PublishSubject2<>();
    @NotNull
    public final PublishSubject2<CharSequence> titleText = new PublishSubject2<>();

    static {
        TAG = "CampaignViewModel";
        Companion = new Companion((byte) 0);
    }

    @Inject
    public ReferralCampaignViewModel(@NotNull CampaignManager campaignManager) {
        this.campaignManager = campaignManager;
        // Created once per view model and released in onCleared.
        player = uz.a((vl) new ux(App.getAppContext()), (abv) new abq(), (ve) new uw());
        long interval = intervalMillis;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        cfj scheduler = cjt.a();
        cgk.a(unit, "unit is null");
        cgk.a(scheduler, "scheduler is null");
        // Hides the overlay during the first 5 s of playback and shows it afterwards while auto play is on
        tickSubscription = cjs.a(new ObservableInterval(Math.max(0L, interval), Math.max(0L, interval), unit, scheduler))
                .b(cjt.b())
                .a(cfr.a())
                .a((cgc) new cgc() {
                    @Override
                    public final void a(Object tick) {
                        // A shown overlay is hidden while f() is below 5000, and the return keeps
                        // both branches from running in the same tick; at exactly 5000 neither
                        // branch fires and the overlay keeps its value.
                        if (player.f() < 5000L && Boolean.TRUE.equals(overlayVisibleLiveData.getValue())) {
                            overlayVisibleLiveData.setValue(Boolean.FALSE);
                            return;
                        }
                        // A null overlay value counts as not shown, so the first tick with f()
                        // above 5000 sets it TRUE; with auto play off this branch never sets it.
                        if (autoPlayEnabled && player.f() > 5000L
                                && !Boolean.TRUE.equals(overlayVisibleLiveData.getValue())) {
                            overlayVisibleLiveData.setValue(Boolean.TRUE);
                        }
                    }
                }, (cgc) TickErrorIgnorer.INSTANCE);
        // Produces DataSource instances through which media data is loaded.
        acd dataSpec = new acd(RawResourceDataSource.c());
        RawResourceDataSource rawDataSource = new RawResourceDataSource(App.getAppContext());
        // The raw resource is opened here so that its uri can be handed to the media source
        rawDataSource.a(dataSpec);
        // The factory hands back the opened rawDataSource itself rather than a new source.
        acc.a dataSourceFactory = (acc.a) new RawSourceFactory(rawDataSource);
        // This is the MediaSource representing the media to be played.
        wk loadErrorHandlingPolicy = new wk();
        zr videoSource = new zr(rawDataSource.a(), dataSourceFactory, (wp) loadErrorHandlingPolicy);
        // Prepare the player with the source.
        player.a((vh.a) new PlaybackStateListener(this));
        player.a((zt) videoSource);
        // Set to 0.0 here and to 1.0 each time the page becomes visible.
        player.a(0.0F);
        playerLiveData.setValue(player);
    }

    @NotNull
    public static final String getTag() {
        return TAG;
    }

    @NotNull
    public static final vm getPlayer(ReferralCampaignViewModel model) {
        return model.player;
    }

    /**
     * These static accessors are how PlaybackStateListener reads and writes the view model's
     * state.
     */
    public static final void setPlaybackState(ReferralCampaignViewModel model, int playbackState) {
        model.playbackState = playbackState;
    }

    public static final void setPlayWhenReady(ReferralCampaignViewModel model, boolean playWhenReady) {
        model.playWhenReady = playWhenReady;
    }

    public static final boolean isAutoPlayEnabled(ReferralCampaignViewModel model) {
        return model.autoPlayEnabled;
    }

    public static final int getPlaybackState(ReferralCampaignViewModel model) {
        return model.playbackState;
    }

    public static final cju getPlaybackStateSubject(ReferralCampaignViewModel model) {
        return model.playbackStateSubject;
    }

    /**
     * Supplies empty implementations of vh.a; only a(boolean, int) is not final, so subclasses can
     * override just that callback.
     */
    class PlaybackEventAdapter implements vh.a {
        public PlaybackEventAdapter() {
        }

        @Override
        public final void a() {
        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
        }

        @Override
        public final void b() {
        }

        @Override
        public final void c() {
        }

        @Override
        public final void d() {
        }
    }

    public final void onVisibleToUser(boolean isVisible) {
        new StringBuilder("onVisibleToUser(").append(isVisible).append(')');
        // Pushed before any branching, so the visibility pipeline also sees false values.
        pageSelectedSubject.a_(isVisible);

        if (isVisible) {
            player.a(1.0F);
            // player.a(true) is only called when auto play is on and b() returns false.
            if (autoPlayEnabled && !player.b()) {
                player.a(true);
            }

            enterTime = AsyncSubject.b();
            exitTime = AsyncSubject.b();
            // Reports the time between becoming visible and becoming hidden again
            sessionSubscription = cfe.b((cfh) enterTime, (cfh) exitTime, (cfz) SessionDurationCalculator.INSTANCE)
                    .b(cjt.b())
                    .a(cfr.a())
                    .c(Long.valueOf(0L))
                    .a((cgg) PositiveDurationFilter.INSTANCE)
                    .a((cgc) SessionLengthLogger.INSTANCE, (cgc) SessionErrorIgnorer.INSTANCE);
            if (enterTime != null) {
                enterTime.a_(Calendar.getInstance().getTimeInMillis());
            }
            if (enterTime != null) {
                enterTime.h_();
            }

            // Saves a preference once the page is selected and playback is ready
            visibilitySubscription = cfe.a((cfh) pageSelectedSubject, (cfh) playbackStateSubject,
                            (cfz) VisibleReadyCombiner.INSTANCE)
                    .b(cjt.b())
                    .a(cfr.a())
                    .b((cgg) TrueValueFilter.INSTANCE)
                    .a((cgc) new cgc() {
                        @Override
                        public final void a(Object ready) {
                            getTag();
                            CampaignManager manager = campaignManager;
                            // Each true value that passes the filter writes the current value from
                            // AppUtils again under PREF_KEY.
                            PreferenceHelper.save(manager.context, CampaignManager.PREF_KEY,
                                    AppUtils.getCurrentValue(manager.context));
                        }
                    }, (cgc) VisibilityErrorIgnorer.INSTANCE);
        } else {
            // exitTime is null if the page is hidden before it was ever shown, and then no session
            // is closed.
            if (exitTime != null) {
                exitTime.a_(Calendar.getInstance().getTimeInMillis());
            }
            if (exitTime != null) {
                exitTime.h_();
            }
            // Null until the first onVisibleToUser(true), and it is cleared here so that
            // preference saves stop while the page is hidden.
            if (visibilitySubscription != null) {
                visibilitySubscription.a();
            }
            player.a(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
