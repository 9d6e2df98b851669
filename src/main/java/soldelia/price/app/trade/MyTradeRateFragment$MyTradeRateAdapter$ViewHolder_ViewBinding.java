/*
 * Fills the six views of one rating cell (avatar, user name, rate icon, rate text, date and
 * comment) on MyTradeRateAdapter.ViewHolder from the given item view. Each lookup finds the view
 * by id, then casts it to the field's type. unbind does nothing, so the holder keeps its
 * references.
 */
package soldelia.price.app.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class MyTradeRateFragment$MyTradeRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyTradeRateFragment$MyTradeRateAdapter$ViewHolder_ViewBinding(MyTradeRateFragment.MyTradeRateAdapter.ViewHolder target, View source) {
    // findRequiredView fails if the id is absent from the cell layout. castView fails if the view
    // is not of the requested class. The quoted field name is used in the failure message.
    target.imgUser = Utils.castView(Utils.findRequiredView(source, R.id.imgUser, "field 'imgUser'"), R.id.imgUser, "field 'imgUser'", ImageView.class);
    target.tvUserName = Utils.castView(Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.imgRate = Utils.castView(Utils.findRequiredView(source, R.id.imgRate, "field 'imgRate'"), R.id.imgRate, "field 'imgRate'", ImageView.class);
    target.tvRate = Utils.castView(Utils.findRequiredView(source, R.id.tvRate, "field 'tvRate'"), R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvDate = Utils.castView(Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.castView(Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment'"), R.id.tvComment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
