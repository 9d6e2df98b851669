/*
 * Row of icons showing value within minValue..maxValue as full, half and empty icons through
 * ImageView levels 2, 1 and 0. createIcons rebuilds iconCount icons at level 0, and updateIcons
 * sets their levels from the value. Each setter stores its field and calls updateIcons;
 * setIconNumber rebuilds first.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import soldelia.price.app.R;

public class RatingView extends LinearLayout {

    public int iconCount;
    public float maxValue;
    public float minValue;
    public float value;


    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaults();
    }


    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaults();
    }


    public final void createIcons() {
        removeAllViews();
        ImageView imageView;
        for (int x=0; x<iconCount; x++) {

            imageView = (ImageView)LayoutInflater.from(getContext()).inflate(R.layout.imageview_rating, this, false);
            imageView.setImageLevel(0);
            addView(imageView);
        }
    }


    /**
     * updateIcons is not run here, so every icon starts empty even though value is 5, until a
     * setter is called.
     */
    public final void setDefaults() {
        setOrientation(HORIZONTAL);
        iconCount = 5;
        minValue = 0;
        maxValue = 5;
        value = 5;
        createIcons();


    }


    public final void updateIcons() {
        // Level counts half icons: two per full icon.
        int level = (int)((2 * iconCount * (value - minValue)) / (maxValue - minValue));

        // Example: 5 icons on 0..5 with value 3.5 gives level 7. That is odd, so one half icon,
        // then 3 full icons: icons 0-2 full, 3 half, 4 empty. Value 3.4 gives 6.8, truncated to 6,
        // so no half icon.
        boolean halfStar = (level % 2 == 0) ? false : true;
        level = (int)(level / 2);

        // Icons past the filled ones are reset to level 0.
        for (int x=0; x<getChildCount(); x++) {
            ((ImageView)getChildAt(x)).setImageLevel(x < level ? 2 : 0);
        }

        if (halfStar == true)
            ((ImageView)getChildAt(level)).setImageLevel(1);
        invalidate();
    }


    public int getIconNumber() {
        return iconCount;
    }


    public float getMaxValue() {
        return maxValue;
    }


    public float getMinValue() {
        return minValue;
    }


    public float getValue() {
        return value;
    }


    public void setIconNumber(int iconCount) {
        this.iconCount = iconCount;
        createIcons();
        updateIcons();
    }


    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        updateIcons();
    }


    public void setMinValue(float minValue) {
        this.minValue = minValue;
        updateIcons();
    }


    public void setValue(float value) {
        this.value = value;
        updateIcons();
    }

}
