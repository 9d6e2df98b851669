/*
 * Shows a dialog form where the user picks one to five stars, writes a comment and chooses how
 * their name appears, then posts it as a product review. The caller sets product, and optionally
 * listProductRating, before onActivityCreated runs. If listProductRating is set, refreshViews
 * fills the form right away. Otherwise a ratings request goes through TPhoneService with listener
 * objects that hold this fragment. The form state lives in shared fields: the star listener and
 * the switch write it, validateAndCollectInput reads the widgets back into it, and submitReview
 * sends it after the user confirms in a dialog.
 */
package soldelia.price.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import soldelia.price.app.BaseFragment2;
import soldelia.price.app.RatingsErrorListener;
import soldelia.price.app.RatingsLoadListener;
import soldelia.price.app.ReviewSubmitErrorListener;
import soldelia.price.app.ReviewSubmitListener;
import soldelia.price.app.UserNameWatcher;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.util.Analytics;
import soldelia.price.app.trade.CircleTransform;
import soldelia.price.util.LoginManager;
import soldelia.price.util.MathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import soldelia.price.dto.RecentRate;
import soldelia.price.dto.TListProductRating;
import soldelia.price.dto.TMember;
import soldelia.price.dto.TProduct;
import soldelia.price.service.TPhoneService;
import soldelia.price.ui.StarControl;

import soldelia.price.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

public class PDReviewSubmitFragment extends BaseFragment2
{
	public final static String TAG = PDReviewSubmitFragment.class.getSimpleName();

	public String productId;

	public TListProductRating listProductRating;
	/**
	 * Rating on the server's scale, kept as a string: twice the star count when the user picks
	 * stars, or the stored average when prefilled; empty means nothing is selected yet, which
	 * fails validation.
	 */
	public String rating           					= "";
	public String comment       					= "";
	public String displayName                       = "";
	/**
	 * Star count from 0 to 5 shown in starControl and used to pick the caption; 0 shows no stars
	 * and an empty caption.
	 */
	public int  ratingValue                         = 0;
	public boolean isAnonymous;

	public LoginManager userManager;
	public TMember member;
	public boolean isMember;

