/*
 * Adapts product options to list rows. isEnabled is driven by remaining stock and decides both
 * whether a row can be chosen and how it looks.
 */
package soldelia.price.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import soldelia.price.dto.EcomOption;
import soldelia.price.util.NumberHelper;

/**
 * A product's options to choose from: name, price and stock each. A sold-out option (no stock
 * left) is shown greyed out and cannot be chosen.
 */
public class EcomOptionAdapter extends ArrayAdapter<EcomOption> {

    public EcomOptionAdapter(Context context, List<EcomOption> options) {
        super(context, 0, options);
    }

    /**
     * Returning false makes the list ask isEnabled row by row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * A stock of "3" gives 3 and the row can be chosen. A stock of "0" gives 0 and it cannot.
     */
    @Override
    public boolean isEnabled(int position) {
        return NumberHelper.toInt(getItem(position).getRemainStock()) > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Every field is set below, so nothing of the
        // row's previous option remains.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.cell_ec_option, parent, false);
        EcomOption option = getItem(position);
        boolean available = isEnabled(position);
        ((TextView) cell.findViewById(R.id.tvOptionName)).setText(option.getName());
        ((TextView) cell.findViewById(R.id.tvOptionPrice)).setText(available ? option.getSellingPriceDisplay()
                : getContext().getString(R.string.pr_outlet_sold_out));
        // Sold-out rows are greyed out to 40% opacity, and a reused row gets full opacity back
        // when its option is available.
        cell.setAlpha(available ? 1f : 0.4f);
        return cell;
    }
}
