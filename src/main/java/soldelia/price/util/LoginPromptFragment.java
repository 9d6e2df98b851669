/*
 * A stateless fragment with one button that opens the login flow through AppUtils.requireLogin;
 * newInstance therefore needs no arguments.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import soldelia.price.app.R;

/** The member's referral form's way in for those without an account at hand: the login dialog. */
public class LoginPromptFragment extends Fragment {

    public static LoginPromptFragment newInstance() {
        return new LoginPromptFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_prompt, container, false);
        // Passes this fragment to requireLogin with both other arguments null.
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> AppUtils.requireLogin(this, null, null));
        return view;
    }
}
