package soldelia.price.app.trade;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops a member's avatar to a circle. */
public class CircleTransform extends CircleCrop {
}
