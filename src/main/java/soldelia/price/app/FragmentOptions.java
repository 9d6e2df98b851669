/*
 * Shows a single line of text: the given text when it is non-empty, otherwise a welcome with the
 * logged-in member's username.
 */
package soldelia.price.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import soldelia.price.dto.TMember;
import soldelia.price.util.LoginManager;

/**
 * The page a host shows after a mobile registration went through (fromRegistration): the new
 * member's username, or {@code text} when one is given.
 */
public class FragmentOptions extends Fragment {

    public BaseActivity host;
    public boolean fromRegistration;
    public String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // With no activity there is no member, so the welcome is skipped.
        TMember member = getActivity() != null ? LoginManager.getInstance(getActivity()).getMember() : null;
        if (text != null && !text.isEmpty()) {
            view.setText(text);
        } else if (fromRegistration && member != null) {
            view.setText(getString(R.string.pr_register_welcome, member.getUsername()));
        }
        return view;
    }
}
