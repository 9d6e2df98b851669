/*
 * Holds the currency TextView of one FX settings row, found once when the holder is made, and sets
 * its text on each bind.
 */
package soldelia.price.app.fx;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.R;

/** One row of the FX settings list (cell_fx_currency): the currency's display text. */
public final class CurrencyViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvCurrency;

    public CurrencyViewHolder(View itemView) {
        super(itemView);
        tvCurrency = itemView.findViewById(R.id.tvCurrency);
    }

    public void bind(String text) {
        tvCurrency.setText(text);
    }
}
