/*
 * Callback that FlashSwitchListener hands to Fotoapparat's current-parameters query. When the
 * CameraParameters arrive, it repaints the three flash option buttons so that the one matching the
 * active flash mode gets its highlighted drawable. Every branch sets all three buttons, so icons
 * left from an earlier opening of the picker are overwritten whenever parameters arrive.
 */
package soldelia.price.app.general;

import android.widget.ImageView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import soldelia.price.app.R;

import com.bumptech.glide.Glide;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.camera.CameraParameters;

public final class FlashStateCallback extends Lambda implements Function1 {
    public final FlashSwitchListener this$0;

    public FlashStateCallback(FlashSwitchListener listener) {
        super(1);
        this.this$0 = listener;
    }

    @Override
    public Object invoke(Object value) {
        CameraParameters it = (CameraParameters)value;
        // A null parameter set skips the repaint and leaves the icons as they were the last time
        // the picker was shown.
        if (it != null) {
            Flash flash = it.flashMode;
            // Auto: btnFlashLightAuto gets ic_flash_auto_on and the other two get their plain
            // drawables.
            if (Objects.equals(flash, Flash.Auto.INSTANCE)) {
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_auto_on)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightAuto));
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_off_off)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOff));
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_off)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOn));
            } else if (Objects.equals(flash, Flash.Off.INSTANCE)) {
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_auto_off)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightAuto));
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_off_on)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOff));
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_off)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOn));
            } else {
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_auto_off)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightAuto));
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_off_off)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOff));
                Glide.with(this.this$0.activity).load(R.drawable.ic_flash_on_on)
                        .into((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOn));
            }
        }

        return Unit.INSTANCE;
    }
}
