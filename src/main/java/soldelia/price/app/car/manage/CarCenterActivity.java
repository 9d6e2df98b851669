/*
 * Shows the user's car centre: a header with the publisher's role label and the logged-in member's
 * name and avatar, a four-tab pager of managed and favourite lists, a loading indicator, an error
 * dialog, and a create button. A view model from the injected factory drives the screen through
 * three live-data streams. The tabs are built only when publisher data arrives, and each new
 * publisher value rebuilds the header and replaces the pager adapter. Views are looked up through
 * a per-activity id cache, which the scroll behaviour also uses to show or hide the create button.
 */
package soldelia.price.app.car.manage;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.util.Analytics;
import soldelia.price.util.LoginManager;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.car.manage.AvatarTarget;
import soldelia.price.app.car.manage.CarCenterViewModel;
import soldelia.price.app.car.manage.CarFavouriteFragment;
import soldelia.price.app.car.manage.CarManageFragment;
import soldelia.price.util.AppHelper;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.app.car.dto.CarPublisher;
import soldelia.price.dto.TMember;

import androidx.fragment.app.FragmentPagerAdapter;

import com.jakewharton.rxbinding2.view.RxView;

public final class CarCenterActivity extends BaseDaggerActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Maps a view id to its View. It is created on first lookup and emptied by
     * _$_clearFindViewByIdCache.
     */
    public HashMap _$_findViewCache;

    @Inject
    public LoginManager memberManager;

    @Inject
    public AppNavigator navigator;
    public CarCenterViewModel viewModel;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Pages 0 and 1 are manage lists keyed by "extra_category_id" ("1", then "2"). Pages 2 and 3
     * are favourite lists keyed by "extra_category" ("1", then "2"). The titles in getPageTitle
     * follow the same order.
     */
    public final class CarPagerAdapter extends FragmentPagerAdapter {
        public CarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arg;
            if (position == 0) {
                Fragment fragment = new CarManageFragment();
                arg = new Bundle();
                arg.putString("extra_category_id", "1");
                fragment.setArguments(arg);
                return fragment;
            } else if (position == 1) {
                Fragment fragment2 = new CarManageFragment();
                arg = new Bundle();
                arg.putString("extra_category_id", "2");
                fragment2.setArguments(arg);
                return fragment2;
            } else if (position != 2) {
                Fragment fragment3 = new CarFavouriteFragment();
                arg = new Bundle();
                arg.putString("extra_category", "2");
                fragment3.setArguments(arg);
                return fragment3;
            } else {
                Fragment fragment4 = new CarFavouriteFragment();
                arg = new Bundle();
                arg.putString("extra_category", "1");
                fragment4.setArguments(arg);
                return fragment4;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 3 gets an empty title.
            if (position == 0) {
                return "汽車管理";
            }
            if (position == 1) {
                return "零件管理";
            }
            if (position != 2) {
                return position != 3 ? "" : "零件收藏";
            }
            return "汽車收藏";
        }
    }

    /**
     * A cached non-null view is returned directly. On a miss the view is found with findViewById
     * and stored. A null result is stored too, but since get then returns null, the lookup simply
     * repeats on the next call.
     */
    @Override
    public View _$_findCachedViewById(int num) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(num));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(num);
        this._$_findViewCache.put(Integer.valueOf(num), findViewById);
        return findViewById;
    }

    /**
     * Empties the map but keeps it, so later lookups refill it.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * viewModelFactory is read right after super.onCreate, so injection must already have happened
     * by then. setContentView must come before every cached lookup, or the lookups return null.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_car_center);
        ((ImageView) _$_findCachedViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CarCenterActivity.this.supportFinishAfterTransition();
            }
        });
        CarCenterViewModel model = new ViewModelProvider(this, this.viewModelFactory).get(CarCenterViewModel.class);
        this.viewModel = model;
        if (model != null) {
            // Runs on every publisher value: it refreshes the header and installs a new pager
            // adapter each time.
            model.publisherLiveData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    CarPublisher publisher = (CarPublisher) o;
                    CarCenterActivity activity = CarCenterActivity.this;
                    String roleName = publisher.getRoleName();
                    TextView tvPublisherType = (TextView) activity._$_findCachedViewById(R.id.tvPublisherType);
                    // A null or empty role hides the label. A non-empty role sets the text but
                    // leaves the visibility as it is.
                    if (roleName == null || roleName.length() == 0) {
                        tvPublisherType.setVisibility(View.GONE);
                    } else {
                        tvPublisherType.setText(publisher.getRoleName());
                    }
                    ImageView imgAvatar = (ImageView) activity._$_findCachedViewById(R.id.imgAvatar);
                    // Glide delivers the loaded bitmap to this target rather than directly into
                    // imgAvatar.
                    AvatarTarget target = new AvatarTarget(activity, imgAvatar);
                    LoginManager loginManager = activity.memberManager;
                    TMember member = loginManager.member;
                    // The name and avatar come from the logged-in member, not from the publisher.
                    // With no member, both are left untouched.
                    if (member != null) {
                        TextView tvUsername = (TextView) activity._$_findCachedViewById(R.id.tvUsername);
                        tvUsername.setText(member.getUsername());
                        RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap();
                        builder.load(member.getAvatar());
                        builder.apply(new RequestOptions().placeholder(R.drawable.placeholder_merchant)).into(target);
                    }
                    ViewPager pager = (ViewPager) activity._$_findCachedViewById(R.id.viewPager);
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    pager.setAdapter(activity.new CarPagerAdapter(supportFragmentManager));
                    ((TabLayout) activity._$_findCachedViewById(R.id.tabLayout))
                            .setupWithViewPager((ViewPager) activity._$_findCachedViewById(R.id.viewPager));
                    ViewPager pager1 = (ViewPager) activity._$_findCachedViewById(R.id.viewPager);
                    // A limit of 3 on four pages keeps every page's fragment alive once the pager
                    // has created it.
                    pager1.setOffscreenPageLimit(3);
                }
            });
            // Starts hidden, and loadingLiveData toggles it afterwards.
            View progressView = _$_findCachedViewById(R.id.progressView);
            progressView.setVisibility(View.GONE);
            model.errorLiveData.observe(this, new Observer<Object>() {
                @Override
                public final void onChanged(Object o) {
                    // A null error is ignored. Any other error shows a non-cancelable dialog whose
                    // only button closes the screen.
                    if (o != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CarCenterActivity.this);
                        String message = AppHelper.getErrorMessage(o, CarCenterActivity.this);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                CarCenterActivity.this.supportFinishAfterTransition();
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            });
            model.loadingLiveData.observe(this, new Observer() {
                @Override
                public void onChanged(Object o) {
                    Boolean loading = (Boolean) o;
                    // A null value leaves the indicator as it is. true shows it and false hides
                    // it.
                    if (loading != null) {
                        boolean booleanValue = loading;
                        View view = CarCenterActivity.this._$_findCachedViewById(R.id.progressView);
                        view.setVisibility(booleanValue ? View.VISIBLE : View.GONE);
                    }
                }
            });
            // The scroll behaviour is attached only when the app bar sits directly in a
            // CoordinatorLayout.
            LinearLayout appBarLayout = (AppBarLayout) _$_findCachedViewById(R.id.appBarLayout);
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(new FabBehavior(this));
            }
            // throttleFirst lets the first tap through and drops any others within 250 ms. For
            // example, taps at 0, 100 and 300 ms open the create screen at 0 and 300.
            RxView.clicks((FloatingActionButton) _$_findCachedViewById(R.id.btnCreate)).throttleFirst(250L, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object o) {
                    CarCenterActivity activity = CarCenterActivity.this;
                    AppNavigator appNavigator = activity.navigator;
                    AppNavigator.openCarCreate(appNavigator, activity, null, null, 6);
                    String format = Analytics.GA_LOG_CAR_CREATE_BUTTON;
                    // The event label is the create-button template filled with the car-centre
                    // value. The event carries custom dimension 1 set to the car dimension.
                    String label = String.format(format, Analytics.GA_CAR_CENTER);
                    HashMap<Integer, String> map = new HashMap<>();
                    map.put(1, Analytics.GA_DIMENSION_CAR);
                    Analytics.logEvent(activity, "user", label, map);
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }

    public static final class FabBehavior extends AppBarLayout.Behavior {
        /**
         * Kept so the behaviour can reach the create button through the activity's view cache.
         */
        public final CarCenterActivity activity;

        public FabBehavior(CarCenterActivity activity) {
            this.activity = activity;
        }

        /**
         * A scroll that consumes no vertical distance (dyConsumed == 0) leaves the button
         * unchanged.
         */
        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // Show the create button while scrolling up, hide it while scrolling down
            if (dyConsumed < 0) {
                ((FloatingActionButton) activity._$_findCachedViewById(R.id.btnCreate)).show();
            } else if (dyConsumed > 0) {
                ((FloatingActionButton) activity._$_findCachedViewById(R.id.btnCreate)).hide();
            }
        }
    }
}
