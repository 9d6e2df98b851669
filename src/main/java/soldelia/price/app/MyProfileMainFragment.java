/*
 * Shows the signed-in member's profile page: name, avatar, which social logins are linked,
 * favourite counts, an unread-message badge and a set of entries that open other screens. On
 * activity creation it either schedules a login retry or starts a bookmark-total request and a
 * member fetch, then asks the experiment manager whether the page is ready before filling the
 * views from the cached member. The badge is always updated through setUnreadCount, from three
 * places: the member status on resume, RedDot events delivered while the fragment is started, and
 * a blank value when logged out. Click handling lives in separate listener objects, and each one
 * receives this fragment.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;
import soldelia.price.app.ErrorHandler;
import soldelia.price.app.AddressBookClickListener;
import soldelia.price.app.AppNavigator;
import soldelia.price.app.BaseFragment;
import soldelia.price.app.BookmarkCallback;
import soldelia.price.app.BookmarkErrorCallback;
import soldelia.price.app.CarClickListener;
import soldelia.price.app.FavMerchantClickListener;
import soldelia.price.app.FavProductClickListener;
import soldelia.price.app.LoginRetryRunnable;
import soldelia.price.app.MessageCenterClickListener;
import soldelia.price.app.MyProfileClickListener;
import soldelia.price.app.ProgressCallback;
import soldelia.price.app.ReferralClickListener;
import soldelia.price.app.SecondHandClickListener;
import soldelia.price.util.AppUtils;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MemberManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.Map;

import javax.inject.Inject;

import soldelia.price.dto.RedDot;
import soldelia.price.dto.TListBookmarkTotalWrapper;
import soldelia.price.dto.TMember;
import soldelia.price.service.TPhoneService;
import soldelia.ui.VolleyImageView;

import dagger.android.support.AndroidSupportInjection;

import de.greenrobot.event.EventBus;

/**
 * {@link Fragment} that shows my profile main page
 */
public class MyProfileMainFragment extends BaseFragment implements HasAndroidInjector {
    public static final String TAG = MyProfileMainFragment.class.getSimpleName();

    @Inject public AppNavigator appNavigator;

    // My Logged In
    @BindView(R.id.tvMyLoggedInFavProductCount)             public TextView tvMyLoggedInFavProductCount;
    @BindView(R.id.tvMyLoggedInFavMerchantCount)            public TextView tvMyLoggedInFavMerchantCount;
    @BindView(R.id.tv_UnReadCount)                          public TextView tvUnReadCount;
    /**
     * Progress placeholder. It is made visible on every activity creation and hidden again only
     * when the page is reported ready.
     */
    @BindView(R.id.stub_progress)                           public ViewStub viewStub;
    @BindView(R.id.tvMyLoggedInUsername)                    public TextView tvMyLoggedInUsername;
    @BindView(R.id.ivMyLoggedInAvatar)                      public VolleyImageView ivMyLoggedInAvatar;
    @BindView(R.id.ivMyLoggedInIsFacebook)                  public ImageView ivMyLoggedInIsFacebook;
    @BindView(R.id.ivMyLoggedInIsApple)                     public ImageView ivMyLoggedInIsApple;
    @BindView(R.id.ivMyLoggedInIsGoogle)                    public ImageView ivMyLoggedInIsGoogle;
    @BindView(R.id.layoutMyLoggedInMyProfile)               public View layoutMyLoggedInMyProfile;
    @BindView(R.id.layoutMyLoggedInFavProduct)              public View layoutMyLoggedInFavProduct;
    @BindView(R.id.layoutMyLoggedInFavMerchant)             public View layoutMyLoggedInFavMerchant;
    @BindView(R.id.layoutMyLoggedInMy2ndHand)               public View layoutMyLoggedInMy2ndHand;
    @BindView(R.id.layoutMyCar)                             public View layoutMyCar;
    @BindView(R.id.layoutMyLoggedInMyReferralBuyHistory)    public View layoutMyLoggedInMyReferralBuy;
    @BindView(R.id.layout_MessageCenter)                    public View layoutMessageCenter;
    @BindView(R.id.layoutMyLoggedInAddressBook)             public View layoutMyLoggedInAddressBook;

    /**
     * Injected in onAttach. onResume reads memberStatus from it, so it must be set before the
     * fragment resumes.
     */
    @Inject public MemberManager memberManager;

