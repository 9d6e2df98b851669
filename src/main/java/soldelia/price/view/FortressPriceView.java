/*
 * Shows up to two prices from a FortressItem, a "hong" price and a "water" price, each as a
 * PriceView row paired with an icon. The constructor inflates the layout and passes the XML
 * attributes to both price views. It then reads the icon size and the showIcon flag from styled
 * attributes, sizes both icons and hides the water icon. setFortressItem fills each row from its
 * price string, then lets the item type decide which rows and icons stay visible, through
 * setHongVisible and setWaterVisible. Every child lookup goes through findCachedView, which keeps
 * found views in viewCache.
 */
package soldelia.price.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import soldelia.price.app.PriceAttrs;
import soldelia.price.util.AppUtils;
import soldelia.price.util.MathUtils;

import java.util.HashMap;

import soldelia.price.app.R;
import soldelia.price.dto.FortressItem;
import soldelia.price.ui.PriceView;


import kotlin.Lazy;
import kotlin.LazyKt;

public final class FortressPriceView extends FrameLayout {

    /**
     * Computed on the first getValue call, which happens in the constructor whenever styled
     * attributes are read; IconSizeProvider supplies 12 dp in pixels.
     */
    public final Lazy defaultIconSize = LazyKt.lazy(new IconSizeProvider(getContext()));
    /**
     * Pixel width and height given to both icons; stays 0 if no TypedArray is obtained.
     */
    public float iconSize;

    public boolean showIcon;

    public FortressItem fortressItem;
    /**
     * Maps a boxed view id to the View found for it; findCachedView creates it on first use.
     */
    public HashMap viewCache;

    public final FortressItem getFortressItem() {
        return fortressItem;
    }

    public final boolean getShowIcon() {
        return showIcon;
    }

    /**
     * A null item is ignored, so the field and all views keep their previous state. The first two
     * blocks set each row from its own price, and the type switch below can then override that
     * visibility. For example, type "H" with water price "12" first shows the water row with its
     * price, then hides it again.
     */
    public final void setFortressItem(FortressItem fortressItem) {
        if (fortressItem != null) {
            this.fortressItem = fortressItem;
            String hongPrice = fortressItem.getHongPrice();
            if (hongPrice == null || hongPrice.length() == 0) {
                PriceView pvFortressMoney3 = (PriceView) findCachedView(R.id.pvFortressMoney);
                pvFortressMoney3.setVisibility(View.GONE);
            } else {
                PriceView pvFortressMoney = (PriceView) findCachedView(R.id.pvFortressMoney);
                pvFortressMoney.setVisibility(View.VISIBLE);
                PriceView pvFortressMoney2 = (PriceView) findCachedView(R.id.pvFortressMoney);
                pvFortressMoney2.setPrice(AppUtils.formatPrice(MathUtils.parse(fortressItem.getHongPrice())));
            }
            String waterPrice = fortressItem.getWaterPrice();
            if (waterPrice == null || waterPrice.length() == 0) {
                PriceView pvFortressWaterMoney3 = (PriceView) findCachedView(R.id.pvFortressWaterMoney);
                pvFortressWaterMoney3.setVisibility(View.GONE);
            } else {
                PriceView pvFortressWaterMoney = (PriceView) findCachedView(R.id.pvFortressWaterMoney);
                pvFortressWaterMoney.setVisibility(View.VISIBLE);
                PriceView pvFortressWaterMoney2 = (PriceView) findCachedView(R.id.pvFortressWaterMoney);
                pvFortressWaterMoney2.setPrice(AppUtils.formatPrice(MathUtils.parse(fortressItem.getWaterPrice())));
            }
            String type = fortressItem.getType();
            if (type == null) {
                type = "";
            }
            // "H" shows the hong price, "W" the water price, "A" both; anything else hides both.
            int hashCode = type.hashCode();
            if (hashCode != 65) {
                if (hashCode != 72) {
                    if (hashCode == 87 && type.equals("W")) {
                        setWaterVisible(true);
                        setHongVisible(false);
                        return;
                    }
                } else if (type.equals("H")) {
                    setHongVisible(true);
                    setWaterVisible(false);
                    return;
                }
            } else if (type.equals("A")) {
                setHongVisible(true);
                // For "A" the water row appears only if the water price is non-empty, so an "A"
                // item without one shows only the hong row.
                setWaterVisible(waterPrice != null && waterPrice.length() != 0);
                return;
            }
            // Reached for any type other than the three letters, including a matching hash whose
            // equals fails.
            setHongVisible(false);
            setWaterVisible(false);
        }
    }

