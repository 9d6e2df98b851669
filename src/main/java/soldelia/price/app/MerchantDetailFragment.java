/*
 * Shows one merchant's details in a list header above its branch rows, over a map of branch
 * markers that uses Google Maps when Play services are available and Huawei maps otherwise.
 * Details are requested by loadMerchantDetail; once merchant is set, a BranchAdapter page load
 * fills the header, rebuilds the markers and moves the camera. Tapping a row or a marker selects a
 * branch: its marker turns selected, mapPositioner animates and a copy of the row is pinned in
 * fakeBranchCellContainer. A tap on that copy or a back press undoes the selection. The nested
 * listeners and helper classes share the fragment's public fields.
 */
package soldelia.price.app;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.BackClickListener;
import soldelia.price.app.BaseToolbarFragment;
import soldelia.price.app.BookmarkRemoveErrorListener;
import soldelia.price.app.BookmarkSuccessListener;
import soldelia.price.app.ContactClickListener;
import soldelia.price.app.GoogleMapReadyCallback;
import soldelia.price.app.HeaderClickListener;
import soldelia.price.app.HeaderGlobalLayoutListener;
import soldelia.price.app.HeaderLayoutRunnable;
import soldelia.price.app.HeaderPaddingRunnable;
import soldelia.price.app.HuaweiMapReadyCallback;
import soldelia.price.app.ImStatusConsumer;
import soldelia.price.app.ImStatusErrorConsumer;
import soldelia.price.app.MerchantDetailErrorListener;
import soldelia.price.app.MerchantDetailSuccessListener;
import soldelia.price.app.MerchantPageRedirect;
import soldelia.price.app.MerchantStatusListener;
import soldelia.price.app.MoreClickListener;
import soldelia.price.app.ProductListClickListener;
import soldelia.price.app.StaggeredInitFirst;
import soldelia.price.app.StaggeredInitFourth;
import soldelia.price.app.StaggeredInitSecond;
import soldelia.price.app.StaggeredInitThird;
import soldelia.price.app.StickyLogoAnimatorListener;
import soldelia.price.app.StickyLogoLoadCallback;
import soldelia.price.app.StickyLogoScrollRunnable;
import soldelia.price.app.StickyLogoUpdateListener;
import soldelia.price.app.UserReviewClickListener;
import soldelia.price.app.PriceCardBinder;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;
import soldelia.price.app.di.AppComponentImpl;
import soldelia.price.app.LoginCallback;
import soldelia.price.dto.BranchListAdapter;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.Marker;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import soldelia.price.app.messenger.service.legacy.LegacyService;
import soldelia.price.app.messenger.service.legacy.UserStatusWrapper;
import soldelia.price.dto.ConfigChanges;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.MerchantStatusWrapper;
import soldelia.price.dto.TMerchant;
import soldelia.price.dto.TMerchantBranch;
import soldelia.price.dto.TMerchantDetailsWrapper;
import soldelia.price.dto.TMerchantLabel;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PagingListView;
import soldelia.price.ui.StarControl;

/**
 * Shows a merchant's details in the list header and its branches in the list and on a map.
 */
public class MerchantDetailFragment extends BaseToolbarFragment
{

    public static final String TAG = MerchantDetailFragment.class.getSimpleName();

    @BindView(R.id.tvContact)           public TextView tvContact;
    /**
     * Despite the inject annotations, onCreate assigns these three from App.component.
     */
    @Inject public LegacyService legacyService;
    @Inject public FirebaseAnalyticsHelper bookmarkService;
    @Inject public AppNavigator merchantStatusService;

    @BindView(R.id.btnBack)             public ImageView       btnBack;
    /**
     * Holds at most one row copy, since every add is preceded by removeAllViews. Having a child is
     * how back press and the sticky logo tell that a branch is selected.
     */
    @BindView(R.id.fakeBranchCellContainer)             public FrameLayout fakeBranchCellContainer;
    @BindView(R.id.fakeToolbarTitle)    public TextView        fakeToolbarTitle;

    /**
     * Its height minus a row's height is the offset at which a selected row is pinned in the list.
     */
    @BindView(R.id.bigMapContainer)     public RelativeLayout  bigMapContainer;
    @BindView(R.id.mapContainer)        public FrameLayout     mapContainer;
    /**
     * Anchor view whose height and top margin define the map window. Camera fitting reads its
     * size, and updateMapPositionerMargin centers mapContainer on it.
     */
    @BindView(R.id.mapPositioner)       public FrameLayout     mapPositioner;
    @BindView(R.id.pagingListView)      public PagingListView<TMerchantBranch> pagingListView;
    @BindView(R.id.ivLogoSticky)        public FadeInImageView ivLogoSticky;
    @BindView(R.id.loadingView)         public View            loadingView;
    @BindView(R.id.mViewStub)           public ViewStub        mViewStub;
    @BindView(R.id.btnContact)          public View            btnContact;
    /**
     * Its alpha runs from 0 to 1 as the header scrolls under the toolbar, and it is 1 whenever the
     * header row is off screen.
     */
    @BindView(R.id.whiteMask)           public View            whiteMask;

    public Toolbar                 toolbar;

    /**
     * Stays empty when no id argument is given, in which case onCreateView shows the no-data
     * dialog.
     */
    public String                  merchantId              = "";
    public MerchantDetailHeader    header;
    /**
     * Enables the bookmark menu item; loadMerchantDetail sets it to false before requesting
     * details.
     */
    public boolean                 bookmarkEnabled         = false;
    public BranchAdapter           branchAdapter;
    public View                    footerView;
    /**
     * Shared by both adapters, marker building and camera code. Markers skip null branches, so
     * marker index i matches branch index i only while branches holds no nulls. The click handlers
     * rely on that match.
     */
    public ArrayList<TMerchantBranch>  branches            = new ArrayList<TMerchantBranch>();
    /**
     * The map handles stay null until they are assigned outside this class; marker and camera code
     * check them before use.
     */
    public GoogleMap               googleMap;
    public ArrayList<com.google.android.gms.maps.model.Marker>      googleMarkers = new ArrayList<com.google.android.gms.maps.model.Marker>();
    public HuaweiMap               huaweiMap;
    public ArrayList<Marker>       huaweiMarkers           = new ArrayList<Marker>();
    /**
     * Null until details arrive. While it is null, loadPage takes the IM status path; once it is
     * set, loadPage fills the header. A ConfigChanges event resets it to null.
     */
    public TMerchant               merchant                = null;
    /**
     * The branch to preselect, taken from the arguments. When it is non-null, updateMapCamera also
     * tries to zoom to that branch.
     */
    public String                  targetBranchId          = null;

    public Handler                 scrollHandler           = new Handler();
    /**
     * Created in onCreate and disposed in onDestroy; loadPage adds the IM status subscription to
     * it.
     */
    public CompositeDisposable     disposables;

