/*
 * Finds the row's required text view in the cell and stores it in the holder's field; a missing or
 * wrongly typed view fails with the field description.
 */
package soldelia.price.app.ecSpec;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import soldelia.price.app.R;

import butterknife.internal.Utils;

public class ECMultiSpecItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ECMultiSpecItemAdapter$ViewHolder_ViewBinding(ECMultiSpecItemAdapter.ViewHolder target, View source) {
    target.tvOption = Utils.castView(Utils.findRequiredView(source, R.id.tvOption, "field 'tvOption'"), R.id.tvOption, "field 'tvOption'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