    public final void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    /**
     * Shows or hides the hong icon and price row together, and sets the icon drawable again each
     * time it is shown; the price text itself is left unchanged.
     */
    public final void setHongVisible(boolean visible) {
        if (visible) {
            ImageView imgHong = (ImageView) findCachedView(R.id.imgHong);
            imgHong.setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(R.id.imgHong)).setImageResource(R.drawable.icon_hong);
            PriceView pvFortressMoney = (PriceView) findCachedView(R.id.pvFortressMoney);
            pvFortressMoney.setVisibility(View.VISIBLE);
            return;
        }
        ImageView imgHong2 = (ImageView) findCachedView(R.id.imgHong);
        imgHong2.setVisibility(View.GONE);
        PriceView pvFortressMoney2 = (PriceView) findCachedView(R.id.pvFortressMoney);
        pvFortressMoney2.setVisibility(View.GONE);
    }

    /**
     * Water counterpart of setHongVisible: the icon and price row are toggled as a pair.
     */
    public final void setWaterVisible(boolean visible) {
        if (visible) {
            ImageView imgWater = (ImageView) findCachedView(R.id.imgWater);
            imgWater.setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(R.id.imgWater)).setImageResource(R.drawable.icon_water);
            PriceView pvFortressWaterMoney = (PriceView) findCachedView(R.id.pvFortressWaterMoney);
            pvFortressWaterMoney.setVisibility(View.VISIBLE);
            return;
        }
        ImageView imgWater2 = (ImageView) findCachedView(R.id.imgWater);
        imgWater2.setVisibility(View.GONE);
        PriceView pvFortressWaterMoney2 = (PriceView) findCachedView(R.id.pvFortressWaterMoney);
        pvFortressWaterMoney2.setVisibility(View.GONE);
    }

    /**
     * Unboxes the lazy Number; the first call runs the dp-to-pixel conversion.
     */
    private final float getDefaultIconSize() {
        return ((Number) this.defaultIconSize.getValue()).floatValue();
    }

    /**
     * The inflate must come before any findCachedView call, since the children only exist after
     * it.
     */
    public FortressPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = null;
        // Default used when no TypedArray is obtained.
        this.showIcon = true;
        View.inflate(context, R.layout.view_fortress_price, this);
        ((PriceView) findCachedView(R.id.pvFortressMoney)).setAttrs(attributeSet);
        ((PriceView) findCachedView(R.id.pvFortressWaterMoney)).setAttrs(attributeSet);
        try {
            // Index 0 holds the icon size dimension and index 1 the show-icon flag, in the order
            // of PriceAttrs.FORTRESS_PRICE_VIEW; the default size is truncated to whole pixels.
            typedArray = getContext().obtainStyledAttributes(attributeSet, PriceAttrs.FORTRESS_PRICE_VIEW);
            if (typedArray != null) {
                this.iconSize = (float) typedArray.getDimensionPixelSize(0, (int) getDefaultIconSize());
                this.showIcon = typedArray.getBoolean(1, true);
            }
        } finally {
            if (typedArray != null) {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                typedArray.recycle();
            }
        }
        ImageView imgHong = (ImageView) findCachedView(R.id.imgHong);
        ViewGroup.LayoutParams layoutParams = imgHong.getLayoutParams();
        // The float size is truncated to int; both icons get the same square size.
        layoutParams.width = (int) this.iconSize;
        layoutParams.height = (int) this.iconSize;
        ((ImageView) findCachedView(R.id.imgHong)).setLayoutParams(layoutParams);
        ImageView imgWater = (ImageView) findCachedView(R.id.imgWater);
        ViewGroup.LayoutParams layoutParams2 = imgWater.getLayoutParams();
        layoutParams2.width = (int) this.iconSize;
        layoutParams2.height = (int) this.iconSize;
        ((ImageView) findCachedView(R.id.imgWater)).setLayoutParams(layoutParams2);
        ImageView imgWater2 = (ImageView) findCachedView(R.id.imgWater);
        // Only the water icon starts hidden; the hong icon keeps its layout visibility until
        // setFortressItem runs.
        imgWater2.setVisibility(View.GONE);
    }

    /**
     * A null result is stored but read back as a miss, so the lookup repeats until the view
     * exists; a view found once is returned from the cache after that.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
