/*
 * Shows one car agency's profile by getting an AgencyViewModel from the injected factory and
 * observing its agency, error and loading streams. Each agency value fills the header through
 * setAgency, installs a fresh two-page AgencyPagerAdapter on the ViewPager, links the TabLayout to
 * it and logs a page view through trackPageView. An error opens a dialog whose only exit closes
 * the activity, and the loading stream shows or hides the progress overlay. All view lookups go
 * through _$_findCachedViewById, which keeps findViewById results in viewCache until
 * _$_clearFindViewByIdCache empties it.
 */
package soldelia.price.app.car.agency.center;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import soldelia.price.app.AppNavigator;
import soldelia.price.app.car.agency.center.AgencyItemFragment;
import soldelia.price.app.car.agency.center.AgencyViewModel;
import soldelia.price.app.car.agency.center.MenuItemClickListener;
import soldelia.price.app.car.agency.center.NavigationClickListener;
import soldelia.price.app.car.agency.center.WhatsappClickListener;
import soldelia.price.util.FirebaseAnalyticsHelper;
import soldelia.price.util.AppHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import javax.inject.Inject;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;
import soldelia.price.app.car.dto.CarAgency;
import soldelia.price.app.car.dto.CarContact;
import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.util.ViewUtils;

import com.bumptech.glide.Glide;

import soldelia.price.app.car.agency.center.ContactClickListener;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

