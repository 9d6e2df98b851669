/*
 * Shows a product's specification picker as a frameless dialog holding a bottom sheet. A product
 * summary view shares one list with one row per spec, and each row's nested list lets the user
 * pick a value. Picks are kept in selectedSpecIds, one slot per spec row, which newInstance seeds
 * and the nested adapters update. On a purchase or add-to-cart tap every slot must be filled. The
 * first option whose spec ids all lie in the selection then goes to the listener, or is posted on
 * EventBus when no listener is set, and the sheet is hidden.
 */
package soldelia.price.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.widget.FooterAdapterWrapper;
import soldelia.price.util.AppHelper;
import soldelia.price.app.CartAnimationListener;
import soldelia.price.app.SheetStateCallback;
import soldelia.price.app.SpecItemClickCallback;
import soldelia.price.app.SpecListLayoutListener;
import soldelia.price.util.AppStrings;
import soldelia.price.util.AppUtils;
import soldelia.price.event.CancelEvent;
import soldelia.price.util.NumberUtils;
import soldelia.price.app.SpecOptionSelectedEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import soldelia.price.app.ecSpec.ECMultiSpecItemAdapter;
import soldelia.price.app.ecSpec.ECProductViewHolder;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.EcomSpecList;

import androidx.fragment.app.FragmentTransaction;

import de.greenrobot.event.EventBus;