    /**
     * Polls every 500 ms until the adapter holds a branch whose id matches targetBranchId, then
     * simulates a tap on that row and stops polling. If no branch ever matches, it keeps
     * rescheduling itself until the view is destroyed.
     */
    public Runnable scrollToTargetRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Rescheduled before searching, so polling continues while the list, adapter or data
            // are not ready yet; only a match cancels it.
            scrollHandler.postDelayed(this, 500);
            String targetBranchId = MerchantDetailFragment.this.targetBranchId;
            PagingListView<TMerchantBranch> pagingListView = MerchantDetailFragment.this.pagingListView;
            if (pagingListView != null)
            {
                BranchAdapter adapter = (BranchAdapter) pagingListView.getAdapter();
                if (AppUtils.hasText(targetBranchId) && (adapter != null) && (adapter.getCount() > 0))
                {
                    // The loop keeps going after a match, so if several branches share the id,
                    // each of them is clicked.
                    for (int i = 0; i < MerchantDetailFragment.this.pagingListView.getAdapter().getCount(); i++)
                    {
                        TMerchantBranch b = adapter.getItem(i);
                        if (targetBranchId.equals(b.getBranchId()))
                        {
                            // A fresh row view is built because row i may not be on screen.
                            View v = adapter.getView(i, null, MerchantDetailFragment.this.pagingListView.getListView());
                            // The position includes header rows, as BranchItemClickListener
                            // expects. With one header and i = 2 it receives 3 and maps it back to
                            // branch index 2.
                            MerchantDetailFragment.this.pagingListView.getListView().getOnItemClickListener().onItemClick(
                                    MerchantDetailFragment.this.pagingListView.getListView(),
                                    v,
                                    MerchantDetailFragment.this.pagingListView.getHeaderViewsCount() + i,
                                    i);
                            scrollHandler.removeCallbacks(scrollToTargetRunnable);
                        }
                    }
                }
            }
        }
    };

    /**
     * Set in onViewCreated. basePadding is 10 dp, mapPadding is twice that and stickyTop is twice
     * mapPadding, e.g. 20, 40 and 80 px for a 20 px basePadding. anchorOffset is 150 dp, the gap
     * kept below the header content.
     */
    public int basePadding;
    public int mapPadding;
    public int stickyTop;
    public int anchorOffset;
    /**
     * bgColor is the toolbar color restored in onDestroyView. topInset is the toolbar height read
     * once in onActivityCreated and used as the fade distance in updateHeaderState.
     */
    public int bgColor, topInset;
    /**
     * Makes fadeInMerchantInfo run once per fragment; the header constructor also reads it for the
     * starting alpha of the merchant info.
     */
    public boolean headerAnimated = false;
    /**
     * Runs refreshRunnable, which reposts itself every minute until onStop removes it.
     */
    public Handler refreshHandler = new Handler();
    public String titleText = "", subtitleText = "";

    // Status of the merchant.
    public Response.Listener<MerchantStatusWrapper> statusCallback = new MerchantStatusListener(this);


    /* -------------- Public Helpers -------------- */

    public static MerchantDetailFragment newInstance(String merchantId, String targetBranchId, boolean isFullList)
    {
        MerchantDetailFragment f        = new MerchantDetailFragment();
        Bundle args = new Bundle();
        // These keys must match those read in onCreateView. The target branch key is left out when
        // null, so onCreateView then leaves targetBranchId null.
        args.putString("BUNDLE_KEY_MERCHANT_ID", merchantId);
        if (targetBranchId != null)
        {
            args.putString("BUNDLE_KEY_TARGET_BRANCH", targetBranchId);
        }
        args.putBoolean("BUNDLE_KEY_IS_FULL_LIST", isFullList);
        f.setArguments(args);

        return f;
    }


    /* -------------- Overrides -------------- */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Services are taken from the component directly, which requires App.component to be an
        // AppComponentImpl or the cast throws.
        AppComponentImpl component = (AppComponentImpl) App.component;
        legacyService = component.legacyServiceProvider.get();
        merchantStatusService = component.appNavigatorProvider.get();
        bookmarkService = component.firebaseAnalyticsHelper();
        // Created here and disposed in onDestroy, so subscriptions may be added at any point
        // between the two.
        disposables = new CompositeDisposable();
        setHasOptionsMenu(true);
        if (getActivity() != null)
        {
            Analytics.logScreen(getActivity(), Analytics.MERCHANT_DETAIL, null, null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // When shouldShow returns false the rest of the setup is skipped, so the list gets no
        // adapter, no listeners and no map.
        if (!ExperimentManager.getInstance(getActivity())
                .shouldShow("merchant_page", true, new MerchantPageRedirect(this)))
        {
            return;
        }

        btnBack.setOnClickListener(new BackClickListener(this));
        tvContact.setOnClickListener(new ContactClickListener(this));
        this.basePadding    = AppStrings.dpToPx(view.getContext(), 10.0F);
        this.mapPadding     = basePadding * 2;
        this.stickyTop      = mapPadding * 2;
        this.anchorOffset   = AppStrings.dpToPx(view.getContext(), 150.0F);
        ListView bid        = pagingListView.getListView();
        // A transparent selector and cache color hint stop rows from drawing a tap highlight or a
        // solid background while scrolling.
        bid.setSelector(new ColorDrawable(0));
        bid.setCacheColorHint(0);
        ivLogoSticky.setVisibility(View.GONE);

        FragmentActivity context    = getActivity();

        // The header is reused when it survives from an earlier view of this fragment, keeping its
        // bound fields and labelsBound state.
        if (header == null)
        {
            header          = new MerchantDetailHeader(context);
        }
        // It stays invisible until loadPage finds merchant set.
        if (merchant == null)
        {
            header.setVisibility(View.INVISIBLE);
        }
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderGlobalLayoutListener(this));
        header.setOnClickListener(new HeaderClickListener(this));
        header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added before setAdapter is called below. List positions then count this header, which
        // the click handlers subtract using getHeaderViewsCount.
        pagingListView.addHeaderView2(header);
        // Staggered initialization steps.
        pagingListView.postDelayed(new StaggeredInitFirst(this), 100);
        pagingListView.postDelayed(new StaggeredInitSecond(this), 200);
        pagingListView.postDelayed(new StaggeredInitThird(this), 300);
        pagingListView.postDelayed(new StaggeredInitFourth(this), 400);

        // The same Play services check chooses Google or Huawei in refreshMarkers, updateMapCamera
        // and every click handler, so the map fields they use match the map fragment created here.
        if (App.isGooglePlayServicesAvailable(getContext()))
        {
            com.google.android.gms.maps.SupportMapFragment mapFragment = new com.google.android.gms.maps.SupportMapFragment();
            mapFragment.getMapAsync(new GoogleMapReadyCallback(this));
            // The fragment is added only when the container exists and holds no fragment yet.
            // Otherwise the new fragment is not attached and the existing one stays.
            if ((getView() != null) &&
                    (getView().findViewById(R.id.mapContainer) != null) &&
                    (getChildFragmentManager().findFragmentById(R.id.mapContainer) == null))
            {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.mapContainer, mapFragment);
                ft.commit();
            }
        }
        else
        {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(new HuaweiMapReadyCallback(this));
            if ((getView() != null) &&
                    (getView().findViewById(R.id.mapContainer) != null) &&
                    (getChildFragmentManager().findFragmentById(R.id.mapContainer) == null))
            {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.mapContainer, mapFragment);
                ft.commit();
            }
        }

        // Adjust header padding
        updateHeaderPadding();

        // mapContainer is made as tall as the screen, and updateMapPositionerMargin then centers
        // it on mapPositioner. E.g. a 600 px positioner and a 1920 px screen give a top margin of
        // (600 − 1920) / 2 = −660 px.
        mapContainer.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels;
        updateMapPositionerMargin();

        branchAdapter = new BranchAdapter();
        pagingListView.setAdapter(branchAdapter);
        // setAdapter loads the first page itself.
        pagingListView.setExtendedOnScrollListener(new BranchScrollListener());
        pagingListView.setOnItemClickListener(new BranchItemClickListener());
        pagingListView.setEmptyView(null);

        // adjustFooterHeight later sets its height to pad short content.
        footerView          = new View(view.getContext());
        footerView.setBackgroundColor(getResources().getColor(R.color.bgLightGray));
        pagingListView.getListView().addFooterView(footerView);

        // Kept so onDestroyView can restore the toolbar after onActivityCreated made it
        // transparent.
        bgColor             = getResources().getColor(R.color.priceGreen2);

        ivLogoSticky.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                // With a branch selected, a logo tap deselects it
                                                // through the row copy's click listener; otherwise
                                                // it scrolls the list back toward the top.
                                                if (fakeBranchCellContainer.getChildCount() > 0)
                                                {
                                                    fakeBranchCellContainer.getChildAt(0).performClick();
                                                }
                                                else
                                                {
                                                    if (pagingListView.getListView().getChildAt(0).getTop() != 0)
                                                    {
                                                        // smoothScrollByOffset counts items, so
                                                        // Integer.MIN_VALUE scrolls up as far as the list
                                                        // allows. StickyLogoScrollRunnable follows one
                                                        // second later.
                                                        pagingListView.getListView().smoothScrollByOffset(Integer.MIN_VALUE);
                                                        v.postDelayed(new StickyLogoScrollRunnable(MerchantDetailFragment.this), 1000);
                                                    }
                                                }
                                            }
                                        }
        );

        // Does nothing until merchant is set.
        updateMerchantStatus();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Make the activity toolbar transparent
        if (getActivity() != null)
        {
            // topInset is read once here and not updated later.
            topInset = ((MainActivity) getActivity()).toolbar.getHeight();
            toolbar = ((MainActivity) getActivity()).toolbar;
            // The toolbar turns transparent for this screen; onDestroyView restores it to bgColor.
            toolbar.setBackgroundColor(0);
        }

        if ((pagingListView != null) &&
                (getActivity() != null) &&
                (((MainActivity) getActivity()).toolbar != null))
        {
            ((MainActivity) getActivity()).toolbar.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if ((getActivity() != null) &&
                            (((MainActivity) getActivity()).toolbar != null))
                    {
                        pagingListView
                                .setTopContentInset(((MainActivity) getActivity())
                                        .toolbar.getHeight());
                    }
                }
            });

            // Polling for the target branch starts only when an id was given; onDestroyView
            // cancels it.
            if (AppUtils.hasText(targetBranchId))
            {
                scrollHandler.postDelayed(scrollToTargetRunnable, 500);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            if (arguments.containsKey("BUNDLE_KEY_MERCHANT_ID"))
            {
                // Read with getSerializable although newInstance stores it with putString; for a
                // String both return the same object.
                merchantId      = (String) arguments.getSerializable("BUNDLE_KEY_MERCHANT_ID");

                // An empty or null id shows a dialog whose button goes back, but the view is still
                // inflated and returned.
                if ((merchantId == null) || (merchantId.length() == 0))
                {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.pr_alert_message_nodata)
                            .setPositiveButton(R.string.pr_general_back, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if ((getActivity() != null) &&
                                            (getActivity() instanceof MainActivity))
                                    {
                                        ((MainActivity) getActivity()).onBackPressed();
                                    }
                                }
                            }).create().show();
                }
            }
            // newInstance writes no such key; without it, branches stays the empty list.
            if (arguments.containsKey("BUNDLE_KEY_BRANCHS"))
            {
                branches        = (ArrayList<TMerchantBranch>) arguments.getSerializable("BUNDLE_KEY_BRANCHS");
            }
            if (arguments.containsKey("BUNDLE_KEY_IS_FULL_LIST"))
            {
                arguments.getBoolean("BUNDLE_KEY_IS_FULL_LIST", false);
            }
            if (arguments.containsKey("BUNDLE_KEY_TARGET_BRANCH"))
            {
                targetBranchId  = arguments.getString("BUNDLE_KEY_TARGET_BRANCH");
            }
        }

        View view           = inflater.inflate(R.layout.fragment_merchant_detail, container, false);
        // Fills the @BindView fields. onViewCreated uses them, so binding has to happen here.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Rebuilt on each invalidateOptionsMenu call; the item is enabled only while
        // bookmarkEnabled is true.
        MenuItem item   = menu.add(getString(R.string.pr_merchant_details_bookmark));
        item.setEnabled(bookmarkEnabled);
        item.setIcon(R.drawable.favorite_add_green);
        if (getActivity() != null)
        {
            LoginManager loginManager = LoginManager.getInstance(getActivity());
            if (loginManager.isLoggedIn())
            {
                // The icon reflects LoginManager's stored bookmark ids at the time the menu is
                // built.
                if (loginManager.getBookmarkedMerchantIds().contains(merchantId))
                {
                    item.setIcon(R.drawable.topbar_bookmark_success);
                }
                else
                {
                    item.setIcon(R.drawable.topbar_bookmark);
                }
            }
            else
            {
                item.setIcon(R.drawable.topbar_bookmark);
            }
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(final MenuItem menuItem)
                {
                    // Login state is checked again at tap time, not taken from when the menu was
                    // built.
                    if (!loginManager.isLoggedIn())
                    {
                        GAParam param   = new GAParam(getActivity(), Analytics.MERCHANT_BOOKMARK_LOGIN);
                        AppUtils.requireLogin(MerchantDetailFragment.this, new LoginCallback()
                        {
                            @Override
                            public void onLoginSuccess(Bundle data)
                            {
                                // After logging in, only an add can happen: if the merchant was
                                // already bookmarked, nothing is toggled.
                                if (!loginManager.getBookmarkedMerchantIds().contains(merchantId))
                                {
                                    toggleBookmark(MerchantDetailFragment.this, menuItem);
                                }
                            }


                            @Override
                            public void onLoginCancelled(Bundle data) { }
                        }, param);
                    }
                    else
                    {
                        toggleBookmark(MerchantDetailFragment.this, menuItem);
                    }
                    // Returning false leaves the click unconsumed, so normal menu item handling
                    // can still run.
                    return false;
                }
            });
        }
    }

    @Override
    public void onStart()
    {
        // unregister happens only in onDestroy, so this check avoids registering twice when
        // onStart repeats. registerSticky also delivers the last sticky ConfigChanges at once,
        // which reloads the list.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().registerSticky(this);
        }
        super.onStart();
    }

    @Override
    public void onStop()
    {
        // Stops the one-minute status refresh while the fragment is stopped.
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if ((getActivity() != null) &&
                (((MainActivity) getActivity()).toolbar != null))
        {
            ((MainActivity) getActivity()).refreshToolbar();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Without this, the target polling, which reposts itself, would keep running after the
        // view is gone.
        scrollHandler.removeCallbacks(scrollToTargetRunnable);
        if (toolbar != null)
        {
            toolbar.setBackgroundColor(bgColor);
        }
    }

    @Override
    public void onDestroy()
    {
        // Pairs with registerSticky in onStart. The dispose that follows cancels the IM status
        // request if it is still running.
        EventBus.getDefault().unregister(this);
        if (!disposables.isDisposed())
        {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Clearing merchant sends the next loadPage down the IM status path again, as on the first
     * load.
     */
    public void onEventMainThread(ConfigChanges data)
    {
        if (pagingListView != null)
        {
            merchant = null;
            pagingListView.reload();
            pagingListView.refreshFromStart();
        }
    }

    @Override
    public String getScreenName()
    {
        return "";
    }

    @Override
    public boolean handleBackPressed()
    {
        // With a branch selected, back deselects it and the press is consumed.
        if ((fakeBranchCellContainer != null) && (fakeBranchCellContainer.getChildCount() > 0))
        {
            fakeBranchCellContainer.getChildAt(0).performClick();
            return true;
        }

        return (Object) this instanceof LoReAppleEmailConfirmFragment;
    }

    /* ------------------------------ Private Helpers  ------------------------------ */
    public final void updateHeaderPadding()
    {
        // With no branches, the map window is hidden and the header loses its bottom gap. With
        // branches, the header's first child gets anchorOffset bottom padding, leaving room below
        // the header content for the map window.
        if (branches.size() == 0)
        {
            mapPositioner.setVisibility(View.INVISIBLE);
        }
        else
        {
            mapPositioner.setVisibility(View.VISIBLE);
        }

        // Adjust header padding
        if (header != null)
        {
            if (branches.size() > 0)
            {
                // Left, top and right come from the header's own padding, not from the child's.
                header.getChildAt(0).setPadding(header.getPaddingLeft(),
                        header.getPaddingTop(),
                        header.getPaddingRight(),
                        this.anchorOffset);
            }
            else
            {
                header.getChildAt(0).setPadding(header.getPaddingLeft(),
                        header.getPaddingTop(),
                        header.getPaddingRight(),
                        0);
            }
            header.requestLayout();
            // HeaderPaddingRunnable runs 100 ms later, after the requested layout.
            header.postDelayed(new HeaderPaddingRunnable(this), 100);
        }
    }

    public final void updateContactVisibility(boolean isVisible)
    {
        // The contact button stays hidden until merchant details exist.
        if (this.merchant == null)
        {
            this.btnContact.setVisibility(View.GONE);
            return;
        }
        // Hide the contact button when the merchant has no contact channel.
        if (TextUtils.isEmpty(this.merchant.getHeadofficeTel()) &&
                TextUtils.isEmpty(this.merchant.getEnquiryEmail()) &&
                TextUtils.isEmpty(this.merchant.getMerchantUrl()) &&
                TextUtils.isEmpty(this.merchant.getWechatId()))
        {
            this.btnContact.setVisibility(View.GONE);
        }
        else
        {
            if (!TextUtils.isEmpty(this.merchant.getIsImOnline()) &&
                    (!TextUtils.isEmpty(this.merchant.getLevel())))
            {
                // Once some contact channel exists, isVisible decides. animateStickyLogo passes
                // false while a branch is selected, and loadPage and deselection pass true.
                this.btnContact.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
            else
            {
                this.btnContact.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void updateMerchantStatus()
    {
        if ((header != null) && (this.merchant != null))
        {
            ImageView image = (ImageView) header.findViewById(R.id.imgMerchantStatus);
            TextView status = (TextView) header.findViewById(R.id.tvMerchantStatus);

            // A merchant without a level shows neither the status icon nor the status text.
            if (!AppUtils.hasText(this.merchant.getLevel()))
            {
                image.setVisibility(View.GONE);
                status.setVisibility(View.GONE);
            }
            else
            {
                if (!TextUtils.isEmpty(this.merchant.getIsImOnline()))
                {
                    // ON and OFF share the status icon and differ in text, while IDLE uses the
                    // away icon. Any other non-empty value leaves icon and text as they were but
                    // still shows the text. An empty value changes nothing.
                    switch (this.merchant.getIsImOnline())
                    {
                        case "ON":
                            image.setImageResource(R.drawable.im_status_icon);
                            status.setText(getString(R.string.pr_im_online));
                            break;
                        case "OFF":
                            image.setImageResource(R.drawable.im_status_icon);
                            status.setText(getString(R.string.pr_im_offline));
                            break;
                        case "IDLE":
                            image.setImageResource(R.drawable.im_status_away);
                            status.setText(getString(R.string.pr_im_away));
                            break;
                    }
                    // Only the text view's visibility is set here; the icon keeps whatever
                    // visibility it had.
                    status.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Rebuilds all markers in the same order as branches, skipping null branches. Branches without
     * geo info get an invisible marker, so click handlers can map marker index to list index.
     */
    public final void refreshMarkers()
    {
        if (App.isGooglePlayServicesAvailable(getContext()))
        {
            if ((googleMap != null) && (branches != null))
            {
                // clear drops every marker from the map, so the list is replaced at the same time
                // to keep the two in step.
                googleMap.clear();
                googleMarkers = new ArrayList<com.google.android.gms.maps.model.Marker>();
                for (TMerchantBranch b : branches)
                {
                    if (b != null)
                    {
                        // Float.MIN_VALUE marks a missing coordinate. Such a marker is still
                        // added, at (MIN_VALUE, MIN_VALUE) but invisible, so marker indices keep
                        // following branch order.
                        float lat      = (b.getGeoInfo() == null) ? Float.MIN_VALUE : MathUtils.toFloat(b.getGeoInfo().getLatitude(), Float.MIN_VALUE);
                        float lng      = (b.getGeoInfo() == null) ? Float.MIN_VALUE : MathUtils.toFloat(b.getGeoInfo().getLongitude(), Float.MIN_VALUE);
                        com.google.android.gms.maps.model.BitmapDescriptor normalMarker =
                                com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_pin_normal);
                        com.google.android.gms.maps.model.Marker marker    =
                                googleMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(lat, lng))
                                                .visible(lat != Float.MIN_VALUE && lng != Float.MIN_VALUE)
                                                .title(b.getAddr())
                                                .icon(normalMarker)
                                                .snippet("Tel:" + b.getTel())
                                );
                        googleMarkers.add(marker);
                    }
                }
            }
        }
        else
        {
            if ((huaweiMap != null) && (branches != null))
            {
                // The same rebuild is done for the Huawei map.
                huaweiMap.clear();
                huaweiMarkers = new ArrayList<Marker>();
                for (TMerchantBranch b : branches)
                {
                    if (b != null)
                    {
                        float lat      = (b.getGeoInfo() == null) ? Float.MIN_VALUE : MathUtils.toFloat(b.getGeoInfo().getLatitude(), Float.MIN_VALUE);
                        float lng      = (b.getGeoInfo() == null) ? Float.MIN_VALUE : MathUtils.toFloat(b.getGeoInfo().getLongitude(), Float.MIN_VALUE);
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_normal);
                        Marker marker    =
                                huaweiMap.addMarker(new com.huawei.hms.maps.model.MarkerOptions()
                                                .position(new com.huawei.hms.maps.model.LatLng(lat, lng))
                                                .visible(lat != Float.MIN_VALUE && lng != Float.MIN_VALUE)
                                                .title(b.getAddr())
                                                .icon(icon)
                                                .snippet("Tel:" + b.getTel())
                                );
                        huaweiMarkers.add(marker);
                    }
                }
            }
        }
    }

    public final void updateMapPositionerMargin()
    {
        // Centers mapContainer vertically on mapPositioner by giving it a top margin of half the
        // height difference, e.g. heights of 600 and 1920 give −660. It only edits the layout
        // params, so callers request layout themselves.
        int h = this.mapPositioner.getLayoutParams().height;
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) this.mapContainer.getLayoutParams();
        p.topMargin = (h - this.mapContainer.getLayoutParams().height) / 2;
    }

    public static void animateStickyLogo(MerchantDetailFragment t)
    {
        // Hides the contact button while a branch is selected.
        t.updateContactVisibility(false);
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) t.ivLogoSticky
                        .getLayoutParams();
        // The logo's current size and top, the mask alpha, stickyTop and basePadding are passed to
        // StickyLogoUpdateListener, which handles each frame of the 300 ms run from 0 to 1.
        int width               = t.ivLogoSticky.getWidth();
        int height          = t.ivLogoSticky.getHeight();
        int topMargin    = t.ivLogoSticky.getTop();
        float prevAlpha     = t.whiteMask.getAlpha();

        ValueAnimator a     = ValueAnimator.ofFloat(0, 1.0f);
        a.setDuration(300);
        a.addUpdateListener(new StickyLogoUpdateListener(t, lp, t.stickyTop, width, t.stickyTop, height, t.basePadding, topMargin, prevAlpha));
        a.addListener(new StickyLogoAnimatorListener(t));
        a.start();
    }

    public static void updateMapCamera(MerchantDetailFragment t)
    {
        boolean isGooglePlayServicesAvailable   = App.isGooglePlayServicesAvailable(t.getContext());

        TMerchantBranch targetBranch             = null;
        if (isGooglePlayServicesAvailable)
        {
            if ((t.branches != null) && (t.googleMap != null))
            {
                // Turns off the location button, compass and map toolbar, then rebuilds the
                // markers, so each call also resets any selected pin to normal.
                t.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                t.googleMap.getUiSettings().setCompassEnabled(false);
                t.googleMap.getUiSettings().setMapToolbarEnabled(false);

                t.refreshMarkers();

                // If it is a targeted shop, focus that one.
                if (t.targetBranchId != null)
                {
                    for (TMerchantBranch b : t.branches)
                    {
                        if (t.targetBranchId.equals(b.getBranchId()))
                        {
                            targetBranch = b;
                            break;
                        }
                    }
                }
                if (targetBranch != null)
                {
                    // A target branch with no geo info returns without moving the camera, so the
                    // fit-all fallback below is skipped as well.
                    if (targetBranch.getGeoInfo() == null)
                    {
                        return;
                    }
                    float targetLat = MathUtils.toFloat(targetBranch.getGeoInfo().getLatitude(), Float.MIN_VALUE);
                    float targetLng = MathUtils.toFloat(targetBranch.getGeoInfo().getLongitude(), Float.MIN_VALUE);
                    // A target whose coordinates did not convert falls through to fitting all
                    // visible markers.
                    if ((targetLat != Float.MIN_VALUE) && (targetLng != Float.MIN_VALUE))
                    {
                        LatLng target = new LatLng(targetLat, targetLng);
                        // The zoom comes from the branch, with 16 passed as the fallback.
                        t.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(target, MathUtils.toInt(targetBranch.getGeoInfo().getZoomLevel(), 16)));
                        return;
                    }
                }

                // Autofocus the most suitable location.
                boolean hasVisibleMarker    = false;
                LatLngBounds.Builder builder        = new LatLngBounds.Builder();
                for (com.google.android.gms.maps.model.Marker marker : t.googleMarkers)
                {
                    if (marker.isVisible()) {
                        builder.include(marker.getPosition());
                        hasVisibleMarker = true;
                    }
                }
                if (hasVisibleMarker)
                {
                    // Fitting needs the positioner to be wider and taller than twice mapPadding.
                    // newLatLngBounds keeps mapPadding on each side, e.g. 1080 × 600 px with 40 px
                    // padding leaves 1000 × 520 px for the markers.
                    if ((t.mapPositioner.getWidth() > (t.mapPadding * 2)) && (t.mapPositioner.getHeight() > (t.mapPadding * 2)))
                    {
                        LatLng center    = builder.build().getCenter();
                        // Two points offset from the center by AppHelper are added, so even a
                        // single visible marker yields bounds with some area instead of one point.
                        LatLng point_0   = AppHelper.computeOffset(center, 200.0, 45.0);
                        LatLng point_1   = AppHelper.computeOffset(center, 200.0, 225.0);
                        builder.include(point_1);
                        builder.include(point_0);
                        com.google.android.gms.maps.CameraUpdate update      = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(),
                                t.mapPositioner.getWidth(),
                                t.mapPositioner.getHeight(),
                                t.mapPadding);
                        t.googleMap.moveCamera(update);
                    }
                }
            }
        }
        else
        {
            // The Huawei path mirrors the Google one above step for step, with the Huawei map,
            // markers and AppHelper.computeHuaweiOffset.
            if ((t.branches != null) && (t.huaweiMap != null))
            {
                t.huaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
                t.huaweiMap.getUiSettings().setCompassEnabled(false);
                t.huaweiMap.getUiSettings().setMapToolbarEnabled(false);

                t.refreshMarkers();

                // If it is a targeted shop, focus that one.
                if (t.targetBranchId != null)
                {
                    for (TMerchantBranch b : t.branches)
                    {
                        if (t.targetBranchId.equals(b.getBranchId()))
                        {
                            targetBranch = b;
                            break;
                        }
                    }
                }
                if (targetBranch != null)
                {
                    if (targetBranch.getGeoInfo() == null)
                    {
                        return;
                    }
                    float targetLat = MathUtils.toFloat(targetBranch.getGeoInfo().getLatitude(), Float.MIN_VALUE);
                    float targetLng = MathUtils.toFloat(targetBranch.getGeoInfo().getLongitude(), Float.MIN_VALUE);
                    if ((targetLat != Float.MIN_VALUE) && (targetLng != Float.MIN_VALUE))
                    {
                        com.huawei.hms.maps.model.LatLng target = new com.huawei.hms.maps.model.LatLng(targetLat, targetLng);
                        t.huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, MathUtils.toInt(targetBranch.getGeoInfo().getZoomLevel(), 16)));
                        return;
                    }
                }

                // Autofocus the most suitable location.
                boolean hasVisibleMarker    = false;
                com.huawei.hms.maps.model.LatLngBounds.Builder builder    = new com.huawei.hms.maps.model.LatLngBounds.Builder();

                for (Marker p_0 : t.huaweiMarkers)
                {
                    if (p_0.isVisible())
                    {
                        builder.include(p_0.getPosition());
                        hasVisibleMarker = true;
                    }
                }

                if(hasVisibleMarker)
                {
                    if ((t.mapPositioner.getWidth() > (t.mapPadding * 2)) && (t.mapPositioner.getHeight() > (t.mapPadding * 2)))
                    {
                        com.huawei.hms.maps.model.LatLng center    = builder.build().getCenter();
                        com.huawei.hms.maps.model.LatLng point_0   = AppHelper.computeHuaweiOffset(center, 200.0, 45.0);
                        com.huawei.hms.maps.model.LatLng point_1   = AppHelper.computeHuaweiOffset(center, 200.0, 225.0);

                        builder.include(point_1);
                        builder.include(point_0);

                        CameraUpdate update      = CameraUpdateFactory.newLatLngBounds(builder.build(),
                                t.mapPositioner.getWidth(),
                                t.mapPositioner.getHeight(),
                                t.mapPadding);
                        t.huaweiMap.moveCamera(update);
                    }
                }
            }
        }
    }

    /**
     * Syncs toolbar colors, the back button and mapPositioner with the list scroll. With
     * isResetValue true, only colors and visibility change; otherwise the positioner moves too,
     * over 300 ms when isAnimate is true.
     */
    public final void updateHeaderState(boolean isAnimate, boolean isResetValue)
    {
        int targetTopMargin = 0;
        int currentFirstVisibleItem = pagingListView.getListView().getFirstVisiblePosition();
        // Position 0 means the header row is still on screen, so its bottom edge drives the fade.
        if (currentFirstVisibleItem == 0)
        {
            View topChild = pagingListView.getListView().getChildAt(0);
            if (topChild == null) return;
            // deltaY is where the header content ends: the header's bottom less the anchorOffset
            // gap. E.g. a bottom of 380 with anchorOffset 300 and topInset 150 gives deltaY 80 and
            // percent (150 − 80) / 150 ≈ 0.47, a half-faded mask and a grey title. A bottom of 700
            // gives deltaY 400, a white title and no mask.
            int deltaY = topChild.getBottom() - anchorOffset;
            if (deltaY < (topInset))
            {
                float percent = (float) ((topInset) - deltaY) / (float) (topInset);
                // The clamp also covers a topInset of 0: a negative deltaY then divides to
                // infinity and clamps to 1.
                percent = Math.min(1.0F, Math.max(0.0F, percent));
                fakeToolbarTitle.setTextColor((int) new ArgbEvaluator().evaluate(percent, 0xFFFFFFFF, 0xFF000000));
                whiteMask.setAlpha(percent);
            }
            else
            {
                fakeToolbarTitle.setTextColor(0xFFFFFFFF);
                whiteMask.setAlpha(0.0F);
            }

            // Returns before touching the positioner if the view is gone; the colors above are
            // already set by then.
            if (this.getView() == null) return;
            btnBack.setVisibility(View.GONE);
            // The positioner follows the header content, clamped so that its top margin is never
            // negative.
            targetTopMargin = Math.max(0, deltaY);
            toolbar.setVisibility(View.VISIBLE);

        }
        else
        {
            // Header scrolled away: the mask is opaque, the title black, and the fragment's back
            // button replaces the activity toolbar.
            fakeToolbarTitle.setTextColor(0xFF000000);
            whiteMask.setAlpha(1.0F);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.bringToFront();
            toolbar.setVisibility(View.GONE);
        }

        if (!isResetValue)
        {
            final RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) mapPositioner.getLayoutParams();
            final int startTopMargin            = a.topMargin;
            final int startHeight               = a.height;
            final int endHeight                 = anchorOffset;

            if (isAnimate)
            {
                // Animates from the current margin and height to the header-following margin and
                // the anchorOffset height. E.g. a margin going 0 → 400 and a height going 900 →
                // 300 are at 200 and 600 halfway.
                final int deltaY = Math.max(0, targetTopMargin);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        float percent = (float) animation.getAnimatedValue();
                        a.topMargin = startTopMargin + (int) (percent * (deltaY - startTopMargin));
                        a.height = startHeight + (int) (percent * (endHeight - startHeight));
                        // Recentering the map on every frame keeps it aligned with the moving
                        // positioner.
                        updateMapPositionerMargin();
                        mapPositioner.requestLayout();
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {
                    }
                });
                valueAnimator.start();
            }
            else
            {
                // Without animation, the positioner jumps straight to the target.
                a.topMargin = Math.max(0, targetTopMargin);
                a.height = endHeight;
                mapPositioner.requestLayout();
            }
        }
    }

    public void fadeInMerchantInfo()
    {
        // Runs once: headerAnimated then blocks further fades, and a header built afterwards
        // starts fully visible.
        if ((header != null) && (header.loMerchantInfo != null) && (!headerAnimated))
        {
            header.loMerchantInfo.setAlpha(0.0F);
            header.loMerchantInfo.animate().alpha(1.0F).start();
            headerAnimated = true;
        }
    }

    /**
     * Sizes the footer so that short content ends exactly basePadding past the list height. E.g. a
     * 1600 list, 150 toolbar and 20 basePadding give bounds 1450 and 1620. A 1000 header plus 500
     * of rows gives 1500, so the footer becomes 120 and the content totals 1620. Totals at or
     * below 1450, or at or above 1620, leave the footer as it was.
     */
    public static void adjustFooterHeight(MerchantDetailFragment t)
    {
        int currentListHeight    = t.pagingListView.getHeight();

        // The footer fills the gap when the content height lies between these two bounds.
        int minCurrentListHeight = currentListHeight - t.toolbar.getHeight();
        int maxCurrentListHeight = (currentListHeight + t.basePadding);
        int currentHeaderHeight  = t.header.getHeight();
        ListView listView        = t.pagingListView.getListView();

        // Runs when rows are laid out or the list sits at its first position.
        if ((listView.getChildCount() > 0) || (listView.getFirstVisiblePosition() == 0))
        {
            if (currentHeaderHeight < maxCurrentListHeight)
            {
                // Child 0 is skipped, with the header height standing in for it. Summing stops
                // once the total reaches the upper bound.
                for (int i=1; i<listView.getChildCount(); i++)
                {
                    currentHeaderHeight += listView.getChildAt(i).getHeight();
                    if (currentHeaderHeight >= maxCurrentListHeight)
                    {
                        break;
                    }
                }
            }
            if ((currentHeaderHeight > minCurrentListHeight) && (currentHeaderHeight < maxCurrentListHeight))
            {
                t.footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxCurrentListHeight - currentHeaderHeight));
            }
        }
    }

    /* ------------------------------ Statics  ------------------------------ */
    public static void toggleBookmark(MerchantDetailFragment t, final MenuItem menuItem)
    {
        if (t.getActivity() != null)
        {
            LoginManager loginManager = LoginManager.getInstance(t.getActivity());
            // The item is disabled while the request is in flight; the success and error listeners
            // are handed the item.
            menuItem.setEnabled(false);
            // bookmarked is true when the merchant is not bookmarked yet, meaning this call adds
            // it; the success listener is told which way the toggle went.
            final boolean bookmarked = !loginManager.getBookmarkedMerchantIds().contains(t.merchant.getMerchantId());

            BookmarkSuccessListener successCallback
                    = new BookmarkSuccessListener(t,
                    menuItem,
                    bookmarked,
                    loginManager);
            // Bookmark removal failed callback
            BookmarkRemoveErrorListener bookmarkFailCallback = new BookmarkRemoveErrorListener(t, t.getActivity(), menuItem);
            // Add and remove use different error listeners. The request id comes from merchantId,
            // while the check above reads the loaded merchant's id.
            if (bookmarked)
            {
                TPhoneService.createSafely(t).addFavouriteMerchant(
                        successCallback,
                        new BookmarkAddErrorListener(t, t.getActivity(), menuItem),
                        t.merchantId);
            }
            else
            {
                TPhoneService.createSafely(t).removeFavouriteMerchant(successCallback, bookmarkFailCallback, t.merchantId);
            }

        }
    }

    /** Adding the merchant's bookmark failed: the menu item comes back and the error is shown. */
    public static class BookmarkAddErrorListener extends BookmarkRemoveErrorListener
    {
        public BookmarkAddErrorListener(MerchantDetailFragment fragment, android.app.Activity activity, MenuItem menuItem)
        {
            super(fragment, activity, menuItem);
        }
    }

    /**
     * Moves the positioner into its selected-branch layout: the top margin shrinks linearly to 0
     * while the height goes from startHeight to endHeight. E.g. a margin of 200, a height of 300
     * and an end of 780 give a margin of 100 and a height of 540 at the halfway point.
     */
    public class PositionAnimatorListener implements ValueAnimator.AnimatorUpdateListener
    {
        public final int startTopMargin;
        public final int startHeight;
        public final int endHeight;
        public final RelativeLayout.LayoutParams layoutParams;

        public PositionAnimatorListener(int startTopMargin, int startHeight, int endHeight, RelativeLayout.LayoutParams layoutParams)
        {
            this.startTopMargin = startTopMargin;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            this.layoutParams = layoutParams;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            float percent = (float) animation.getAnimatedValue();
            layoutParams.topMargin = (int) ((1.0F - percent) * startTopMargin);
            layoutParams.height = startHeight + (int) (percent * (endHeight - startHeight));
            // Recenters the map on each frame, as in updateHeaderState.
            updateMapPositionerMargin();
            mapPositioner.requestLayout();
        }
    }

    public static void loadMerchantDetail(MerchantDetailFragment t, final Runnable successCallback)
    {
        // No request is made while the fragment is detached from an activity.
        if (t.getActivity() != null)
        {
            t.bookmarkEnabled = false;
            t.getActivity().invalidateOptionsMenu();    // Re-initialize the bookmark button state
            TPhoneService service = TPhoneService.createSafely(t);
            MerchantDetailSuccessListener successListener = new MerchantDetailSuccessListener(t, successCallback);
            MerchantDetailErrorListener errorListener = new MerchantDetailErrorListener(t, t.getActivity());
            String merchantId = t.merchantId;
            // The default parameters plus class, action and merchant_id form the request. The
            // response goes to MerchantDetailSuccessListener with successCallback, and failures go
            // to MerchantDetailErrorListener.
            Map<String, String> params = TPhoneService.getDefaultParams();
            params.put("class", "merchant");
            params.put("action", "merchant_detail");
            params.put("merchant_id", merchantId);
            TPhoneService.ApiRequest<TMerchantDetailsWrapper> request =
                    service.new ApiRequest<>(service.apiUrl, TMerchantDetailsWrapper.class, params, successListener, errorListener);
            // The request is queued on the shared request queue, and this method returns at once.
            TPhoneService.getRequestQueue().add(request);
        }
    }

    public static void showFakeBranchCell(MerchantDetailFragment t, int position, ViewGroup parent)
    {
        // Replaces any earlier copy, keeping at most one child.
        t.fakeBranchCellContainer.removeAllViews();

        // position is a branch index, not a list position; a new row view is built each time.
        View recycledView           = t.branchAdapter.branchListAdapter.getView(position, null, parent);
        t.fakeBranchCellContainer.addView(recycledView);
        t.toolbar.setVisibility(View.INVISIBLE);
        t.btnBack.setVisibility(View.VISIBLE);
        t.btnBack.bringToFront();
        t.fakeToolbarTitle.setTextColor(0xFF000000);

        // Map dragging is allowed while a branch is selected; the copy's click listener deselects
        // the branch and locks dragging again.
        if (App.isGooglePlayServicesAvailable(t.getContext()))
        {
            t.googleMap.getUiSettings().setScrollGesturesEnabled(true);
            recycledView.setOnClickListener(t.new GoogleBranchCellClickListener());
        }
        else
        {
            recycledView.setOnClickListener(t.new HuaweiBranchCellClickListener());
            t.huaweiMap.getUiSettings().setScrollGesturesEnabled(true);
        }

    }

    /**
     * Serves branches as a single page and uses each page load to fill the header once merchant is
     * set.
     */
    public class BranchAdapter extends PagingListView.PagingAdapter<TMerchantBranch>
    {
        public final MerchantDetailFragment fragment = MerchantDetailFragment.this;
        /**
         * getItem reads the branches field at call time.
         */
        public BranchListAdapter branchListAdapter = new BranchListAdapter(getActivity(), branches)
        {
            @Override
            public Object getItem(int position)
            {
                return branches.get(position);
            }
        };

        @Override
        public void loadPage(int page, final PagingListView.LoadCallback<TMerchantBranch> callback)
        {
            // Every load hands back the whole branches list.
            callback.onLoadSucceeded(branches);

            pagingListView.showEmptyView();
            // Before details exist, the IM status is requested on the io scheduler and consumed on
            // the main thread.
            if (merchant == null)
            {
                // IM Status request
                Disposable disposable =
                        legacyService.getMerchantIMStatus(MerchantDetailFragment.this.merchantId)
                                .map(UserStatusWrapper::getUserStatus)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ImStatusConsumer(this), new ImStatusErrorConsumer(this));
                // Added so that onDestroy can dispose it.
                MerchantDetailFragment.this.disposables.add(disposable);
            }
            else
            {
                loadingView.setVisibility(View.GONE);
                TMerchant merchant = MerchantDetailFragment.this.merchant;
                if (getActivity() != null)
                {
                    header.setVisibility(View.VISIBLE);

                    // Update Merchant IM Status and message status
                    updateMerchantStatus();

                    // Merchant ActionBar
                    fakeToolbarTitle.setText(merchant.getMerchantName());

                    // Merchant Info
                    String imageUrl = merchant.getImageUrl();
                    // The sticky logo stays hidden here; when there is a URL,
                    // StickyLogoLoadCallback receives the load result.
                    ivLogoSticky.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(imageUrl))
                    {
                        // Without a logo, the merchant info fades in at once.
                        fadeInMerchantInfo();
                    }
                    else
                    {
                        ivLogoSticky.setIsAnimated(false);
                        ivLogoSticky.loadImageWithListener(imageUrl, R.drawable.placeholder_transparent, new StickyLogoLoadCallback(MerchantDetailFragment.this, merchant), 0, 0);
                    }

                    // Header description
                    header.tvDescription.setText(merchant.getCompanyInfo());
                    // getLineCount is 0 before the text has a layout, which also hides btnMore; it
                    // stays visible only for more than two lines.
                    int lineCount = header.tvDescription.getLineCount();
                    if ((header.btnMore.getVisibility() == View.VISIBLE) && (lineCount <= 2))
                    {
                        header.btnMore.setVisibility(View.GONE);
                    }

                    // Merchant level and service counts
                    int level = MathUtils.toInt(merchant.getLevel(), -1);
                    String levelName = merchant.getLevelName();
                    if (AppUtils.hasText(merchant.getMerchantTypeText()))
                    {
                        levelName = levelName + " (" + merchant.getMerchantTypeText() + ")";
                    }
                    header.tvMerchantRating.setText(levelName);
                    // Service counts appear only with a level of 0 or more and a non-empty name;
                    // empty counts show as 0.
                    if ((level >= 0) && (levelName.length() != 0))
                    {
                        header.tvScacc.setVisibility(View.VISIBLE);
                        header.ivScacc.setVisibility(View.VISIBLE);
                        header.tvSc30d.setVisibility(View.VISIBLE);
                        header.ivSc30d.setVisibility(View.VISIBLE);
                        String serviceCount = merchant.getServiceCount();
                        header.tvScacc.setText(serviceCount.length() == 0 ? "0" : serviceCount);
                        String serviceCountIn30Day = merchant.getServiceCountIn30Day();
                        header.tvSc30d.setText(serviceCountIn30Day.length() == 0 ? "0" : serviceCountIn30Day);
                    }
                    else
                    {
                        header.tvScacc.setVisibility(View.GONE);
                        header.ivScacc.setVisibility(View.GONE);
                        header.tvSc30d.setVisibility(View.GONE);
                        header.ivSc30d.setVisibility(View.GONE);
                    }
                    header.btnMerchantProductList.setText(getString(R.string.pr_merchant_details_product_list));
                    header.btnUserReview.setText(getString(R.string.pr_merchant_details_customer_reviews));

                    // User review rating
                    if (!header.labelsBound && (getActivity() != null))
                    {
                        header.labelsBound = true;
                        header.starControl.setSize(new StarControl.Size(13, 11));
                        header.starControl.populateStars(5);
                        // With no review average, the rating text gets top padding and the review
                        // row is hidden.
                        if (!AppUtils.hasText(MerchantDetailFragment.this.merchant.getReviewAvg()))
                        {
                            header.tvMerchantRating.setPadding(0, AppStrings.dpToPx(getActivity(), 10.0F), 0, 0);
                            header.layoutUserReview.setVisibility(View.GONE);
                        }
                        else
                        {
                            // An average of 0 hides the row but the stars are still set. A value
                            // that does not parse as a float hides the row.
                            if ("0".equals(MerchantDetailFragment.this.merchant.getReviewAvg()))
                            {
                                header.layoutUserReview.setVisibility(View.GONE);
                            }
                            try
                            {
                                float reviewAvg = Float.parseFloat(MerchantDetailFragment.this.merchant.getReviewAvg());
                                header.starControl.setVisible(reviewAvg);
                            }
                            catch (NumberFormatException e)
                            {
                                header.layoutUserReview.setVisibility(View.GONE);
                            }
                        }
                    }
                    TMerchant current = MerchantDetailFragment.this.merchant;
                    // The count text is set only when both the count and the review average are
                    // present.
                    if ((current != null) && AppUtils.hasText(current.getSurveyDisplayCount()))
                    {
                        try
                        {
                            if (AppUtils.hasText(MerchantDetailFragment.this.merchant.getReviewAvg()))
                            {
                                header.tvUserReviewCount.setText(current.getSurveyDisplayCount());
                            }
                        }
                        catch (NumberFormatException e)
                        {
                        }
                    }

                    // Merchant labels
                    boolean hasLabels = AppUtils.hasItems(merchant.getImageLabels());
                    header.rvLabels.setVisibility(hasLabels ? View.VISIBLE : View.GONE);
                    if (hasLabels)
                    {
                        List<TMerchantLabel> imageLabels = merchant.getImageLabels();
                        // Labels are replaced, not appended, on each load.
                        header.labelAdapter.labels.clear();
                        header.labelAdapter.labels.addAll(imageLabels);
                        header.labelAdapter.notifyDataSetChanged();
                    }

                    // Places the positioner at once, without animation.
                    updateHeaderState(false, false);

                    // If there are no branches, force the UI to show more details!
                    if (branches.size() == 0)
                    {
                        header.btnMore.performClick();
                    }
                    else
                    {
                        // Adjust header padding
                        header.post(new HeaderLayoutRunnable(MerchantDetailFragment.this));
                    }

                }

                // Update map padding, padding offset, map margin and scrolling position
                updateHeaderPadding();

                // Update map camera position
                updateMapCamera(MerchantDetailFragment.this);

                // Update Contact Info Visibility
                updateContactVisibility(true);
            }
        }

        @Override
        public View getView(int position, View recycledView, ViewGroup parent)
        {
            return branchListAdapter.getView(position, recycledView, parent);
        }
    }

    /**
     * Deselects the branch. It removes the copy, resets every marker's icon and info window, and
     * animates the positioner back to following the header. It then restores the contact button
     * and locks map dragging.
     */
    public class GoogleBranchCellClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            fakeBranchCellContainer.removeAllViews();
            for (com.google.android.gms.maps.model.Marker marker : googleMarkers)
            {
                if (marker != null)
                {
                    marker.hideInfoWindow();
                    marker.setIcon(
                            com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_pin_normal));
                }
            }
            updateHeaderState(true, false);
            updateContactVisibility(true);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
        }
    }

    /**
     * Huawei counterpart of GoogleBranchCellClickListener.
     */
    public class HuaweiBranchCellClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            fakeBranchCellContainer.removeAllViews();
            for (Marker marker : huaweiMarkers)
            {
                if (marker != null)
                {
                    marker.hideInfoWindow();
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_normal));
                }
            }
            updateHeaderState(true, false);
            updateContactVisibility(true);
            huaweiMap.getUiSettings().setScrollGesturesEnabled(false);
        }
    }

    public class BranchItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id)
        {
            if (App.isGooglePlayServicesAvailable(getContext()))
            {
                // Measure the cell height before it is shown in the fake cell container.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int orgHeight             = view.getMeasuredHeight();
                // Converts a list position to a branch index, e.g. position 3 with one header
                // gives 2.
                final int orgCollapsedPosition  = position - pagingListView.getListView().getHeaderViewsCount();
                // Header taps give a negative index and footer taps an index past the markers, so
                // both are ignored.
                if ((orgCollapsedPosition < 0) || (orgCollapsedPosition >= googleMarkers.size()))
                {
                    return;
                }
                final com.google.android.gms.maps.model.Marker selectedMakerOnMap
                        = googleMarkers.get(orgCollapsedPosition);

                // An invisible marker means the branch has no coordinates, so a toast is shown and
                // nothing is selected.
                if (!selectedMakerOnMap.isVisible())
                {
                    Toast.makeText(getActivity(), R.string.pr_merchant_details_no_branch_geoinfo, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedMakerOnMap.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory
                        .fromResource(R.drawable.map_pin_selected));

                // Animate the mapPositioner (the anchoring View)
                final RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) mapPositioner.getLayoutParams();
                final int startTopMargin = a.topMargin;
                final int startHeight = mapPositioner.getHeight();
                // The map window shrinks to leave room for the pinned row, e.g. 1000 − 120 = 880
                // px.
                final int endHeight = bigMapContainer.getHeight() - orgHeight;

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new PositionAnimatorListener(startTopMargin, startHeight, endHeight, a));
                valueAnimator.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // The row copy is added only when the positioner animation ends.
                        showFakeBranchCell(MerchantDetailFragment.this, orgCollapsedPosition, parent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                });
                valueAnimator.start();

                // Animate the logo in sticky container
                animateStickyLogo(MerchantDetailFragment.this);

                LatLng geo = selectedMakerOnMap.getPosition();
                googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(geo));
                selectedMakerOnMap.showInfoWindow();
                fakeToolbarTitle.setTextColor(0xFF000000);
                // Scrolls the real row to the spot where the copy is pinned.
                pagingListView.getListView().setSelectionFromTop(position, bigMapContainer.getHeight() - orgHeight);
                // Invalidating the adapter rebuilds the visible rows.
                branchAdapter.notifyDataSetInvalidated();
            }
            else
            {
                // Measure the cell height before it is shown in the fake cell container.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                final int orgHeight             = view.getMeasuredHeight();
                // The Huawei path repeats the steps above with the Huawei map and markers.
                final int orgCollapsedPosition  = position - pagingListView.getListView().getHeaderViewsCount();
                if ((orgCollapsedPosition < 0) || (orgCollapsedPosition >= huaweiMarkers.size()))
                {
                    return;
                }
                Marker selectedMakerOnMap    = huaweiMarkers.get(orgCollapsedPosition);

                if (!selectedMakerOnMap.isVisible())
                {
                    Toast.makeText(getActivity(), R.string.pr_merchant_details_no_branch_geoinfo, Toast.LENGTH_SHORT).show();
                    return;
                }

                selectedMakerOnMap.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_selected));


                // Animate the mapPositioner (the anchoring View)
                final RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) mapPositioner.getLayoutParams();
                final int startTopMargin = a.topMargin;
                final int startHeight = mapPositioner.getHeight();
                final int endHeight = bigMapContainer.getHeight() - orgHeight;

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new PositionAnimatorListener(startTopMargin, startHeight, endHeight, a));
                valueAnimator.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        showFakeBranchCell(MerchantDetailFragment.this, orgCollapsedPosition, parent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                });
                valueAnimator.start();

                // Animate the logo in sticky container
                animateStickyLogo(MerchantDetailFragment.this);


                CameraUpdate cu = CameraUpdateFactory.newLatLng(selectedMakerOnMap.getPosition());
                huaweiMap.animateCamera(cu);

                selectedMakerOnMap.showInfoWindow();
                fakeToolbarTitle.setTextColor(0xFF000000);
                pagingListView.getListView().setSelectionFromTop(position, bigMapContainer.getHeight() - orgHeight);
                branchAdapter.notifyDataSetInvalidated();
            }
        }
    }

    public class BranchScrollListener extends PagingListView.EmptyExtendedScrollListener
    {
        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState)
        {
            // 0 is AbsListView's idle state, so the header is resynced when scrolling stops as
            // well as on every offset change.
            if (scrollState == 0)
            {
                updateHeaderState(false, false);
            }
        }

        @Override
        public void onScrollOffset(int scrollOffset, int topRow, View topChild)
        {
            updateHeaderState(false, false);
        }
    }

    /**
     * The list header view. As an inner class it reads the fragment's headerAnimated, and it is
     * handed to the header's click listeners.
     */
    public class MerchantDetailHeader extends FrameLayout
    {
        public final MerchantDetailFragment fragment = MerchantDetailFragment.this;
        @BindView(R.id.loMerchantInfo)              public View        loMerchantInfo;
        @BindView(R.id.ivLogo)                      public ImageView   ivLogo;
        @BindView(R.id.tvMerchantRating)            public TextView    tvMerchantRating;
        @BindView(R.id.ivScacc)                     public ImageView   ivScacc;
        @BindView(R.id.tvScacc)                     public TextView    tvScacc;
        @BindView(R.id.ivSc30d)                     public ImageView   ivSc30d;
        @BindView(R.id.tvSc30d)                     public TextView    tvSc30d;
        @BindView(R.id.btnUserReview)               public TextView    btnUserReview;
        @BindView(R.id.btnMerchantProductList)      public TextView    btnMerchantProductList;
        @BindView(R.id.tvDescription)               public TextView    tvDescription;
        @BindView(R.id.btnMore)                     public View        btnMore;
        @BindView(R.id.tvDescriptionWrapper)        public FrameLayout tvDescriptionWrapper;
        @BindView(R.id.header_merchant_detail_layout) public LinearLayout merchantDetailHeaderLayout;
        @BindView(R.id.starControl)                 public StarControl starControl;
        @BindView(R.id.tvUserReviewCount)           public TextView    tvUserReviewCount;
        @BindView(R.id.layoutUserReview)            public View        layoutUserReview;
        @BindView(R.id.rvLabels)                  public RecyclerView rvLabels;

        /**
         * Set by loadPage after the first star setup.
         */
        public         boolean labelsBound       = false;
        public         PriceCardBinder labelAdapter;

        public MerchantDetailHeader(Context context)
        {
            super(context);
            // Inflated with attach set to true, so root is this header itself.
            View root = LayoutInflater.from(context).inflate(R.layout.header_merchant_detail, this, true);

            ButterKnife.bind(root, root);

            merchantDetailHeaderLayout.setPadding(0, 0, 0, 0);
            // Starts transparent until fadeInMerchantInfo runs, or fully visible if it already
            // has.
            loMerchantInfo.setAlpha(headerAnimated ? 1.0F : 0.0F);

            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            // 1 and 0 are the flexbox WRAP and ROW values, so labels run left to right and wrap
            // onto new lines.
            manager.setFlexWrap(1);
            manager.setFlexDirection(0);
            labelAdapter = new PriceCardBinder();

            rvLabels.setLayoutManager(manager);
            rvLabels.setAdapter(labelAdapter);

            btnMore.setOnClickListener(new MoreClickListener(this));

            btnMerchantProductList.setOnClickListener(new ProductListClickListener(this));
            btnUserReview.setOnClickListener(new UserReviewClickListener(this));
        }
    }

    public class HuaweiMarkerClickListener implements HuaweiMap.OnMarkerClickListener
    {
        public final MerchantDetailFragment fragment = MerchantDetailFragment.this;

        /**
         * Marks the tapped marker as selected, then finds its index by equality in huaweiMarkers.
         */
        @Override
        public boolean onMarkerClick(final Marker marker)
        {
            for (Marker p_0 : huaweiMarkers)
            {
                p_0.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_normal));
            }

            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_selected));

            for (int i=0; i < huaweiMarkers.size(); i++)
            {
                if (marker.equals(huaweiMarkers.get(i)))
                {
                    ListView listView            = pagingListView.getListView();
                    final int pos               = listView.getHeaderViewsCount() + i;
                    // Index i is both the marker index and the branch index, so the row view comes
                    // from the same position.
                    final View v                = branchAdapter.getView(i, null, listView);
                    // The copy stays invisible. It forces a layout pass, after which
                    // HuaweiMarkerScrollListener scrolls to and clicks the real row, and that
                    // click's animation replaces the copy through showFakeBranchCell.
                    v.setVisibility(View.INVISIBLE);
                    fakeBranchCellContainer.removeAllViews();
                    fakeBranchCellContainer.addView(v);
                    fakeBranchCellContainer.getViewTreeObserver().addOnGlobalLayoutListener(new HuaweiMarkerScrollListener(this, listView, pos, v));
                    break;
                }
            }

            // Returning false leaves the map's own marker handling active.
            return false;
        }
    }

    public class GoogleMarkerClickListener implements GoogleMap.OnMarkerClickListener
    {
        public final MerchantDetailFragment fragment = MerchantDetailFragment.this;

        /**
         * Google counterpart of HuaweiMarkerClickListener, handing off to
         * GoogleMarkerScrollListener.
         */
        @Override
        public boolean onMarkerClick(final com.google.android.gms.maps.model.Marker marker)
        {

            for (com.google.android.gms.maps.model.Marker eachMarker : googleMarkers)
            {
                eachMarker.setIcon(
                        com.google.android.gms.maps.model.BitmapDescriptorFactory
                        .fromResource(R.drawable.map_pin_normal));
            }

            marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_pin_selected));

            for (int i=0; i < googleMarkers.size(); i++)
            {
                if (marker.equals(googleMarkers.get(i)))
                {
                    ListView listView            = pagingListView.getListView();
                    final int pos               = listView.getHeaderViewsCount() + i;
                    final View v                = branchAdapter.getView(i, null, listView);
                    v.setVisibility(View.INVISIBLE);
                    fakeBranchCellContainer.removeAllViews();
                    fakeBranchCellContainer.addView(v);
                    fakeBranchCellContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GoogleMarkerScrollListener(this, listView, pos, v));
                    break;
                }
            }

            // Returning false keeps the default behavior of Google Maps, which centers on the
            // marker and opens its info window.
            return false;
        }
    }

    /* ------------------------------ Runnables and Listeners ------------------------------ */

    public final Runnable refreshRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Requests the status for this merchant alone; statusCallback handles the result.
            ArrayList<String> merchantIds = new ArrayList<String>();
            merchantIds.add(merchantId);
            TPhoneService.createByType(MerchantDetailFragment.this, 3)
                    .getMerchantStatus(statusCallback, new ErrorHandler(getActivity()), merchantIds);

            // Reposts every 60 s until onStop removes it.
            refreshHandler.postDelayed(this, 60 * 1000);
        }
    };
}
