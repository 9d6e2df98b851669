/*
 * Click handler for the three flash option buttons; the mode code set in TakePhotoActivity picks
 * the flash (0 auto, 1 off, 2 on). Each branch takes the same three steps: push the new flash
 * selector to Fotoapparat, collapse the picker through updateFlashButtons(false), and load the
 * matching icon into btnFlashLightSwitch so the collapsed button shows the chosen mode.
 */
package soldelia.price.app.general;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

import soldelia.price.app.R;

import com.bumptech.glide.Glide;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;

public final class FlashModeListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public FlashModeListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Code 1 is off and code 2 is on, matching flashOffListener and flashOnListener in
        // TakePhotoActivity.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    throw null;
                }

                Fotoapparat fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
                Flash flash = Flash.On.INSTANCE;
                // single(flash) builds a selector that accepts only that one flash mode.
                Function1 selector = SelectorsKt.single(flash);
                fotoapparat.updateConfiguration(UpdateConfiguration.builder().flash(selector).build());
                // false fades out the three option buttons and fades btnFlashLightSwitch back in.
                TakePhotoActivity.updateFlashButtons((TakePhotoActivity)this.owner, false);
                Glide.with((TakePhotoActivity)this.owner).load(R.drawable.ic_flash_on)
                        .into((ImageView)((TakePhotoActivity)this.owner)._$_findCachedViewById(R.id.btnFlashLightSwitch));
            } else {
                Fotoapparat fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
                // The off branch uses the library's off() selector rather than single with a Flash
                // value.
                Function1 flashOff = FlashSelectorsKt.off();
                fotoapparat.updateConfiguration(UpdateConfiguration.builder().flash(flashOff).build());
                TakePhotoActivity.updateFlashButtons((TakePhotoActivity)this.owner, false);
                Glide.with((TakePhotoActivity)this.owner).load(R.drawable.ic_flash_off_off)
                        .into((ImageView)((TakePhotoActivity)this.owner)._$_findCachedViewById(R.id.btnFlashLightSwitch));
            }
        } else {
            Fotoapparat fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
            // Code 0, used by autoFlashListener, asks for automatic flash.
            Flash flash = Flash.Auto.INSTANCE;
            Function1 selector = SelectorsKt.single(flash);
            fotoapparat.updateConfiguration(UpdateConfiguration.builder().flash(selector).build());
            TakePhotoActivity.updateFlashButtons((TakePhotoActivity)this.owner, false);
            Glide.with((TakePhotoActivity)this.owner).load(R.drawable.ic_flash_auto_off)
                    .into((ImageView)((TakePhotoActivity)this.owner)._$_findCachedViewById(R.id.btnFlashLightSwitch));
        }

    }
}
