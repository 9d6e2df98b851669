/*
 * Writes the tapped value into the adapter's selectedSpecIds slot for its current spec row, then
 * redraws the list and notifies the adapter's listener.
 */
package soldelia.price.app.ecSpec;

import android.view.View;

import soldelia.price.dto.EComSpec;

/**
 * A tap on a value of a spec row: it becomes the row's choice, or is unpicked when it already was
 * (the selection keeps one slot per spec row); the sheet is told.
 */
public class SpecItemClickListener implements View.OnClickListener {
    private final ECMultiSpecItemAdapter adapter;
    private final EComSpec spec;

    public SpecItemClickListener(ECMultiSpecItemAdapter adapter, ECMultiSpecItemAdapter.ViewHolder holder, EComSpec spec, int position) {
        this.adapter = adapter;
        this.spec = spec;
    }

    @Override
    public void onClick(View view) {
        // With no current spec row there is no slot to write, so the tap does nothing.
        if (!adapter.hasSelectedIndex()) {
            return;
        }
        boolean picked = adapter.isSameSpecId(adapter.selectedSpecIds.get(adapter.specIndex), spec.getId());
        // An empty string marks the row as unpicked, so tapping the chosen value again clears its
        // slot.
        adapter.selectedSpecIds.set(adapter.specIndex, picked ? "" : spec.getId());
        adapter.notifyDataSetChanged();
        adapter.listener.onSpecSelected();
    }
}
