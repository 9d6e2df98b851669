/*
 * Owns the Fotoapparat camera session and the screen's controls. onCreate builds the session from
 * the current cameraMode and wires each button to a listener, and onStart and onStop open and
 * close the camera as visibility changes. The listeners reach the session through
 * requireFotoapparat and share the cameraMode field and the flash buttons, which
 * updateFlashButtons toggles between the collapsed switch and the three expanded options. A result
 * leaves either through PhotoResultCallback after a capture or through onActivityResult when an
 * image URI comes back under request code 1000.
 */
package soldelia.price.app.general;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import soldelia.price.util.AppHelper;

import io.fotoapparat.view.CameraView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

import soldelia.price.app.R;
import soldelia.price.dto.PickPhotoItem;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;

/**
 * Screen that shows a live camera preview and returns the path of a captured or picked photo as
 * the "PICK_PHOTO_DATA" extra with RESULT_OK.
 */
public final class TakePhotoActivity extends AppCompatActivity {
    /**
     * Set once in onCreate and null before that; requireFotoapparat, onStart and onStop all rely
     * on onCreate having run first, which the activity lifecycle ensures.
     */
    public Fotoapparat fotoapparat;
    /**
     * The initial lens is the back camera; onCreate reads this field to open the session, and
     * CameraSwitchListener swaps it between the two CameraMode singletons.
     */
    public CameraMode cameraMode = CameraMode.BackCameraMode.INSTANCE;
    /**
     * Created lazily by _$_findCachedViewById, with boxed view ids as keys.
     */
    public HashMap viewCache;
    /**
     * Listener mode codes are 0 auto, 2 on and 1 off; they must agree with the branches in
     * FlashModeListener.onClick.
     */
    public View.OnClickListener autoFlashListener = new FlashModeListener(0, this);
    public View.OnClickListener flashOnListener = new FlashModeListener(2, this);
    public View.OnClickListener flashOffListener = new FlashModeListener(1, this);
    public View.OnClickListener flashSwitchListener = new FlashSwitchListener(this);

    /**
     * Calls findViewById for an id only on first use and serves the view from the map afterwards;
     * for example, btnFlashLightOff is found once even though updateFlashButtons asks for it on
     * every toggle. A null result is stored, but get returns null for it, so a missing view is
     * looked up again on each call. Nothing here clears the cache, and it stays valid because
     * setContentView runs only once, in onCreate.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Fades the view from alpha 0 to 1 over 250 ms; FadeInListener makes it visible at alpha 0
     * when the animation starts, which lets a GONE button fade in.
     */
    public final void fadeInAnimation(View viewToFadeIn) {
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(viewToFadeIn, "alpha", new float[]{0.0F, 1.0F});
        fadeIn.setDuration(250L);
        fadeIn.addListener(new FadeInListener(viewToFadeIn));
        fadeIn.start();
    }