public class EcomMultiSpecFragment
  extends DialogFragment
{
  public static final String TAG = EcomMultiSpecFragment.class.getSimpleName();
  @BindView(R.id.btnAddToShoppingCart)
  public TextView btnAddToShoppingCart;
  @BindView(R.id.btnPurchase)
  public TextView btnPurchase;
  /**
   * Created once in onActivityCreated and kept across view re-creation; wrapped by headerAdapter,
   * which also carries the product summary view.
   */
  public EcomMultiSpecFragment.EcMultiSpecAdapter specAdapter;
  public FooterAdapterWrapper headerAdapter;
  public EcomProductDetail productDetail;
  public ArrayList<EcomOption> options;
  public FragmentActivity activity;
  /**
   * Set when a tap finds an unfilled spec slot; the next bind pass shows the per-row hints, and
   * binding the last row clears the flag.
   */
  public boolean showValidation = false;
  @BindView(R.id.touchOutside)
  public View mBackground;
  @BindView(R.id.coordinatorLayout)
  public View mContainer;
  @BindView(R.id.loBottom)
  public View mLoBottom;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  public View rootView;
  public ECProductViewHolder productViewHolder;
  public EcomOption selectedOption;
  /**
   * One entry per spec row, in row order; an empty string marks a row with nothing picked yet.
   * Stays null when the product has no specs.
   */
  public ArrayList<String> selectedSpecIds;
  public boolean outletMode = false;
  public float backgroundAlpha = 0.7F;
  public float initialOffset = 0.0F;
  /**
   * When true, an add-to-cart tap also plays the product image scale animation.
   */
  public boolean animateToCart = true;
  public EcomMultiSpecFragment.OnOptionSelectedListener listener;

  /**
   * Sets the fields directly instead of using arguments; show must follow so onActivityCreated
   * finds them.
   */
  public static EcomMultiSpecFragment newInstance(EcomProductDetail detail, EcomOption option, boolean outletMode)
  {
    EcomMultiSpecFragment fragment = new EcomMultiSpecFragment();
    fragment.productDetail = detail;
    fragment.selectedOption = option;
    if ((detail != null) && (AppUtils.hasItems(detail.getSpecs())))
    {
      fragment.selectedSpecIds = new ArrayList<>();
      if (fragment.selectedOption != null) {
        fragment.selectedOption.getSellingPrice();
      }
      // With a preselected option only its non-empty spec ids are copied, so the list can be
      // shorter than the spec count; onBindViewHolder treats a missing slot as unfilled.
      if ((fragment.selectedOption != null) && (AppUtils.hasItems(fragment.selectedOption.getSpecId())))
      {
        for (int index = 0; index < fragment.selectedOption.getSpecId().size(); index++)
        {
          if (AppUtils.hasText((String)fragment.selectedOption.getSpecId().get(index))) {
            fragment.selectedSpecIds.add(fragment.selectedOption.getSpecId().get(index));
          }
        }
      }
      else
      {
        // One empty selection per spec row
        for (EcomSpecList spec : fragment.productDetail.getSpecs()) {
          fragment.selectedSpecIds.add("");
        }
      }
    }
    fragment.outletMode = outletMode;
    return fragment;
  }

  /**
   * Applies the enabled state, a text colour (white when disabled, green when enabled) and a
   * background. A backgroundColor of -1 means backgroundResource is used instead. Does nothing
   * while no activity is attached.
   */
  public final void styleButton(int backgroundColor, int backgroundResource, boolean enabled, TextView button)
  {
    if (this.activity == null) {
      return;
    }
    button.setEnabled(enabled);
    if (!enabled) {
      button.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
    } else {
      button.setTextColor(ContextCompat.getColor(this.activity, R.color.priceGreen2));
    }
    if (backgroundColor != -1) {
      button.setBackgroundColor(backgroundColor);
    } else {
      button.setBackgroundResource(backgroundResource);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    EcomProductDetail detail = this.productDetail;
    if (this.activity != null)
    {
      // Outside outlet mode the sheet only confirms a choice, so the cart button is hidden and the
      // purchase button reads as confirm.
      if (!this.outletMode)
      {
        this.btnAddToShoppingCart.setVisibility(View.GONE);
        this.btnPurchase.setText(getString(R.string.pr_general_confirm));
      }
      else
      {
        String purchaseText;
        boolean purchaseEnabled;
        boolean cartEnabled;
        // Ordinals 0 and 1 (pre-order, buy now) enable both buttons. Ordinals 2 to 4 (sold out,
        // about to begin, ended) and any other value disable them, each with its own label.
        switch (AppUtils.getSaleStatus(detail).ordinal())
        {
        case 0: 
          purchaseText = getString(R.string.pr_outlet_pre_order_now);
          purchaseEnabled = true;
          cartEnabled = true;
          break;
        case 1: 
          purchaseText = getString(R.string.pr_outlet_buy_now);
          purchaseEnabled = true;
          cartEnabled = true;
          break;
        case 2: 
          purchaseText = getString(R.string.pr_outlet_sold_out);
          purchaseEnabled = false;
          cartEnabled = false;
          break;
        case 3: 
          purchaseText = getString(R.string.pr_outlet_about_to_begin);
          purchaseEnabled = false;
          cartEnabled = false;
          break;
        case 4: 
          purchaseText = getString(R.string.pr_outlet_end);
          purchaseEnabled = false;
          cartEnabled = false;
          break;
        default: 
          purchaseText = "";
          purchaseEnabled = false;
          cartEnabled = false;
          break;
        }
        if (purchaseEnabled)
        {
          this.btnPurchase.setEnabled(true);
          this.btnPurchase.setText(purchaseText);
          this.btnPurchase.setBackgroundResource(R.drawable.selector_green_btn);
        }
        else
        {
          int soldOutColor = ContextCompat.getColor(this.activity, R.color.color_ecom_options_sold_out);
          this.btnPurchase.setEnabled(false);
          this.btnPurchase.setText(purchaseText);
          if (soldOutColor != -1) {
            this.btnPurchase.setBackgroundColor(soldOutColor);
          } else {
            this.btnPurchase.setBackgroundResource(-1);
          }
        }
        if (cartEnabled) {
          styleButton(-1, R.drawable.selector_bg_white_btn, true, this.btnAddToShoppingCart);
        } else {
          styleButton(ContextCompat.getColor(this.activity, R.color.color_ecom_options_sold_out), -1, false, this.btnAddToShoppingCart);
        }
        String canAddToCart = detail.getCanAddToCart();
        boolean cartAllowed = AppHelper.isShoppingCartEnabled(this.activity);
        boolean showCartButton;
        // The cart button shows when canAddToCart is "1", or when it is "true" in any case and the
        // app's cart setting is on. For example, "true" with the cart setting off hides it.
        // canAddToCart must be non-null here.
        if ((!canAddToCart.equals("1")) && ((!canAddToCart.equalsIgnoreCase("true")) || (!cartAllowed))) {
          showCartButton = false;
        } else {
          showCartButton = true;
        }
        if (showCartButton) {
          this.btnAddToShoppingCart.setVisibility(View.VISIBLE);
        } else {
          this.btnAddToShoppingCart.setVisibility(View.GONE);
        }
      }
    }
    EcomOption cheapestOption = null;
    if (this.productDetail != null) {
      this.options = this.productDetail.getOptions();
    } else {
      this.options = null;
    }
    this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
    // The summary holder outlives the view, so its view may still sit in the old list; Android
    // rejects adding a view that already has a parent, so it is detached first.
    if (this.productViewHolder == null)
    {
      this.productViewHolder = new ECProductViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.view_multi_spec_product, this.recyclerView, false));
    }
    else if (this.productViewHolder.itemView.getParent() != null)
    {
      ((ViewGroup)this.productViewHolder.itemView.getParent()).removeView(this.productViewHolder.itemView);
    }
    ECProductViewHolder holder = this.productViewHolder;
    EcomProductDetail product = this.productDetail;
    if (product != null)
    {
      holder.productDetail = product;
      holder.allOptions = ECProductViewHolder.collectOptions(product.getOptions());
      holder.availableOptions = ECProductViewHolder.collectOptions(holder.productDetail.getOptions());
      ArrayList<EcomOption> productOptions = holder.productDetail.getOptions();
      String priceRange;
      if (AppUtils.hasItems(productOptions))
      {
        // Find the options with the lowest and the highest original price
        EcomOption priciestOption = null;
        // Starting bounds: any parsed price below 999999999 becomes the cheapest and any above 0
        // the priciest. Options with an empty price are skipped.
        int minPrice = 999999999;
        int maxPrice = 0;
        for (EcomOption option : productOptions)
        {
          String price = option.getOriginalPriceDisplay().replace(",", "");
          if (TextUtils.isEmpty(price)) {
            continue;
          }
          int value = NumberUtils.toInt(AppUtils.cleanPrice(price));
          if (value < minPrice)
          {
            cheapestOption = option;
            minPrice = value;
          }
          if (value > maxPrice)
          {
            priciestOption = option;
            maxPrice = value;
          }
        }
        // Example: prices 800, 1200 and 950 join the cleaned display texts of the 800 and 1200
        // options with " - ". Equal prices give a single price. If every price parses to 0, no
        // priciest option is found and the range is empty.
        if ((cheapestOption != null) && (priciestOption != null))
        {
          priceRange = AppUtils.cleanPrice(cheapestOption.getOriginalPriceDisplay());
          String maxPriceText = AppUtils.cleanPrice(priciestOption.getOriginalPriceDisplay());
          if (!priceRange.equals(maxPriceText)) {
            priceRange = priceRange + " - " + maxPriceText;
          }
        }
        else
        {
          priceRange = "";
        }
      }
      else
      {
        priceRange = "";
      }
      holder.priceRange = priceRange;
      String name = holder.productDetail.getName();
      holder.mTvProduct.setText(name != null ? name : "");
      // Paths are collected only while the list is empty, so a second pass adds no duplicates. The
      // first product image comes first, then each distinct option image in option order.
      if ((holder.productDetail != null) && (!AppUtils.hasItems(holder.imagePaths)))
      {
        if (AppUtils.hasItems(holder.productDetail.getImages())) {
          holder.imagePaths.add(holder.productDetail.getImages().get(0));
        }
        if (AppUtils.hasItems(holder.productDetail.getOptions())) {
          for (EcomOption option : holder.productDetail.getOptions())
          {
            if ((AppUtils.hasText(option.getImagePath())) && (!holder.imagePaths.contains(option.getImagePath()))) {
              holder.imagePaths.add(option.getImagePath());
            }
          }
        }
      }
      holder.refreshViews();
    }
    this.productViewHolder.setSelectedOption(this.selectedOption);
    if (this.productDetail != null)
    {
      if (this.specAdapter == null) {
        this.specAdapter = new EcMultiSpecAdapter();
      }
      if (this.headerAdapter == null) {
        this.headerAdapter = new FooterAdapterWrapper(this.specAdapter);
      }
      // The summary view is added as an extra view only once, because the wrapper is kept across
      // view re-creation.
      if (this.headerAdapter.getExtraViewCount() == 0) {
        this.headerAdapter.addExtraView(this.productViewHolder.itemView);
      }
      this.recyclerView.setAdapter(this.headerAdapter);
      this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpecListLayoutListener(this));
    }
    // Runs once, before the first frame, and removes itself. It expands the bottom sheet with a
    // peek height equal to the list height, dims the background, and slides the container up from
    // one list height down to 0 over 350 ms. Returning false skips this draw pass, so the next
    // pass uses the new translation.
    this.rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
    {
      @Override
      public boolean onPreDraw()
      {
        EcomMultiSpecFragment.this.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(EcomMultiSpecFragment.this.recyclerView);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(false);
        behavior.setPeekHeight(EcomMultiSpecFragment.this.recyclerView.getHeight());
        SheetStateCallback callback = new SheetStateCallback(EcomMultiSpecFragment.this);
        behavior.removeBottomSheetCallback(callback);
        behavior.addBottomSheetCallback(callback);
        EcomMultiSpecFragment.this.mBackground.setAlpha(EcomMultiSpecFragment.this.backgroundAlpha);
        EcomMultiSpecFragment.this.mContainer.setTranslationY(EcomMultiSpecFragment.this.recyclerView.getHeight());
        EcomMultiSpecFragment.this.mContainer.animate().translationY(0.0F).setDuration(350L).start();
        return false;
      }
    });
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The cast requires the host to be a FragmentActivity. onDetach clears the field, and several
    // methods check it for null.
    this.activity = ((FragmentActivity)context);
  }

  /**
   * Handles both bottom buttons; view.getId() tells them apart. The tapped button is disabled at
   * once and re-enabled after one second.
   */
  @OnClick({R.id.btnAddToShoppingCart, R.id.btnPurchase})
  public void onBtnAddToShoppingCart(final View view)
  {
    view.setEnabled(false);
    boolean allSelected = false;
    // A tap counts only when every slot in selectedSpecIds is non-empty. An empty or null list, or
    // no attached activity, counts as incomplete.
    if ((this.activity != null) && (AppUtils.hasItems(this.selectedSpecIds)))
    {
      allSelected = true;
      for (String specId : this.selectedSpecIds)
      {
        if ((specId == null) || (specId.isEmpty()))
        {
          allSelected = false;
          break;
        }
      }
    }
    if (!allSelected)
    {
      this.showValidation = true;
      refreshAdapters();
    }
    if (allSelected)
    {
      // When the selection matches no option, nothing is reported; the button is re-enabled after
      // one second and the method returns.
      EcomOption option = findMatchingOption();
      if (option == null) {
        view.postDelayed(new Runnable()
        {
          public void run()
          {
            view.setEnabled(true);
          }
        }, 1000L);
        return;
      }
      if (this.listener != null)
      {
        // Only the cart button passes addToCart as true and can play the animation; the purchase
        // button passes false.
        boolean addToCart = view.getId() == R.id.btnAddToShoppingCart;
        if ((addToCart) && (this.animateToCart) && (this.activity != null))
        {
          View productImage = this.productViewHolder.itemView.findViewById(R.id.imgProduct);
          if (productImage != null)
          {
            // CartAnimationListener gets the screen position of the image's parent and the decor
            // view. The image is first scaled to 1.3 times its size.
            int[] location = new int[2];
            ViewGroup parent = (ViewGroup)productImage.getParent();
            parent.getLocationOnScreen(location);
            View decorView = this.activity.getWindow().getDecorView();
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(productImage, "scaleX", new float[] { 1.0F, 1.3F }), ObjectAnimator.ofFloat(productImage, "scaleY", new float[] { 1.0F, 1.3F }));
            animatorSet.addListener(new CartAnimationListener(this, decorView, productImage, location, parent));
            animatorSet.start();
          }
        }
        this.listener.onOptionSelected(indexOfOption(option), option, addToCart);
      }
      else
      {
        // Without a listener the choice is posted on the default EventBus instead, without the
        // add-to-cart flag.
        EventBus.getDefault().post(new SpecOptionSelectedEvent(indexOfOption(option), option));
      }
      // Hiding waits 100 ms after the choice has been reported.
      if (this.rootView != null) {
        this.rootView.postDelayed(new Runnable()
        {
          public void run()
          {
            EcomMultiSpecFragment.this.hideSheet();
          }
        }, 100L);
      }
    }
    // Re-enable the button after a short delay to avoid double taps
    view.postDelayed(new Runnable()
    {
      public void run()
      {
        view.setEnabled(true);
      }
    }, 1000L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Style 2 is DialogFragment.STYLE_NO_FRAME, so no frame or title is drawn around the layout.
    setStyle(2, R.style.NoDimTransparentDialog);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    if (dialog.getWindow() != null) {
      dialog.getWindow().setWindowAnimations(R.style.AnimFasterFadeOutForm);
    }
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
    {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event)
      {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. A completed back press that was
        // not canceled hides the sheet and is consumed, so the dialog does not close on its own.
        if ((keyCode == 4) && (event.getAction() == 1) && (!event.isCanceled()))
        {
          EcomMultiSpecFragment.this.hideSheet();
          return true;
        }
        return false;
      }
    });
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_ec_multi_spec, container, false);
    // Binding fills the @BindView fields and click handlers that onActivityCreated relies on.
    // rootView is needed for the pre-draw setup and the delayed hide.
    ButterKnife.bind(this, view);
    this.rootView = view;
    return view;
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    this.activity = null;
  }

  /**
   * EventBus calls this for each posted CancelEvent while the fragment is registered, which is
   * between onStart and onStop.
   */
  public void onEvent(CancelEvent event)
  {
    hideSheet();
  }

  @Override
  public void onStart()
  {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop()
  {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.touchOutside)
  public void onTouchOutside(View view)
  {
    hideSheet();
  }

  /**
   * Removes this fragment in its own transaction before showing it, so calling show on an instance
   * that is already added does not add it twice. Any exception is printed and swallowed, and the
   * dialog then stays unshown.
   */
  @Override
  public void show(FragmentManager manager, String tag)
  {
    try
    {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.remove(this);
      transaction.commit();
      super.show(manager, tag);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  /**
   * Tap outside, the back key, CancelEvent and a completed selection all come here. It only moves
   * the bottom sheet to its hidden state.
   */
  public void hideSheet()
  {
    BottomSheetBehavior.from(this.recyclerView).setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * Returns the position of the product option with the same id. It returns -1 when the option's
   * id is empty, there are no options, or none matches. Candidates with a null id are compared as
   * "" and so never match.
   */
  public int indexOfOption(EcomOption option)
  {
    if (!TextUtils.isEmpty(option.getId()))
    {
      EcomProductDetail detail = this.productDetail;
      if ((detail != null) && (AppUtils.hasItems(detail.getOptions()))) {
        for (int i = 0; i < this.productDetail.getOptions().size(); i++)
        {
          String optionId = option.getId();
          String candidateId = ((EcomOption)this.productDetail.getOptions().get(i)).getId();
          if (candidateId == null) {
            candidateId = "";
          }
          if (optionId.equals(candidateId)) {
            return i;
          }
        }
      }
    }
    return -1;
  }

  /**
   * Returns the first option whose spec ids all lie in the current selection, in any order; for a
   * selection [a, b], an option with [b, a] matches. An option without spec ids ends the search
   * with null, even if a later option would match. Options whose converted id list is empty are
   * skipped.
   */
  public EcomOption findMatchingOption()
  {
    if ((this.activity != null) && (AppUtils.hasItems(this.selectedSpecIds)) && (AppUtils.hasItems(this.options)))
    {
      HashSet<String> selected = new HashSet<>(this.selectedSpecIds);
      for (EcomOption option : this.options)
      {
        if (!AppUtils.hasItems(option.getSpecId())) {
          return null;
        }
        List<String> specIds = AppHelper.toStringList(option.getSpecId());
        if ((specIds.size() == 0) || (!selected.containsAll(new HashSet<>(specIds)))) {
          continue;
        }
        return option;
      }
    }
    return null;
  }

  /**
   * Rebinding every row is what shows or fades the validation hints.
   */
  public void refreshAdapters()
  {
    this.headerAdapter.notifyDataSetChanged();
    this.specAdapter.notifyDataSetChanged();
  }

  /**
   * One row per product spec. rowValidity records, per row, whether its hint was shown at the last
   * bind, so a cleared hint can fade out.
   */
  public class EcMultiSpecAdapter
    extends RecyclerView.Adapter
  {
    public ArrayList<Boolean> rowValidity = new ArrayList<>();

    /**
     * Sized from productDetail's specs, so it may be created only while productDetail is set, as
     * onActivityCreated does.
     */
    public EcMultiSpecAdapter()
    {
      for (EcomSpecList spec : EcomMultiSpecFragment.this.productDetail.getSpecs()) {
        this.rowValidity.add(Boolean.FALSE);
      }
    }

    public EcomMultiSpecFragment fragment()
    {
      return EcomMultiSpecFragment.this;
    }

    /**
     * Returns null for positions past the end of the spec list.
     */
    public EcomSpecList getSpec(int position)
    {
      if ((AppUtils.hasItems(EcomMultiSpecFragment.this.productDetail.getSpecs())) && (position < EcomMultiSpecFragment.this.productDetail.getSpecs().size())) {
        return (EcomSpecList)EcomMultiSpecFragment.this.productDetail.getSpecs().get(position);
      }
      return null;
    }

    @Override
    public int getItemCount()
    {
      if (AppUtils.hasItems(EcomMultiSpecFragment.this.productDetail.getSpecs())) {
        return EcomMultiSpecFragment.this.productDetail.getSpecs().size();
      }
      return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
      ViewHolder holder = (ViewHolder)viewHolder;
      if (getSpec(position) == null) {
        return;
      }
      String name = getSpec(position).getName();
      if (name == null) {
        name = "";
      }
      holder.tvTitle.setText(name);
      holder.tvValidate.setText(EcomMultiSpecFragment.this.getString(R.string.pr_general_datepicker_please_select_from) + name);
      boolean showError;
      // A row shows its hint only during a validation pass, and only when its slot is missing or
      // empty. For example, with slots ["x", ""] only row 1 shows it.
      if ((EcomMultiSpecFragment.this.showValidation) && ((!AppUtils.hasItems(EcomMultiSpecFragment.this.selectedSpecIds)) || (position >= EcomMultiSpecFragment.this.selectedSpecIds.size()) || (TextUtils.isEmpty(EcomMultiSpecFragment.this.selectedSpecIds.get(position))))) {
        showError = true;
      } else {
        showError = false;
      }
      holder.tvValidate.setVisibility(showError ? View.VISIBLE : View.GONE);
      if (showError)
      {
        holder.tvValidate.setAlpha(0.0F);
        holder.tvValidate.animate().alpha(1.0F).start();
      }
      else if (this.rowValidity.get(position).booleanValue())
      {
        // The error was shown before, fade it out
        holder.tvValidate.setVisibility(View.VISIBLE);
        holder.tvValidate.setAlpha(1.0F);
        holder.tvValidate.animate().alpha(0.0F).setDuration(300L).start();
      }
      this.rowValidity.set(position, showError);
      // Binding the last row ends the validation pass, so later binds fade the hints out; this row
      // also hides its divider.
      if (position == getItemCount() - 1)
      {
        EcomMultiSpecFragment.this.showValidation = false;
        holder.line.setVisibility(View.GONE);
      }
      // A fresh holder gets its nested flex list and item adapter once. A reused holder keeps its
      // adapter, which is pointed at this row's spec index and reloaded.
      if (holder.recyclerView.getAdapter() == null)
      {
        holder.recyclerView.setLayoutManager(new FlexboxLayoutManager(EcomMultiSpecFragment.this.activity));
        holder.recyclerView.addItemDecoration(new SpacingDecoration());
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(new ECMultiSpecItemAdapter(EcomMultiSpecFragment.this.productDetail, position, EcomMultiSpecFragment.this.selectedSpecIds, new SpecItemClickCallback(this)));
      }
      else if (position == getItemCount() - 1)
      {
        ECMultiSpecItemAdapter itemAdapter = (ECMultiSpecItemAdapter)holder.recyclerView.getAdapter();
        itemAdapter.specIndex = position;
        itemAdapter.displayedSpecs = itemAdapter.loadSpecs();
        itemAdapter.notifyDataSetChanged();
      }
      else
      {
        // A recycled holder that is not the last row gets its own position as spec index.
        ECMultiSpecItemAdapter itemAdapter = (ECMultiSpecItemAdapter)holder.recyclerView.getAdapter();
        itemAdapter.specIndex = position;
        itemAdapter.displayedSpecs = itemAdapter.loadSpecs();
        itemAdapter.notifyDataSetChanged();
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ec_multi_spec_row, parent, false));
    }

    public class SpacingDecoration
      extends RecyclerView.ItemDecoration
    {
      public SpacingDecoration() {}

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
      {
        // Each value chip gets 10 dp above, to the right and below, and none on the left.
        int spacing = AppStrings.dpToPx(EcomMultiSpecFragment.this.activity, 10.0F);
        outRect.set(0, spacing, spacing, spacing);
      }
    }

    public class ViewHolder
      extends RecyclerView.ViewHolder
    {
      @BindView(R.id.line)
      public View line;
      @BindView(R.id.recyclerView)
      public RecyclerView recyclerView;
      @BindView(R.id.tvTitle)
      public TextView tvTitle;
      @BindView(R.id.tvValidate)
      public TextView tvValidate;

      public ViewHolder(View view)
      {
        super(view);
        ButterKnife.bind(this, view);
      }
    }
  }

  public static abstract interface OnOptionSelectedListener
  {
    /**
     * index comes from indexOfOption and is -1 when the option's id is not found; addToCart is
     * true only for the cart button.
     */
    public abstract void onOptionSelected(int index, EcomOption option, boolean addToCart);
  }
}
