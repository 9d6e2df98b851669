package soldelia.price.app.general;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

import soldelia.price.app.R;

import o0.a.a.c;
import o0.a.k;
import o0.a.w.g;

import t.c0.h;
import t.i.a.b_2;

/**
 * Sets flash for the mode given at construction (0 auto, 1 off, 2 on), collapses the choice
 * buttons and shows the chosen icon on the switch button.
 */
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
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // Any mode other than 0, 1 or 2 throws on click, not at construction.
                    throw null;
                }

                k fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
                c.d flash = c.d.a;
                g selector = new g(flash);
                // Only the flash selector is set; the other settings are passed as null, so they
                // keep their current values.
                fotoapparat.b(new o0.a.o.c(selector, null, null, null, null, null, null, null, null, null, 1022));
                TakePhotoActivity.updateFlashButtons((TakePhotoActivity)this.owner, false);
                b_2.g((TakePhotoActivity)this.owner).m(R.drawable.ic_flash_on)
                        .A((ImageView)((TakePhotoActivity)this.owner)._$_findCachedViewById(R.id.btnFlashLightSwitch));
            } else {
                k fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
                // Off uses the same flash selector as the initial camera configuration.
                Function1 flashOff = h.t();
                fotoapparat.b(new o0.a.o.c(flashOff, null, null, null, null, null, null, null, null, null, 1022));
                TakePhotoActivity.updateFlashButtons((TakePhotoActivity)this.owner, false);
                b_2.g((TakePhotoActivity)this.owner).m(R.drawable.ic_flash_off_off)
                        .A((ImageView)((TakePhotoActivity)this.owner)._$_findCachedViewById(R.id.btnFlashLightSwitch));
            }
        } else {
            k fotoapparat = TakePhotoActivity.requireFotoapparat((TakePhotoActivity)this.owner);
            c.a_2 flash = c.a_2.a;
            g selector = new g(flash);
            fotoapparat.b(new o0.a.o.c(selector, null, null, null, null, null, null, null, null, null, 1022));
            TakePhotoActivity.updateFlashButtons((TakePhotoActivity)this.owner, false);
            b_2.g((TakePhotoActivity)this.owner).m(R.drawable.ic_flash_auto_off)
                    .A((ImageView)((TakePhotoActivity)this.owner)._$_findCachedViewById(R.id.btnFlashLightSwitch));
        }

    }
}
