package soldelia.price.app.trade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import w0.b.c;

/**
 * Binding for EmptyViewHolder. It fills tvEmpty from the view with id tvEmpty.
 */
public class MyTradeRateFragment$MyTradeRateAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  public MyTradeRateFragment$MyTradeRateAdapter$EmptyViewHolder_ViewBinding(MyTradeRateFragment.MyTradeRateAdapter.EmptyViewHolder target, View source) {
    target.tvEmpty = c.a(c.b(source, R.id.tvEmpty, "field 'tvEmpty'"), R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }
}