public final class AgencyCenterActivity extends BaseDaggerActivity {
    public static final int defaultTab = 0;
    @Inject
    public AppNavigator trackingHelper;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    public AgencyViewModel viewModel;
    /**
     * Maps boxed view ids to the views found for them; it is created lazily by the first cached
     * lookup.
     */
    public HashMap viewCache;
    @Inject
    public FirebaseAnalyticsHelper firebaseAnalyticsHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_car_agency_center);
        // viewModelFactory must already be injected when onCreate runs; if it is still null, none
        // of the setup below happens and an uninitialized-property exception is thrown.
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            // Using the activity as the ViewModelProvider owner means a recreated activity gets
            // the same view model instance and its current LiveData values.
            AgencyViewModel agencyViewModel = new ViewModelProvider(this, factory).get(AgencyViewModel.class);
            this.viewModel = agencyViewModel;
            if (agencyViewModel != null) {
                agencyViewModel.agency.observe(this, new Observer() {
                    @Override
                    public final void onChanged(Object o) {
                        CarAgency it = (CarAgency) o;
                        // A null agency is ignored, leaving the header and pager as they were.
                        if (it != null) {
                            AgencyCenterActivity.this.setAgency(it);
                            AgencyCenterActivity agencyCenterActivity = AgencyCenterActivity.this;
                            ViewPager viewPager = (ViewPager) agencyCenterActivity._$_findCachedViewById(R.id.viewPager);
                            Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
                            FragmentManager supportFragmentManager = AgencyCenterActivity.this.getSupportFragmentManager();
                            Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
                            // Every agency emission replaces the adapter, so the pages are rebuilt
                            // each time the agency changes; the TabLayout call that follows takes
                            // its tab labels from the adapter's getPageTitle.
                            viewPager.setAdapter(new AgencyPagerAdapter(supportFragmentManager));
                            ((TabLayout) AgencyCenterActivity.this._$_findCachedViewById(R.id.tabLayout)).setupWithViewPager((ViewPager) AgencyCenterActivity.this._$_findCachedViewById(R.id.viewPager));
                            ViewPager viewPager2 = (ViewPager) AgencyCenterActivity.this._$_findCachedViewById(R.id.viewPager);
                            Intrinsics.checkExpressionValueIsNotNull(viewPager2, "viewPager");
                            // With two pages, a limit of 1 keeps the neighbouring page alive, so
                            // both fragments stay created while the user switches tabs.
                            viewPager2.setOffscreenPageLimit(1);
                            AgencyCenterActivity.this.trackPageView(it);
                        }
                    }
                });
                // The overlay starts hidden and appears only once the loading stream emits true.
                View replace = _$_findCachedViewById(R.id.progressView);
                Intrinsics.checkExpressionValueIsNotNull(replace, "progressView");
                replace.setVisibility(View.GONE);
                agencyViewModel.error.observe(this, new Observer<Object>() {
                    @Override
                    public final void onChanged(Object obj) {
                        if (obj != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AgencyCenterActivity.this);
                            // AppHelper turns the error object into a message that can be shown to
                            // the user.
                            String message = AppHelper.getErrorMessage(obj, AgencyCenterActivity.this);
                            builder.setMessage(message);
                            builder.setPositiveButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialogInterface, int i) {
                                    // Pressing OK closes the screen, running any shared-element
                                    // return transition.
                                    AgencyCenterActivity.this.supportFinishAfterTransition();
                                }
                            });
                            // The dialog is not cancelable, so back or an outside tap cannot
                            // dismiss it; OK is the only way out, and it ends the activity.
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                });
                agencyViewModel.loading.observe(this, new Observer() {
                    @Override
                    public final void onChanged(Object loading) {
                        Boolean loadingValue = (Boolean) loading;
                        // A null loading value leaves the overlay as it is; true shows it and
                        // false hides it.
                        if (loadingValue != null) {
                            boolean isLoading = loadingValue.booleanValue();
                            View replace2 = AgencyCenterActivity.this._$_findCachedViewById(R.id.progressView);
                            Intrinsics.checkExpressionValueIsNotNull(replace2, "progressView");
                            replace2.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                        }
                    }
                });
                ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationIcon(R.drawable.actionbar_back_light);
                ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new NavigationClickListener(this));
                ((Toolbar) _$_findCachedViewById(R.id.toolbar)).inflateMenu(R.menu.menu_car_agency_center);
                ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setOnMenuItemClickListener(new MenuItemClickListener(this));
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    /**
     * Builds the page-view event: location1 and location2 come from the car and car-agent
     * navigation strings, the builder gets the car_agent and car tags, and the agency's name and
     * id fill the item value and id.
     */
    private final void trackPageView(CarAgency agency) {
        FAFBTrackingParamNavigation navigation = new FAFBTrackingParamNavigation.Builder().location1(getResources().getString(R.string.pr_navigation_car)).location2(getResources().getString(R.string.pr_navigation_car_agent)).build();
        FAFBTrackingParam.Builder tag = ViewUtils.newTrackingParamBuilder("car_agent", "car", navigation);
        String name = agency.getName();
        // A missing name is sent as an empty string, so itemValue never receives null.
        if (name == null) {
            name = "";
        }
        FAFBTrackingParam param = tag.itemValue(name).id(agency.getId()).build();
        // Like viewModelFactory, the analytics helper must be injected before an agency arrives;
        // otherwise this throws instead of logging.
        FirebaseAnalyticsHelper helper = this.firebaseAnalyticsHelper;
        if (helper != null) {
            helper.logEvent(param);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalyticsHelper");
        throw null;
    }

    /**
     * Views for absent data are hidden rather than cleared; if contact is null, the contact, phone
     * and email views keep whatever state they already had.
     */
    public final void setAgency(CarAgency agency) {
        // A null or empty image URL sets the placeholder directly and skips the network load.
        if (agency.getImage() == null || agency.getImage().length() == 0) {
            ((ImageView) _$_findCachedViewById(R.id.imgAgencyIcon)).setImageResource(R.drawable.placeholder_news);
        } else {
            // Glide loads the URL with the application context, so the request is not bound to
            // this activity's lifecycle, and placeholder_news is supplied through
            // ViewUtils.withPlaceholder.
            Intrinsics.checkExpressionValueIsNotNull(ViewUtils.withPlaceholder(R.drawable.placeholder_news, Glide.with(getApplicationContext()).load(agency.getImage())).into((ImageView) _$_findCachedViewById(R.id.imgAgencyIcon)), "Glide.with(applicationCo…     .into(imgAgencyIcon)");
        }
        TextView tvAgencyName = (TextView) _$_findCachedViewById(R.id.tvAgencyName);
        Intrinsics.checkExpressionValueIsNotNull(tvAgencyName, "tvAgencyName");
        tvAgencyName.setText(agency.getName());
        TextView tvAgencyAddress = (TextView) _$_findCachedViewById(R.id.tvAgencyAddress);
        Intrinsics.checkExpressionValueIsNotNull(tvAgencyAddress, "tvAgencyAddress");
        tvAgencyAddress.setText(agency.getAddress());
        CarContact contact = agency.getContact();
        if (contact != null) {
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // contact line.
            if (!TextUtils.isEmpty(contact.getName())) {
                TextView tvAgencyContact = (TextView) _$_findCachedViewById(R.id.tvAgencyContact);
                Intrinsics.checkExpressionValueIsNotNull(tvAgencyContact, "tvAgencyContact");
                tvAgencyContact.setVisibility(View.VISIBLE);
                TextView tvAgencyContact2 = (TextView) _$_findCachedViewById(R.id.tvAgencyContact);
                Intrinsics.checkExpressionValueIsNotNull(tvAgencyContact2, "tvAgencyContact");
                // Wraps the name in parentheses; for example, Sales becomes (Sales).
                tvAgencyContact2.setText('(' + contact.getName() + ')');
            } else {
                TextView tvAgencyContact = (TextView) _$_findCachedViewById(R.id.tvAgencyContact);
                Intrinsics.checkExpressionValueIsNotNull(tvAgencyContact, "tvAgencyContact");
                tvAgencyContact.setVisibility(View.GONE);
            }

            LinearLayout loAgencyPhoneNumber;
            // A non-empty first number shows the phone row. Tapping the number goes to a
            // ContactClickListener created with code 0, while the email row below uses code 1.
            if (!TextUtils.isEmpty(contact.getTelNoOne())) {
                loAgencyPhoneNumber = (LinearLayout) _$_findCachedViewById(R.id.loAgencyPhoneNumber);
                Intrinsics.checkExpressionValueIsNotNull(loAgencyPhoneNumber, "loAgencyPhoneNumber");
                loAgencyPhoneNumber.setVisibility(View.VISIBLE);
                TextView tvAgencyPhoneNumber = (TextView) _$_findCachedViewById(R.id.tvAgencyPhoneNumber);
                Intrinsics.checkExpressionValueIsNotNull(tvAgencyPhoneNumber, "tvAgencyPhoneNumber");
                tvAgencyPhoneNumber.setText(contact.getTelNoOne());
                // The WhatsApp button is changed only when the flag is non-null: true shows it,
                // false hides it, and null leaves both its visibility and its click listener
                // untouched.
                Boolean telNoIsWtsapp = contact.getTelNoIsWtsapp();
                if (telNoIsWtsapp != null) {
                    boolean telNoIsWtsapp2 = telNoIsWtsapp.booleanValue();
                    LinearLayout viewWhatsapp = (LinearLayout) _$_findCachedViewById(R.id.viewWhatsapp);
                    Intrinsics.checkExpressionValueIsNotNull(viewWhatsapp, "viewWhatsapp");
                    viewWhatsapp.setVisibility(telNoIsWtsapp2 ? View.VISIBLE : View.GONE);
                    String wtsppTelNo = contact.getTelNoOne();
                    // This check always passes here because isEmpty above already rejected null,
                    // but the listener needs a non-null number.
                    if (wtsppTelNo != null) {
                        ((LinearLayout) _$_findCachedViewById(R.id.viewWhatsapp)).setOnClickListener(new WhatsappClickListener(this, wtsppTelNo));
                    }
                }
                ((TextView) _$_findCachedViewById(R.id.tvAgencyPhoneNumber)).setOnClickListener(new ContactClickListener(0, contact));
            } else {
                loAgencyPhoneNumber = (LinearLayout) _$_findCachedViewById(R.id.loAgencyPhoneNumber);
                Intrinsics.checkExpressionValueIsNotNull(loAgencyPhoneNumber, "loAgencyPhoneNumber");
                loAgencyPhoneNumber.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(contact.getEmail())) {
                LinearLayout loAgencyEmail = (LinearLayout) _$_findCachedViewById(R.id.loAgencyEmail);
                Intrinsics.checkExpressionValueIsNotNull(loAgencyEmail, "loAgencyEmail");
                loAgencyEmail.setVisibility(View.VISIBLE);
                TextView tvAgencyEmail = (TextView) _$_findCachedViewById(R.id.tvAgencyEmail);
                Intrinsics.checkExpressionValueIsNotNull(tvAgencyEmail, "tvAgencyEmail");
                tvAgencyEmail.setText(contact.getEmail());
                ((TextView) _$_findCachedViewById(R.id.tvAgencyEmail)).setOnClickListener(new ContactClickListener(1, contact));
                // Returning early after showing the email skips the hide branch below.
                return;
            }
            LinearLayout loAgencyEmail2 = (LinearLayout) _$_findCachedViewById(R.id.loAgencyEmail);
            Intrinsics.checkExpressionValueIsNotNull(loAgencyEmail2, "loAgencyEmail");
            loAgencyEmail2.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the two tabs. Both are AgencyItemFragment instances with sourceTag "a" and differ
     * only in their category id argument.
     */
    public final class AgencyPagerAdapter extends FragmentPagerAdapter {
        public AgencyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The check runs after super, so a null manager throws here.
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets category "1"; every other position, in practice only 1, gets
            // category "2".
            if (position != 0) {
                AgencyItemFragment fragment = new AgencyItemFragment();
                fragment.sourceTag = "a";
                Bundle bundle = new Bundle();
                bundle.putString("extra_category_id", "2");
                fragment.setArguments(bundle);
                return fragment;
            }
            AgencyItemFragment fragment = new AgencyItemFragment();
            fragment.sourceTag = "a";
            Bundle bundle = new Bundle();
            bundle.putString("extra_category_id", "1");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // This count must match getItem and getPageTitle, which only tell positions 0 and 1
            // apart.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position != 0) {
                // Position 1 gets the second label; any position outside 0..1 gets an empty title.
                return position != 1 ? "" : "零件";
            }
            return "汽車";
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Emptying the map makes the next lookups call findViewById again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view for an id and searches the layout only on the first request. For example,
     * the first call for R.id.toolbar runs findViewById and stores the result, and later calls
     * read it from the map.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null result is stored too, but a stored null reads back as a miss, so an absent id is
        // searched again on every call.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