    /**
     * Fades alpha from 1 to 0 over 250 ms; FadeOutListener then sets the view GONE so it stops
     * taking clicks.
     */
    public final void fadeOutAnimation(View viewToFadeOut) {
        final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(viewToFadeOut, "alpha", new float[]{1.0F, 0.0F});
        fadeOut.setDuration(250L);
        fadeOut.addListener(new FadeOutListener(viewToFadeOut));
        fadeOut.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result (RESULT_OK) for request code 1000 is handled; anything else, or a
        // result with no data URI, leaves the activity open.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            Uri uri;
            // data is null when the returning activity sets no result intent, so getData is called
            // only on a non-null intent.
            if (data != null) {
                uri = data.getData();
            } else {
                uri = null;
            }

            if (uri != null) {
                // sdcardPath holds whatever AppHelper.getPath gives for the URI. The returned
                // intent is data itself, with the extra added under the same key
                // PhotoResultCallback uses, so callers read both kinds of result the same way.
                final PickPhotoItem retURL = new PickPhotoItem();
                retURL.sdcardPath = AppHelper.getPath(this, uri);
                data.putExtra("PICK_PHOTO_DATA", retURL);
                this.setResult(RESULT_OK, data);
                this.finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view lookup, or findViewById finds nothing.
        this.setContentView(R.layout.activity_take_photo);
        CameraView cameraView = (CameraView)this._$_findCachedViewById(R.id.cameraView);
        // The session opens with the initial cameraMode's lens selector and configuration,
        // CenterCrop preview scaling and CameraErrorHandler for errors; the listeners attached
        // below all act on this one instance.
        this.fotoapparat = new Fotoapparat(
                this, cameraView,
                this.cameraMode.lensPosition, ScaleType.CenterCrop, this.cameraMode.cameraConfiguration,
                CameraErrorHandler.INSTANCE);
        ((ImageView)this._$_findCachedViewById(R.id.btnCameraSwitch)).setOnClickListener(new CameraSwitchListener(0, this));
        ((ImageView)this._$_findCachedViewById(R.id.btnBack)).setOnClickListener(new CameraSwitchListener(1, this));
        ((ImageView)this._$_findCachedViewById(R.id.btnFlashLightAuto)).setOnClickListener(this.autoFlashListener);
        ((ImageView)this._$_findCachedViewById(R.id.btnFlashLightOn)).setOnClickListener(this.flashOnListener);
        ((ImageView)this._$_findCachedViewById(R.id.btnFlashLightOff)).setOnClickListener(this.flashOffListener);
        ((ImageView)this._$_findCachedViewById(R.id.btnFlashLightSwitch)).setOnClickListener(this.flashSwitchListener);
        ((ImageView)this._$_findCachedViewById(R.id.btnTakePhoto)).setOnClickListener(new TakePhotoListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Fotoapparat fotoapparat = this.fotoapparat;
        // Opens the camera and preview each time the activity becomes visible; the matching stop
        // is in onStop.
        fotoapparat.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        Fotoapparat fotoapparat = this.fotoapparat;
        // Fotoapparat's stop cancels the operations still queued before it closes the camera.
        fotoapparat.stop();
    }

    /**
     * Switches the flash controls between two states. true expands them: Off, On and Auto fade in
     * and the switch button fades out. false collapses them: the three options fade out and the
     * switch fades in. Each call starts four 250 ms animations at once.
     */
    public static final void updateFlashButtons(TakePhotoActivity activity, boolean loading) {
        if (loading) {
            ImageView button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightOff);
            activity.fadeInAnimation(button);
            button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightOn);
            activity.fadeInAnimation(button);
            button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightAuto);
            activity.fadeInAnimation(button);
            button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightSwitch);
            activity.fadeOutAnimation(button);
        } else {
            ImageView button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightOff);
            activity.fadeOutAnimation(button);
            button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightOn);
            activity.fadeOutAnimation(button);
            button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightAuto);
            activity.fadeOutAnimation(button);
            button = (ImageView)activity._$_findCachedViewById(R.id.btnFlashLightSwitch);
            activity.fadeInAnimation(button);
        }

    }

    /**
     * Returns the field without a check, so the result is null before onCreate.
     */
    public static final Fotoapparat requireFotoapparat(TakePhotoActivity activity) {
        return activity.fotoapparat;
    }

    /**
     * Pairs a lens selector with the camera configuration opened for it; CameraSwitchListener
     * compares the current mode against the two singletons with Objects.equals, so a new mode
     * would also need a branch there.
     */
    public abstract static class CameraMode {
        /**
         * Chooses one lens from the positions the device reports.
         */
        public final Function1<Iterable<? extends LensPosition>, LensPosition> lensPosition;
        public final CameraConfiguration cameraConfiguration;

        public CameraMode(Function1 lensPosition, CameraConfiguration cameraConfiguration) {
            this.lensPosition = lensPosition;
            this.cameraConfiguration = cameraConfiguration;
        }

        public static final class BackCameraMode extends CameraMode {
            public static final BackCameraMode INSTANCE = new BackCameraMode();

            public BackCameraMode() {
                super(SelectorsKt.single(LensPosition.Back.INSTANCE), backConfiguration());
            }

            /**
             * Builds the back-camera setup: flash off, continuous picture focus when supported or
             * else fixed focus, and as photo resolution the highest size at 16:9 (1.7777778) or,
             * if there is none, the highest at 4:3 (1.3333334).
             */
            private static CameraConfiguration backConfiguration() {
                Function1[] ratioSelectors = new Function1[2];
                Function1 selector = ResolutionSelectorsKt.highestResolution();
                // The third argument is the allowed deviation from the ratio; 0.0 demands an exact
                // match.
                ratioSelectors[0] = AspectRatioSelectorsKt.aspectRatio(1.7777778F, selector, 0.0);
                ratioSelectors[1] = AspectRatioSelectorsKt.aspectRatio(1.3333334F, selector, 0.0);
                // firstAvailable tries the selectors in order and takes the first that yields a
                // value, so 16:9 wins over 4:3.
                Function1 ratioSelector = SelectorsKt.firstAvailable(ratioSelectors);
                Function1 resolutionSelector = ResolutionSelectorsKt.highestResolution();
                Function1 flashSelector = FlashSelectorsKt.off();
                Function1[] modeSelectors = new Function1[2];
                modeSelectors[0] = SelectorsKt.single(FocusMode.ContinuousFocusPicture.INSTANCE);
                modeSelectors[1] = FocusModeSelectorsKt.fixed();
                Function1 modeSelector = SelectorsKt.firstAvailable(modeSelectors);
                return CameraConfiguration.builder().flash(flashSelector).focusMode(modeSelector)
                        .photoResolution(ratioSelector).build();
            }
        }

        public static final class FrontCameraMode extends CameraMode {
            public static final FrontCameraMode INSTANCE = new FrontCameraMode();

            public FrontCameraMode() {
                super(SelectorsKt.single(LensPosition.Front.INSTANCE), frontConfiguration());
            }

            /**
             * Same as backConfiguration except for focus, which prefers plain auto focus before
             * fixed.
             */
            private static CameraConfiguration frontConfiguration() {
                Function1[] ratioSelectors = new Function1[2];
                Function1 selector = ResolutionSelectorsKt.highestResolution();
                ratioSelectors[0] = AspectRatioSelectorsKt.aspectRatio(1.7777778F, selector, 0.0);
                ratioSelectors[1] = AspectRatioSelectorsKt.aspectRatio(1.3333334F, selector, 0.0);
                Function1 ratioSelector = SelectorsKt.firstAvailable(ratioSelectors);
                Function1 resolutionSelector = ResolutionSelectorsKt.highestResolution();
                Function1 flashSelector = FlashSelectorsKt.off();
                Function1[] modeSelectors = new Function1[2];
                modeSelectors[0] = SelectorsKt.single(FocusMode.Auto.INSTANCE);
                modeSelectors[1] = FocusModeSelectorsKt.fixed();
                Function1 modeSelector = SelectorsKt.firstAvailable(modeSelectors);
                return CameraConfiguration.builder().flash(flashSelector).focusMode(modeSelector)
                        .photoResolution(ratioSelector).build();
            }
        }
    }
}
