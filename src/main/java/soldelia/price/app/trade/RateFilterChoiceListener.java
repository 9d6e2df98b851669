/*
 * Choice handler for the rating filter dialog. titles and values are parallel arrays read at the
 * chosen index. The value becomes the fragment's userType and the title becomes its filter text.
 * The list is then reloaded.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

/** The side picked in my ratings' filter dialog (to me / from me): the list reloads. */
public class RateFilterChoiceListener implements DialogInterface.OnClickListener {
    public final MyTradeRateFragment fragment;
    public final String[] titles;
    public final String[] values;

    public RateFilterChoiceListener(MyTradeRateFragment fragment, String[] titles, String[] values) {
        this.fragment = fragment;
        this.titles = titles;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so the reload runs with the list screen in view.
        dialog.dismiss();
        fragment.userType = values[which];
        fragment.filterTitle = titles[which];
        fragment.setFilterText(fragment.filterTitle);
        // The progress indicator is shown before refresh so the reload is visible while it runs.
        fragment.setProgressVisible(true);
        fragment.refresh();
    }
}
