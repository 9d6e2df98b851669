package soldelia.price.app.general;

import android.widget.ImageView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import soldelia.price.app.R;

import o0.a.a.c;
import o0.a.a.k.a_2;

import t.i.a.b_2;

/**
 * Receives the current camera parameters after the flash switch is opened and highlights the
 * button matching the active flash mode.
 */
public final class FlashStateCallback extends Lambda implements Function1 {
    public final FlashSwitchListener this$0;

    public FlashStateCallback(FlashSwitchListener listener) {
        super(1);
        this.this$0 = listener;
    }

    @Override
    public Object invoke(Object value) {
        a_2 it = (a_2)value;
        // A null result leaves all three icons unchanged.
        if (it != null) {
            c flash = it.a;
            // Exactly one of the three buttons gets its "on" icon; any flash mode other than the
            // two checked here is shown as on.
            if (Objects.equals(flash, c.a_2.a)) {
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_auto_on)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightAuto));
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_off_off)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOff));
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_off)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOn));
            } else if (Objects.equals(flash, c.c_2.a)) {
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_auto_off)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightAuto));
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_off_on)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOff));
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_off)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOn));
            } else {
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_auto_off)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightAuto));
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_off_off)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOff));
                b_2.g(this.this$0.activity).m(R.drawable.ic_flash_on_on)
                        .A((ImageView)this.this$0.activity._$_findCachedViewById(R.id.btnFlashLightOn));
            }
        }

        return Unit.INSTANCE;
    }
}
