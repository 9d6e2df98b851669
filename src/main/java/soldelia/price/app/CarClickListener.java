/*
 * Click listener on my profile that opens CarCenterActivity, the member's car listings.
 */
package soldelia.price.app;

import android.view.View;
import android.content.Intent;

/** My profile's row that opens the member's car listings. */
public class CarClickListener implements View.OnClickListener {

    public final MyProfileMainFragment fragment;

    public CarClickListener(MyProfileMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Skipped once the fragment is detached, since the intent needs the activity as its
        // context.
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), soldelia.price.app.car.manage.CarCenterActivity.class));
        }
    }
}
