package soldelia.price.app;

import androidx.fragment.app.Fragment;

/**
 * A page between a ReferralParentFragment and the type forms it shows (the guest's pager of
 * forms); the forms look through it for the parent.
 */
public class ReferralWrapperFragment extends Fragment {
}
