package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook SDK's LikeView (Facebook is not reached from here): an empty view that
 * keeps the page it is for and its style; it shows no like button or count.
 */
public class LikeView extends FrameLayout {

    public enum Style {STANDARD, BUTTON, BOX_COUNT}

    public enum AuxiliaryViewPosition {BOTTOM, INLINE, TOP}

    public enum HorizontalAlignment {CENTER, LEFT, RIGHT}

    public enum ObjectType {UNKNOWN, OPEN_GRAPH, PAGE}

    private String objectId;
    private ObjectType objectType = ObjectType.UNKNOWN;
    private Style style = Style.STANDARD;
    private AuxiliaryViewPosition auxiliaryViewPosition = AuxiliaryViewPosition.BOTTOM;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public void setLikeViewStyle(Style style) {
        this.style = style;
    }

    public void setAuxiliaryViewPosition(AuxiliaryViewPosition position) {
        this.auxiliaryViewPosition = position;
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }
}
