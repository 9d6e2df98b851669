/*
 * Screen showing the signed-in user's own properties and favorites in two tabs, under a header
 * with the publisher role, username and avatar. onCreate gets HouseCenterViewModel from the
 * injected factory and observes it. A publisher value fills the header and builds the pager, an
 * error opens a dialog that closes the screen, and loading toggles a progress view. Views are
 * found through findCachedViewById. The app bar behavior shows or hides the create button while
 * content scrolls, and a click on the button opens the create screen and logs an analytics event.
 */
package soldelia.price.app.house.manage;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import soldelia.price.app.R;
import soldelia.price.app.house.dto.HousePublisher;
import soldelia.price.dto.TMember;
import soldelia.price.util.GAHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;
import soldelia.price.util.Navigator;
import soldelia.price.app.house.manage.HouseFavoriteListFragment;
import soldelia.price.dto.HouseListFragment;
import soldelia.price.util.MemberManager;
import soldelia.price.util.ErrorMessageHelper;

public final class HouseCenterActivity extends DaggerAppCompatActivity {
    @Inject
    @NotNull
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    @NotNull
    public MemberManager memberManager;
    @Inject
    @NotNull
    public Navigator navigator;
    private HouseCenterViewModel viewModel;
    /**
     * Created lazily by findCachedViewById and mapped from view id to view. Entries are never
     * removed, so they live as long as the activity.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Holds the current Picasso target until the avatar arrives; each bindPublisher call with a
     * non-empty avatar replaces it.
     */
    private AvatarTarget avatarTarget;

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_center);
        ((ImageView) findCachedViewById(R.id.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                supportFinishAfterTransition();
            }
        });
        // viewModelFactory must already be injected here; DaggerAppCompatActivity injects in its
        // onCreate, which super.onCreate has run.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HouseCenterViewModel.class);
        HouseCenterViewModel model = viewModel;
        if (model == null) {
            return;
        }
        model.publisher.observe(this, new Observer<HousePublisher>() {
            @Override
            public final void onChanged(@Nullable HousePublisher publisher) {
                // Each non-null publisher rebinds the header and installs a fresh pager adapter,
                // so a repeated value rebuilds both tabs.
                if (publisher != null) {
                    bindPublisher(HouseCenterActivity.this, publisher);
                    setupViewPager(HouseCenterActivity.this);
                }
            }
        });
        model.error.observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(@Nullable Object error) {
                if (error != null) {
                    // The dialog can't be cancelled, so the only way out is OK, which closes the
                    // screen after any shared-element transition.
                    new AlertDialog.Builder(HouseCenterActivity.this)
                            .setMessage(ErrorMessageHelper.toMessage(error, HouseCenterActivity.this))
                            .setNeutralButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    supportFinishAfterTransition();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        });
        model.loading.observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(@Nullable Boolean loading) {
                if (loading != null) {
                    View progressView = findCachedViewById(R.id.progressView);
                    // true makes the progress view visible, false sets it to GONE, and a null
                    // value leaves it as it was.
                    progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
                }
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) findCachedViewById(R.id.appBarLayout);
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        // The behavior is set only when the app bar's parent is a CoordinatorLayout; otherwise
        // scrolling never hides the create button.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(new FabScrollBehavior(this));
        }

        // throttleFirst passes the first click in each 250 ms window and drops the rest, so a
        // quick double tap opens the create screen once.
        RxView.clicks((FloatingActionButton) findCachedViewById(R.id.btnCreate))
                .throttleFirst(250L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object o) {
                        Navigator.openHouseCreateScreen(HouseCenterActivity.this, null, null, null, 14);
                        // The event uses category "user", with an action formed by inserting
                        // GA_LABEL_MY_TAB into GA_LOG_PROPERTY_CREATE_BUTTON.
                        GAHelper.sendEvent(HouseCenterActivity.this, "user",
                                String.format(GAHelper.GA_LOG_PROPERTY_CREATE_BUTTON, GAHelper.GA_LABEL_MY_TAB));
                    }
                });
    }

    public static final void bindPublisher(HouseCenterActivity activity, @NotNull HousePublisher publisher) {
        // The literal is the receiver of equals, so null flags are fine. The agent flag wins when
        // both flags are "Y", and if neither is "Y" the label keeps its layout text.
        if ("Y".equals(publisher.isRoleEstateAgent())) {
            TextView publisherType = (TextView) activity.findCachedViewById(R.id.tvPublisherType);
            publisherType.setText("代理人");
        } else if ("Y".equals(publisher.isRoleEstateOwner())) {
            TextView publisherType = (TextView) activity.findCachedViewById(R.id.tvPublisherType);
            publisherType.setText("業主");
        }

        // With no stored member, the username and avatar keep their layout contents.
        TMember member = activity.memberManager.loadAuth();
        if (member != null) {
            TextView username = (TextView) activity.findCachedViewById(R.id.tvUsername);
            username.setText(member.getUsername());
            TextView usernameAgain = (TextView) activity.findCachedViewById(R.id.tvUsername);
            usernameAgain.setText(member.getUsername());
            // TextUtils.isEmpty covers both null and "", and either skips the image load.
            if (TextUtils.isEmpty(member.getAvatar())) {
                return;
            }

            activity.avatarTarget = new AvatarTarget(activity);
            // With a Target, Picasso hands the placeholder drawable to AvatarTarget.onPrepareLoad
            // instead of setting it on a view.
            Picasso.with(activity)
                    .load(member.getAvatar())
                    .placeholder(R.drawable.placeholder_merchant)
                    .into(activity.avatarTarget);
        }
    }

    public static final void setupViewPager(HouseCenterActivity activity) {
        ViewPager viewPager = (ViewPager) activity.findCachedViewById(R.id.viewPager);
        // CenterPagerAdapter is an inner class, hence activity.new; setupWithViewPager then builds
        // the tabs from its getPageTitle values.
        viewPager.setAdapter(activity.new CenterPagerAdapter(activity.getSupportFragmentManager()));
        ((TabLayout) activity.findCachedViewById(R.id.tabLayout))
                .setupWithViewPager((ViewPager) activity.findCachedViewById(R.id.viewPager));
    }

    // Looks a view up once and keeps it for later calls
    public final View findCachedViewById(int id) {
        // The map is made on first use. A missing id stores null, and get treats null as absent,
        // so later calls for that id try findViewById again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Two fixed pages: position 0 is the user's own list and position 1 is the favorites list,
     * with titles in the same order.
     */
    final class CenterPagerAdapter extends FragmentPagerAdapter {
        public CenterPagerAdapter(@NotNull FragmentManager fm) {
            super(fm);
        }

        @Override
        @NotNull
        public final Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position,
            // so each call builds a new one; with a count of 2, only position 1 reaches this
            // branch.
            if (position != 0) {
                return new HouseFavoriteListFragment();
            }
            return new HouseListFragment();
        }

        @Override
        public final int getCount() {
            return 2;
        }

        @Override
        @Nullable
        public final CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "我的樓盤";
                case 1:
                    return "收藏樓盤";
                // Any position other than 0 or 1 gets an empty title.
                default:
                    return "";
            }
        }
    }
}
