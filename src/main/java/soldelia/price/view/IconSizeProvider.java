/*
 * Function0 used as the Lazy initializer for FortressPriceView's default icon size; invoke returns
 * 12 dp converted to pixels by DisplayUtils for the stored context.
 */
package soldelia.price.view;

import android.content.Context;

import soldelia.price.util.DisplayUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconSizeProvider extends Lambda implements Function0 {

    public final Context context;

    @Override
    public final Object invoke() {
        return DisplayUtils.dpToPx(this.context, 12);
    }

    public IconSizeProvider(Context context) {
        super(0);
        this.context = context;
    }
}
