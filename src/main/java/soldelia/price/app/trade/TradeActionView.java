/*
 * FrameLayout created from XML attributes. getActionState always returns 1, and setActionState
 * changes nothing.
 */
package soldelia.price.app.trade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TradeActionView extends FrameLayout {

    public TradeActionView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public int getActionState(){
        return 1;
    }

    public void setActionState(int state){

    }
}
