/*
 * Sets up the merchant directory list screen. It inflates the layout and gives the toolbar a back
 * icon, a menu and their click listeners. It then gets a MerchantDirViewModel from the injected
 * factory and mirrors its title into the toolbar. Last, it puts a MerchantDirFragment into the
 * content container when that container is empty. If the injected factory or fragment manager is
 * still null when onCreate reads it, an uninitialized-property exception is thrown instead.
 */
package soldelia.price.app.merchantdir.list;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.merchantdir.list.BackClickListener;
import soldelia.price.app.merchantdir.list.MenuItemClickListener;
import soldelia.price.app.merchantdir.list.MerchantDirFragment;
import soldelia.price.app.merchantdir.list.MerchantDirViewModel;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

public final class MerchantDirListActivity extends BaseDaggerActivity {
    /** Extras of the intent that opens the list: the directory category's id and name (none: all merchants). */
    public static final String EXTRA_CATEGORY_ID = "extra_category_id", EXTRA_CATEGORY_NAME = "extra_category_name";
    /**
     * Map from view id to view, created on first lookup, so repeated toolbar lookups skip
     * findViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Injected under the "fragment_manager" name; onCreate uses it both to test the content
     * container and to add the list fragment.
     */
    @Inject
    @Named("fragment_manager")
    public FragmentManager fragmentManager;
    @Inject
    public AppNavigator navigator;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Assigned in onCreate from the provider; this class reads only its title.
     */
    public MerchantDirViewModel viewModel;

    /**
     * Returns the stored view for the id, or looks it up and stores it on first request; a lookup
     * that found nothing stores null, which get returns again, so such an id is searched anew on
     * every call.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Does nothing when no lookup has happened yet; otherwise the next lookups go back to the view
     * hierarchy.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be in place before the toolbar lookups below, since they go through
        // findViewById.
        setContentView((int) R.layout.activity_merchant_directory_list_main);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationIcon((int) R.drawable.actionbar_back_light);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new BackClickListener(this));
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
        // inflateMenu adds to whatever the menu already holds, so it is cleared first to keep one
        // copy of menu_merchant_dir_main.
        toolbar.getMenu().clear();
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.menu_merchant_dir_main);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new MenuItemClickListener(this));
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            // A provider scoped to this activity hands back the same view model instance for the
            // activity's lifetime, including across configuration changes.
            ViewModel model = new ViewModelProvider(this, factory).get(MerchantDirViewModel.class);
            Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026ainViewModel::class.java)");
            MerchantDirViewModel merchantDirViewModel = (MerchantDirViewModel) model;
            this.viewModel = merchantDirViewModel;
            if (merchantDirViewModel != null) {
                // Each emitted title string is written into the toolbar; the observer is bound to
                // this activity's lifecycle, so it receives values only while the activity is
                // started.
                merchantDirViewModel.title.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        String str = (String) o;
                        Toolbar toolbar = (Toolbar) MerchantDirListActivity.this._$_findCachedViewById(R.id.toolbar);
                        Intrinsics.checkExpressionValueIsNotNull(toolbar, "toolbar");
                        toolbar.setTitle(str);
                    }
                });
                FragmentManager fm = this.fragmentManager;
                if (fm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fm");
                    throw null;
                } else if (fm.findFragmentById(R.id.content) == null) {
                    FragmentManager fm2 = this.fragmentManager;
                    if (fm2 != null) {
                        FragmentTransaction transaction = fm2.beginTransaction();
                        transaction.add(R.id.content, new MerchantDirFragment());
                        transaction.commit();
                        // Returning here skips the exception below, which is reached only if the
                        // manager became null between the two reads.
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fm");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }
}
