/*
 * Callback from one spec row's adapter that reaches the sheet fragment through the outer adapter.
 */
package soldelia.price.app;

import soldelia.price.app.ecSpec.ECMultiSpecItemAdapter;

/**
 * A value was picked in one of the option sheet's spec rows: the rows are drawn again (values
 * that no option in stock has with the choice grey out) and the header shows the option the
 * choice makes, when it makes one.
 */
public class SpecItemClickCallback implements ECMultiSpecItemAdapter.SpecListener {
    private final EcomMultiSpecFragment.EcMultiSpecAdapter adapter;

    public SpecItemClickCallback(EcomMultiSpecFragment.EcMultiSpecAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSpecSelected() {
        EcomMultiSpecFragment fragment = adapter.fragment();
        // The match is looked up before the rows redraw, and whatever findMatchingOption returns
        // is set on the header as it is.
        fragment.productViewHolder.setSelectedOption(fragment.findMatchingOption());
        fragment.refreshAdapters();
    }
}
