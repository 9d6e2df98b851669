/*
 * Builds an AlertDialog from the option group stored under groupKey. Picking a row records the
 * index, informs both listener fields (either may be null), then dismisses the dialog. newInstance
 * sets only optionSelectedListener; listener must be assigned separately.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.util.SortOptionLoader;

/**
 * The sort options of one group (from the sort options the app loaded at start) as a single-choice
 * list; the chosen one is reported and the dialog closes.
 */
public class SortOptionDialog extends PopupDialog {

    /** Told the group, the index and the option chosen. */
    public interface SortOptionListener {
        void select(String propgroupId, int selectIndex, TOption item);
    }

    /** Told the index and the option chosen. */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, TOption option);
    }

    public SortOptionListener listener;
    public OnOptionSelectedListener optionSelectedListener;
    /**
     * Empty by default; newInstance replaces it with the caller's key.
     */
    public String groupKey = "";
    /**
     * The row checked when the dialog opens; it is updated on each pick.
     */
    public int selectedIndex;

    public static SortOptionDialog newInstance(String groupKey, OnOptionSelectedListener listener, int selectedIndex) {
        SortOptionDialog dialog = new SortOptionDialog();
        dialog.groupKey = groupKey;
        dialog.optionSelectedListener = listener;
        dialog.selectedIndex = selectedIndex;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TOptionGroup group = SortOptionLoader.getOptionGroup(groupKey);
        // A missing group or option list gives an empty list, so the dialog opens with no rows.
        final ArrayList<TOption> options = group == null || group.getOption() == null ? new ArrayList<TOption>() : group.getOption();
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            // Row i shows the name of options.get(i), so a clicked index maps straight back to its
            // option.
            names[i] = options.get(i).getOptionName();
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, selectedIndex, (dialog, which) -> {
                    selectedIndex = which;
                    if (listener != null) {
                        // Both listeners receive the same index and option; only this one also
                        // gets the group key.
                        listener.select(groupKey, which, options.get(which));
                    }
                    if (optionSelectedListener != null) {
                        optionSelectedListener.onOptionSelected(which, options.get(which));
                    }
                    dismiss(false);
                })
                .create();
    }
}
