/*
 * Stores the index of the item the user tapped in a choice dialog as the selected option and
 * reloads the option fees for it.
 */
package soldelia.price.app;

import android.content.DialogInterface;

final class EcomOrderFragment$26 implements DialogInterface.OnClickListener {
  final EcomOrderFragment fragment;

  EcomOrderFragment$26(final EcomOrderFragment ecomorderfragment) {
    fragment = ecomorderfragment;
  }

  public final void onClick(final DialogInterface dialoginterface, final int i) {
    fragment.selectedOptionIndex = i;
    fragment.loadOptionFees();
  }
}
