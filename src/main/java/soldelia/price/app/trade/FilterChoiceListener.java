/*
 * Applies the status chosen in the filter dialog: it closes the dialog, stores the status and its
 * label, updates the filter text and reloads the list with a progress indicator.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

/** The status picked in my selling items' filter dialog: the list reloads with that status. */
public class FilterChoiceListener implements DialogInterface.OnClickListener {
    public final MyTradeProductFragment fragment;
    public final String[] choices;
    /**
     * Runs in parallel with choices: the label at index i names the status code at index i, so
     * both arrays need the same order and length.
     */
    public final String[] statuses;

    public FilterChoiceListener(MyTradeProductFragment fragment, String[] choices, String[] statuses) {
        this.fragment = fragment;
        this.choices = choices;
        this.statuses = statuses;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog does not close itself on a tap, so the listener has to.
        dialog.dismiss();
        // Stored before refreshItems is called, which is why the reload follows these assignments.
        fragment.status = statuses[which];
        fragment.filterName = choices[which];
        fragment.updateFilterText(fragment.filterName);
        fragment.showProgress(true);
        fragment.refreshItems();
    }
}