	@BindView(R.id.loParent)
	public View loParent;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.scrollView)
	public ScrollView      scrollView;
	@BindView(R.id.tvStarTitle)
	public TextView        tvStarTitle;
	@BindView(R.id.starControl)
	public StarControl     starControl;
	@BindView(R.id.etComment)
	public EditText        etComment;
	@BindView(R.id.viewStub)
	public ViewStub        mViewStub;
	@BindView(R.id.switchCompat)
	public SwitchCompat    switchCompat;
	@BindView(R.id.etUserName)
	public EditText        etUserName;
	@BindView(R.id.loGuest)
	public View            loGuest;
	@BindView(R.id.loMember)
	public View            loMember;
	@BindView(R.id.imgAvatar)
	public ImageView       imgAvatar;
	@BindView(R.id.tvCaption)
	public TextView        tvCaption;
	@BindView(R.id.tvProduct)
	public TextView        tvProduct;
	@BindView(R.id.tvMemberName)
	public TextView        tvMemberName;
	@BindView(R.id.tvUserTitle)
	public TextView        tvUserTitle;
	@BindView(R.id.viewStubWhiteBg)
	public ViewStub       mViewStubWhiteBg;

	/**
	 * True when a member's real name and avatar are shown; it follows the switch, and for members
	 * isAnonymous is set to its inverse on submit.
	 */
	public boolean showName 										= true;

	public TProduct product;

	@OnClick(R.id.imgPen) public void onPenClick(View view)
	{
		AppStrings.showKeyboard(getActivity(), etUserName);
		etUserName.requestFocus();
	}

	@OnClick(R.id.tvSubmit)
	public void onSubmit(View view)
	{
		// Validation runs here to decide whether to ask for confirmation, and runs again in
		// submitReview so the sent fields reflect the widgets at confirm time.
		if ((getActivity() != null) && validateAndCollectInput())
		{
			AppStrings.hideKeyboard(getActivity(), etComment);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			String message = getString(R.string.pr_general_query_submitform);
			builder.setMessage(message);
			builder.setPositiveButton(getString(R.string.pr_general_confirm), new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Analytics.trackEvent(getActivity(), "user", Analytics.EVENT_REVIEW_SUBMIT);
					// Shows the loading overlay before the request; the toolbar's close button
					// hides it again.
					setViewStubVisible(true);
					PDReviewSubmitFragment.this.submitReview();
				}
			});
			builder.setNegativeButton(getString(R.string.pr_general_cancel), null);
			builder.show();
		}
	}

	@OnCheckedChanged(R.id.switchCompat)
	public void onSwitchChange(CompoundButton buttonView, boolean isChecked)
	{
		showName = isChecked;

		String memberName = member != null ? AppStrings.defaultString(member.getUsername()) : "";
		maskUserName(memberName);

		// With the name hidden, the masked form is shown, for example "johnsmith" becomes
		// "joh******h".
		tvMemberName.setText(showName ?  memberName: maskUserName(memberName));

		// The avatar follows the switch: the member's picture cropped to a circle when shown,
		// otherwise the default image.
		if(showName) {
			Glide.with(requireActivity())
					.load(member != null ? member.getAvatar() : "")
					.placeholder(R.drawable.default_user)
					.apply(new RequestOptions().transform(new CircleTransform()))
					.into(imgAvatar);
		}else{
			Glide.with(requireActivity()).load(R.drawable.default_user).into(imgAvatar);
		}
	}

	@Override public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		loParent.requestFocus();  // Move focus to the parent layout

		// productId is empty when no product was set, and that empty id is what both service calls
		// receive.
		productId = product != null ? AppStrings.defaultString(product.getProductId()) : "";
		userManager = LoginManager.getInstance(getActivity());
		member = userManager.getMember();
		isMember = userManager.isMember();

			toolbar.setTitle(getString(R.string.pr_product_detail_review_submit_review));
			toolbar.setNavigationIcon(R.drawable.ic_action_cancel);
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(View v)
				{
					setViewStubVisible(false);
					dismiss();
				}
			});

		// No ratings were handed in, so they are fetched, and a white background covers the
		// unfilled form meanwhile.
		if(listProductRating == null) {
			setWhiteBgStubVisible(true); // white background while the ratings load

			TPhoneService.createSafely(this).getProductRatings(
					new RatingsLoadListener(this),
					new RatingsErrorListener(this),
					productId,false);
		}else if (isAdded()){ // Ratings already provided, refresh the view
			// Filled only while the fragment is attached, because refreshViews calls getString and
			// requireActivity, which throw when the fragment is detached.
			refreshViews();
		}
	}

	public final void setViewStubVisible(boolean isVisible) {
		mViewStub.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	// Enable white background
	public final void setWhiteBgStubVisible(boolean isVisible) {
		mViewStubWhiteBg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The screen view is tracked only when this fragment is not already registered on the
		// default EventBus.
		if (! EventBus.getDefault().isRegistered(this))
		{
			Analytics.trackScreen(getActivity(), Analytics.SCREEN_REVIEW_SUBMIT, null, null);
		}
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setWindowAnimations(R.style.AnimFadeForm);
		return dialog;
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_pd_review_submit_new, container, false);
		// Fills the @BindView fields and handlers through PDReviewSubmitFragment_ViewBinding, so
		// no widget field may be used before this point.
		ButterKnife.bind(this, v);
		return v;
	}

	// Refresh views after getting the listProductRating from the provided listProductRating or the web service
	public void refreshViews() {

		if (listProductRating != null)
		{
			// An earlier review exists, so its comment is prefilled and the title switches to the
			// edit wording.
			if (listProductRating.getRecentReview() != null)
			{
				comment = listProductRating.getRecentReview().getComment();
				if(toolbar != null){
					String title = getString(R.string.pr_product_review_edit_title);
					toolbar.setTitle(title);
				}
			}
			if (listProductRating.getRecentRate() != null)
			{
				RecentRate recentRate = listProductRating.getRecentRate();
				rating = recentRate.getRatingAvg();

				// Stars come from the average halved and truncated: "7" gives 3.5 and then 3
				// stars, while rating keeps "7" until the user taps a star.
				float rating = MathUtils.parseFloat(recentRate.getRatingAvg());
				ratingValue = (int) (rating/2);

				// The name counts as shown only when the flag is exactly "N"; null or any other
				// value hides it.
				showName = "N".equals(recentRate.getIsAnonymous());
			}
		}

		tvStarTitle.setText(listProductRating != null && AppUtils.isNotEmptyList(listProductRating.getProductRating()) ?
				AppStrings.defaultString(listProductRating.getProductRating().get(0).getAttributeName()) : "產品評分");
		tvProduct.setText(product != null ? product.getName() : "");
		tvUserTitle.setText(getString(isMember ? R.string.pr_product_review_show_usename : R.string.pr_product_review_display_name));
		loMember.setVisibility(isMember ? View.VISIBLE : View.GONE);
		loGuest.setVisibility(isMember ? View.GONE : View.VISIBLE);
		tvMemberName.setVisibility(isMember ? View.VISIBLE : View.GONE);

		if(isMember) {
			// Reads userManager, which is set in onActivityCreated, so refreshViews must not run
			// before that.
			TMember currentMember = userManager.getMember();
			tvMemberName.setText(AppStrings.defaultString(currentMember.getUsername()));
			Glide.with(requireActivity())
					.load(currentMember.getAvatar())
					.placeholder(R.drawable.default_user)
					.apply(new RequestOptions().transform(new CircleTransform()))
					.into(imgAvatar);
		}else {
			Glide.with(requireActivity())
					.load(R.drawable.default_user)
					.into(imgAvatar);
		}
		etUserName.addTextChangedListener(new UserNameWatcher(this));
		etUserName.setText(displayName);
		etComment.setText(comment);
		// When this changes the checked state, the binding's listener calls onSwitchChange, which
		// redraws the name and avatar to match.
		switchCompat.setChecked(showName);

		updateRatingCaption();

		if (getActivity() != null)
		{
			starControl.setCellPadding(AppStrings.dpToPx(getActivity(), 5.0F));
		}
		ViewUtils.setSize(25, 25, starControl);
		starControl.setEnabled(true);
		starControl.setClickable(true);
		// Five stars are built, so the listener's totalValue is 5 and selections are limited to 1
		// to 5.
		starControl.populateStars(5);
		starControl.setStarListener(this.starListener);
		starControl.setVisible(ratingValue);

	}

	public StarControl.StarListener starListener = new StarControl.StarListener()
	{
		@Override public void onStarSelectionChange(int selectedValue, int totalValue)
		{

			ratingValue = selectedValue;

			// Only an in-range selection updates rating, for example 4 stars gives "8"; otherwise
			// rating keeps its previous value while ratingValue still changes.
			if(selectedValue > 0 && selectedValue <= totalValue){
				rating = String.valueOf(selectedValue*2); // star values 1-5 are sent as ratings 2-10
			}
			updateRatingCaption();
			tvCaption.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_yellow));
		}
	};

	/* validate if form input is valid */
	public boolean validateAndCollectInput()
	{
		boolean isValid = false;
		// A rating that is empty, or parses to zero or less, fails validation, and the caption
		// turns red with a prompt.
		if (AppUtils.isNotEmpty(rating) && MathUtils.parseFloat(rating) > 0)
		{
			isValid = true;
		}
		if (! isValid && getActivity() != null)
		{
			AppStrings.hideKeyboard(getActivity(), etComment);
			tvCaption.setText(getString(R.string.pr_product_review_please_select_rating));
			tvCaption.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_alert_red));
		}

		this.comment = AppStrings.defaultString(etComment.getText().toString());
		this.displayName = AppStrings.defaultString(etUserName.getText().toString());
		// A member is anonymous when the switch is off; a guest is anonymous when the display name
		// is empty.
		isAnonymous = isMember ? ! switchCompat.isChecked() : TextUtils.isEmpty(displayName);
		return isValid;
	}

	/**
	 * Names shorter than 3 characters, or empty, become "******". Names of 3 or 4 characters keep
	 * all their characters, so "abcd" becomes "abcd******d". Longer names keep their first three
	 * and last characters, so "abcdef" becomes "abc******f".
	 */
	public String maskUserName(String userName) {
		StringBuffer previewName = new StringBuffer();
		if(!TextUtils.isEmpty(userName) && userName.length() >= 3) {
			if(userName.length() >= 3 && userName.length() < 5) {
				previewName.append(userName.substring(0));
				previewName.append("******");
				previewName.append(userName.substring(userName.length() - 1));
			}else if(userName.length() >= 5) {
				previewName.append(userName.substring(0,3));
				previewName.append("******");
				previewName.append(userName.substring(userName.length() - 1));
			}
		}else {
			previewName.append("******");
		}
		return previewName.toString();
	}

	public void updateRatingCaption()
	{
		String caption = "";
		// Any value outside 1 to 5, such as 0 before a selection, leaves the caption blank.
		switch (ratingValue)
		{
			case 1:
				caption = getString(R.string.pr_product_review_rating_desc_1);
				break;
			case 2:
				caption = getString(R.string.pr_product_review_rating_desc_2);
				break;
			case 3:
				caption = getString(R.string.pr_product_review_rating_desc_3);
				break;
			case 4:
				caption = getString(R.string.pr_product_review_rating_desc_4);
				break;
			case 5:
				caption = getString(R.string.pr_product_review_rating_desc_5);
				break;
			default:
				break;
		}
		tvCaption.setText(caption);
		if (getActivity() != null)
		{
			tvCaption.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_yellow));
		}
	}

	/* post review to webservice */
	private void submitReview()
	{
		if ((getActivity() != null) && validateAndCollectInput())
		{
			// Sends the fields that validateAndCollectInput has just filled from the widgets; the
			// outcome goes to the two listener objects, which hold this fragment.
			TPhoneService.createSafely(this).rateAndReviewProduct(
					new ReviewSubmitListener(this),
					new ReviewSubmitErrorListener(this),
					productId,
					rating,
					comment,
                    displayName,
					isAnonymous
			);
		}
	}

	@Override public void show(FragmentManager manager, String tag)
	{
		try
		{
			// Removes this fragment from the manager before showing it again. If anything throws,
			// for example after the state is saved, the stack trace is printed and the dialog is
			// not shown.
			FragmentTransaction ft = manager.beginTransaction();
			ft.remove(this);
			ft.commit();
			super.show(manager, tag);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
