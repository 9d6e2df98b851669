package soldelia.price.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import soldelia.price.base.dto.TOption;
import soldelia.price.base.dto.TOptionGroup;
import soldelia.price.util.SortOptionLoader;

/** The sort options of a group (e.g. "product_review"), the current one checked; the one picked goes to the listener. */
public class SortOptionDialog extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, TOption option);
    }

    public String groupName;
    public OnOptionSelectedListener listener;
    public int selected;

    public static SortOptionDialog newInstance(String groupName, OnOptionSelectedListener listener, int selected) {
        SortOptionDialog dialog = new SortOptionDialog();
        dialog.groupName = groupName;
        dialog.listener = listener;
        dialog.selected = selected;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TOptionGroup group = SortOptionLoader.getOptionGroup(groupName);
        final ArrayList<TOption> options = group == null || group.getOption() == null ? new ArrayList<TOption>() : group.getOption();
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getOptionName();
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(names, selected, (d, which) -> {
                    if (listener != null) {
                        listener.onOptionSelected(which, options.get(which));
                    }
                    d.dismiss();
                })
                .create();
    }
}
