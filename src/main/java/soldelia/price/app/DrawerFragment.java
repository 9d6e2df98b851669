/*
 * Side drawer fragment whose items get their click handlers when its view is created. The price
 * and trade items call MainActivity.openSection with "" and "TRA". The other items go to openPage,
 * which closes the drawer and then opens a fragment in the main screen or starts a separate
 * activity. Both paths do nothing unless the host is a MainActivity.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The main screen's side drawer: the app's sections, the price home and the second-hand trade
 * market, and the other top-level pages (my account, the shop, my shop orders, houses, my property
 * listings, cars, the merchant directory, currency settings, browsing history). Choosing one shows
 * it in the main screen (or starts its screen) and closes the drawer; my account's page asks for the
 * login itself when logged out. The main screen rebuilds it (detach/attach) after a login or logout.
 */
public class DrawerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        view.findViewById(R.id.drawer_item_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price item passes an empty section string.
                openSection("");
            }
        });
        view.findViewById(R.id.drawer_item_trade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSection("TRA");
            }
        });
        // These items share one kind of listener; openPage tells them apart by the clicked view's
        // id.
        int[] pages = {R.id.drawer_item_my, R.id.drawer_item_shop, R.id.drawer_item_my_orders, R.id.drawer_item_house,
                R.id.drawer_item_house_center, R.id.drawer_item_car, R.id.drawer_item_merchant_dir, R.id.drawer_item_fx,
                R.id.drawer_item_history};
        for (int page : pages) {
            view.findViewById(page).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPage(v.getId());
                }
            });
        }
        return view;
    }

    /** A page of the side menu: a fragment in the main screen's container, an activity by its class. */
    private void openPage(int item) {
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity main = (MainActivity) getActivity();
        main.closeDrawer();
        // My account, the shop, my orders and history open fragments with addToBackStack true;
        // every other item starts an activity.
        if (item == R.id.drawer_item_my) {
            main.openFragment(null, new MyProfileMainFragment(), true);
        } else if (item == R.id.drawer_item_shop) {
            main.openFragment(null, EcomProductListMainFragment.newInstance(""), true);
        } else if (item == R.id.drawer_item_my_orders) {
            main.openFragment(null, new EcomMyOrdersFragment(), true);
        } else if (item == R.id.drawer_item_history) {
            main.openFragment(null, BrowsingHistoryFragment.newInstance(), true);
        } else {
            // Any id not matched above falls through to FxSettingsActivity. An id added to pages
            // without its own branch here would therefore open the currency settings.
            Class<?> screen = item == R.id.drawer_item_house ? soldelia.price.app.house.list.HouseMainActivity.class
                    : item == R.id.drawer_item_house_center ? soldelia.price.app.house.manage.HouseCenterActivity.class
                    : item == R.id.drawer_item_car ? soldelia.price.app.car.home.CarMainActivity.class
                    : item == R.id.drawer_item_merchant_dir ? soldelia.price.app.merchantdir.home.MerchantDirMainActivity.class
                    : soldelia.price.app.fx.FxSettingsActivity.class;
            // The activity is started from the MainActivity context, so the new screen opens on
            // top of the main screen.
            startActivity(new Intent(main, screen));
        }
    }

    private void openSection(String section) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openSection(section, null);
        }
    }
}
