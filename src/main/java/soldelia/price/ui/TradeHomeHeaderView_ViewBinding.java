/*
 * ButterKnife binding for TradeHomeHeaderView. The constructor looks up the badge text view and
 * the two click areas in source, failing if any is missing, and routes clicks on those areas to
 * the target's handlers.
 */
package soldelia.price.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import soldelia.price.app.R;

public class TradeHomeHeaderView_ViewBinding implements Unbinder {
  public View imClickView;
  public View myTradeClickView;

  public TradeHomeHeaderView_ViewBinding(final TradeHomeHeaderView target, View source) {
    // findRequiredView throws when the id is absent, and the quoted description names the field or
    // method in the message.
    target.mTvUnReadCount = Utils.castView(Utils.findRequiredView(source, R.id.tvUnReadCount, "field 'mTvUnReadCount'"), R.id.tvUnReadCount, "field 'mTvUnReadCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loIM, "method 'onIMClick'");
    imClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIMClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loMyTrade, "method 'onMyTradeClick'");
    myTradeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyTradeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
