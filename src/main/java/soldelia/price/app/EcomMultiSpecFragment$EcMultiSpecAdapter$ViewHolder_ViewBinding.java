/*
 * Fills a spec-row holder with its title, validation text, nested list and divider views, each
 * looked up as a required view so a missing id fails binding at once. No listeners are attached,
 * so unbind has nothing to release.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EcomMultiSpecFragment$EcMultiSpecAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  public EcomMultiSpecFragment$EcMultiSpecAdapter$ViewHolder_ViewBinding(EcomMultiSpecFragment.EcMultiSpecAdapter.ViewHolder holder, View view)
  {
    holder.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    holder.tvValidate = Utils.castView(Utils.findRequiredView(view, R.id.tvValidate, "field 'tvValidate'"), R.id.tvValidate, "field 'tvValidate'", TextView.class);
    holder.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    holder.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
  }

  /**
   * Empty because the constructor registers nothing that needs detaching.
   */
  public void unbind() {}
}