    /**
     * Shown as it stands in the favourite product count. It stays "0" unless something assigns it
     * before the views are filled.
     */
    public String mFavProductTotal         = "0";
    /**
     * Overwritten with the size of the favourite merchant list each time the logged-in views are
     * filled.
     */
    public String mFavMerchantTotal        = "0";

    //----------------------------------------------------------------------
    //  Outputs
    //----------------------------------------------------------------------
    public final void openMessageCenter() {
        // Delegates only when the host is a BaseActivity. Under any other host the call does
        // nothing.
        if ((getActivity() != null) && (getActivity() instanceof BaseActivity))
            ((BaseActivity) getActivity()).openMessageCenter(this);
    }

    public final void showFragment(final Fragment fragment) {
        // Uses the same host check as openMessageCenter. This fragment and the target are passed
        // to the BaseActivity, and with any other host nothing happens.
        if ((getActivity() != null) && (getActivity() instanceof BaseActivity))
            ((BaseActivity) getActivity()).showFragment(this, fragment, true);
    }

    //----------------------------------------------------------------------
    //  Core LifeCycle
    //----------------------------------------------------------------------
    @Override
    public void onAttach(final Context context) {
        // Injection runs before super.onAttach, so appNavigator, memberManager and androidInjector
        // are set before any lifecycle code reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater
            .inflate(R.layout.fragment_my_profile_main, container, false);
        // Assigns every @BindView field from rootView. The fields stay unset until this runs, so
        // the views can only be used from here on.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Logged-out path: the badge is cleared and a LoginRetryRunnable is posted to run 150 ms
        // later on this thread's looper. The rest of the method still runs.
        if (!LoginManager.getInstance(getActivity()).isLoggedIn()) {
            setUnreadCount("");
            final Handler handler = new Handler();

            handler.postDelayed(new LoginRetryRunnable(this), 150);
        } else {
            if (getActivity() != null) {
                // Bookmark totals request. class=member and action=list_bookmark_total are added
                // to the common parameters, and Volley hands the reply to BookmarkCallback or
                // ErrorHandler after this method has returned.
                final TPhoneService service =  TPhoneService.createSafely(this);
                final BookmarkCallback successListener = new BookmarkCallback(this);

                final ErrorHandler errorListener = new ErrorHandler(getActivity());
                final Map<String, String> params = TPhoneService.buildParams();
                params.put("class", "member");
                params.put("action", "list_bookmark_total");
                final soldelia.price.service.TPhoneService.GetRequest<TListBookmarkTotalWrapper> request = service.new GetRequest<TListBookmarkTotalWrapper>(service.endpointUrl, TListBookmarkTotalWrapper.class, params, successListener, errorListener);

                TPhoneService.getRequestQueue().add(request);
            }

            // The member is fetched again and the result goes to the callbacks, so the views
            // filled below use the member already cached in loginManager.member.
            if (getActivity() != null)
                LoginManager.getInstance(getActivity()).fetchMember(new BookmarkErrorCallback(this), new ErrorHandler(getActivity()), "id");
        }

        viewStub.setVisibility(View.VISIBLE);

        // The progress stub stays visible until the page is ready
        if (!ExperimentManager.getInstance(getActivity()).isPageReady("my", true, new ProgressCallback(this)))
            return;

        // Reached only when isPageReady returns true. A false return leaves the stub shown, the
        // options menu off and the member views unfilled.
        viewStub.setVisibility(View.GONE);
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            final LoginManager loginManager = LoginManager.getInstance(getActivity());
            final TMember member = loginManager.member;

            // With no cached member, the views keep their layout defaults and no entry gets a
            // click listener.
            if (member != null) {
                // My Logged In
                final String username = member.getUsername();
                // A null username is shown as empty text.
                tvMyLoggedInUsername.setText(username == null ? "" : username);
                AppHelper.loadImage(ivMyLoggedInAvatar, member.getAvatar(), R.drawable.image_default_my, true);

                // Each social badge is shown only when LoginManager reports that login type, so
                // more than one can be visible at once.
                if (LoginManager.getInstance(getActivity()).isFacebookLogin())
                    ivMyLoggedInIsFacebook.setVisibility(View.VISIBLE);
                else
                    ivMyLoggedInIsFacebook.setVisibility(View.GONE);
                if (LoginManager.getInstance(getActivity()).isAppleLogin())
                    ivMyLoggedInIsApple.setVisibility(View.VISIBLE);
                else
                    ivMyLoggedInIsApple.setVisibility(View.GONE);
                if (LoginManager.getInstance(getActivity()).isGoogleLogin())
                    ivMyLoggedInIsGoogle.setVisibility(View.VISIBLE);
                else
                    ivMyLoggedInIsGoogle.setVisibility(View.GONE);

                // Listeners are attached only here, so the entries do nothing for a logged-out
                // user or before the page is ready.
                layoutMyLoggedInMyProfile.setOnClickListener(myProfileClickListener);
                layoutMyLoggedInFavProduct.setOnClickListener(favProductClickListener);
                layoutMyLoggedInFavMerchant.setOnClickListener(favMerchantClickListener);
                layoutMyLoggedInMy2ndHand.setOnClickListener(secondHandClickListener);
                layoutMyCar.setOnClickListener(carClickListener);
                layoutMyLoggedInMyReferralBuy.setOnClickListener(referralClickListener);
                layoutMessageCenter.setOnClickListener(messageCenterClickListener);
                layoutMyLoggedInAddressBook.setOnClickListener(addressBookClickListener);

                tvMyLoggedInFavProductCount.setText(mFavProductTotal);

                // Example: a list of 3 favourite merchants sets mFavMerchantTotal to "3" and the
                // label to "3".
                final int favoriteMerchant = LoginManager.getInstance(getActivity()).getFavoriteMerchants().size();

                mFavMerchantTotal = "" + favoriteMerchant;
                tvMyLoggedInFavMerchantCount.setText("" + mFavMerchantTotal);
            }
        }
    }

    /** The photo picked for the avatar (MyProfileClickListener's picker) is uploaded. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload happens only for the avatar request code with RESULT_OK and a non-null
        // Intent. The cast holds because myProfileClickListener is created as a
        // MyProfileClickListener.
        if (requestCode == MyProfileClickListener.REQUEST_AVATAR && resultCode == android.app.Activity.RESULT_OK && data != null) {
            ((MyProfileClickListener) myProfileClickListener).uploadAvatar(data.getData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge from the stored announce count on every resume. For example, a count
        // of 0 hides it and 7 shows "7".
        setUnreadCount(String.valueOf(memberManager.memberStatus.getAnnounceCount()));

        // Local broadcast of the RefreshMsgCount action. It reaches only receivers registered in
        // this process.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("soldelia.price.app.RefreshMsgCount"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onEventMainThread receives RedDot
        // events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //----------------------------------------------------------------------
    //  Local Business Logic
    //----------------------------------------------------------------------
    public final View.OnClickListener carClickListener = new CarClickListener(this);
    public final View.OnClickListener secondHandClickListener = new SecondHandClickListener(this);
    public final View.OnClickListener favProductClickListener = new FavProductClickListener(this);
    public final View.OnClickListener favMerchantClickListener = new FavMerchantClickListener(this);
    public final View.OnClickListener myProfileClickListener = new MyProfileClickListener(this);
    public final View.OnClickListener referralClickListener = new ReferralClickListener(this);
    public final View.OnClickListener messageCenterClickListener = new MessageCenterClickListener(this);
    public final View.OnClickListener addressBookClickListener = new AddressBookClickListener(this);

    //----------------------------------------------------------------------
    //  Helpers
    //----------------------------------------------------------------------
    public final void setUnreadCount(final String unReadCount) {
        // Does nothing before the views are bound. The badge shows only for a non-empty value
        // other than "0": "" and "0" hide it, while "12" shows it. A null value is written as
        // empty text.
        if (tvUnReadCount != null) {
            final boolean hasUnReadCount = (AppUtils.isNotEmpty(unReadCount)) && !unReadCount.equals("0");
            tvUnReadCount.setVisibility(hasUnReadCount ? View.VISIBLE : View.GONE);
            tvUnReadCount.setText(unReadCount == null ? "" : unReadCount);
        }
    }

    //----------------------------------------------------------------------
    //  Overrides
    //----------------------------------------------------------------------
    @Override
    public String getTitle() {
        // getResources needs an attached fragment and throws IllegalStateException when called
        // while detached.
        return getResources().getString(R.string.pr_my_title);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        // Returns the injector set in onAttach. It is null if requested before attachment.
        return androidInjector;
    }

    @Inject public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * RedDot events arrive here
     *
     * @param redDot RedDot
     */
    public void onEventMainThread(final RedDot redDot) {
        // Null events are ignored. Otherwise the event's announceCount replaces the badge text.
        if (redDot != null)
            setUnreadCount(redDot.announceCount);
    }
}
