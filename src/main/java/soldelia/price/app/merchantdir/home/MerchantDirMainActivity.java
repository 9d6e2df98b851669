/*
 * Shows the merchant list screen: a toolbar with a back icon, a fixed title and its own menu, and
 * a MerchantDirMainFragment placed in the content container. Navigation and menu clicks go to
 * listener objects that are given this activity. The fragment manager is injected and read in
 * onCreate, and views are found once by id and kept in a map.
 */
package soldelia.price.app.merchantdir.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.merchantdir.home.MerchantDirMainFragment;
import soldelia.price.app.merchantdir.home.MerchantDirMenuListener;
import soldelia.price.app.merchantdir.home.MerchantDirNavigationListener;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class MerchantDirMainActivity extends BaseDaggerActivity {
    public HashMap viewCache;
    @Inject
    public AppNavigator merchantDirPresenter;
    @Inject
    @Named("fragment_manager")
    public FragmentManager fm;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_merchant_directory_main);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationIcon(R.drawable.actionbar_back_light);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new MerchantDirNavigationListener(this));
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        toolbar.setTitle("商戶列表");
        Toolbar toolbar2 = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        // Clearing first keeps inflateMenu from adding the menu_merchant_dir_main items next to
        // any items the toolbar already holds.
        toolbar2.getMenu().clear();
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.menu_merchant_dir_main);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new MerchantDirMenuListener(this));
        // A new MerchantDirMainFragment is committed only when findFragmentById returns null for R.id.content.
        // Otherwise the existing fragment is kept and no second copy is added.
        if (this.fm.findFragmentById(R.id.content) == null) {
            FragmentTransaction transaction = this.fm.beginTransaction();
            transaction.add(R.id.content, new MerchantDirMainFragment());
            transaction.commit();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Dropping the cached views makes the next _$_findCachedViewById call look each id up
        // again with findViewById, for example after the content view changes.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A missing view is cached as null and so is looked up again on each call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
