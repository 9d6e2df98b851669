package soldelia.price.app.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import w0.b.c;

/**
 * Binding for the rating row holder. Each field is filled from the view with the matching id, so
 * cell_trade_seller_rate, which the adapter inflates for this holder, must contain all six.
 */
public class MyTradeRateFragment$MyTradeRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyTradeRateFragment$MyTradeRateAdapter$ViewHolder_ViewBinding(MyTradeRateFragment.MyTradeRateAdapter.ViewHolder target, View source) {
    target.imgUser = c.a(c.b(source, R.id.imgUser, "field 'imgUser'"), R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.tvUserName = c.a(c.b(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.imgRate = c.a(c.b(source, R.id.imgRate, "field 'imgRate'"), R.id.imgRate, "field 'imgRate'", ImageView.class);
    target.tvRate = c.a(c.b(source, R.id.tvRate, "field 'tvRate'"), R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvDate = c.a(c.b(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = c.a(c.b(source, R.id.tvComment, "field 'tvComment'"), R.id.tvComment, "field 'tvComment'", TextView.class);
  }
}
