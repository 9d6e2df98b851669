/*
 * Item click listener for the referral quotation page's price list; it writes the chosen row's
 * priceType into the fragment's field.
 */
package soldelia.price.app.referralBuy;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a price row of the referral quotation page chooses that price type ("H" or "W"). */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final ReferralBuyQuotationMainFragment fragment;

    public ListItemClickListener(ReferralBuyQuotationMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Items that are not a PriceRow leave the current choice unchanged. Only the field is set;
        // nothing is redrawn here.
        if (item instanceof ReferralBuyQuotationMainFragment.PriceRow) {
            fragment.priceType = ((ReferralBuyQuotationMainFragment.PriceRow) item).priceType;
        }
    }
}
