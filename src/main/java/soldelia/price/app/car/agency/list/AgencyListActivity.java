/*
 * Hosts the car agency list screen. onCreate inflates the layout and sets up the toolbar's
 * navigation click, its menu and the menu's item clicks, each listener being given this activity.
 * It then puts an AgencyListFragment into the content container, unless one is already there.
 * Toolbar and other views are looked up through a lazily built cache keyed by view id.
 */
package soldelia.price.app.car.agency.list;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.car.agency.list.AgencyListFragment;
import soldelia.price.app.car.agency.list.MenuClickListener;
import soldelia.price.app.car.agency.list.NavigationClickListener;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class AgencyListActivity extends BaseDaggerActivity {

	@Inject public AppNavigator dataService;
	@Inject
	@Named("fragment_manager") public FragmentManager fragmentManager;
	/**
	 * Maps a view id to the view found for it. It is created on first lookup and stays null until
	 * then.
	 */
	public HashMap viewCache;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_agency_list);
		((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
		((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.menu_car_agency_center);
		((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new MenuClickListener(this));
		// The injected manager must already be set here. A null one makes Kotlin's Intrinsics
		// throw, naming the property "fm".
		FragmentManager fragmentManager = this.fragmentManager;
		if (fragmentManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("fm");
			throw null;
		}
		// Adds the fragment only when the container is empty, so a fragment already in
		// R.id.content is not stacked under a second copy.
		if (fragmentManager.findFragmentById(R.id.content) == null) {
			if (fragmentManager != null) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.add(R.id.content, new AgencyListFragment());
				transaction.commit();
			} else {
				Intrinsics.throwUninitializedPropertyAccessException("fm");
				throw null;
			}
		}
	}

	/**
	 * Returns the cached view for an id, or calls findViewById and stores the result. A missing
	 * view is stored as null, so later calls look it up again.
	 */
	public View _$_findCachedViewById(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		Object o = this.viewCache.get(i);
		if (o == null) {
			o = findViewById(i);
			this.viewCache.put(i, o);
		}
		return (View) o;
	}

	/**
	 * Empties the cache so that later lookups go back to findViewById. If the cache was never
	 * created, nothing happens.
	 */
	public void _$_clearFindViewByIdCache() {
		HashMap hashMap = this.viewCache;
		if (hashMap != null) {
			hashMap.clear();
		}
	}
}
