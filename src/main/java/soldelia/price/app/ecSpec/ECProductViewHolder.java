/*
 * Drives the option sheet's header: product picture, remaining stock, and either the selling price
 * or the pre-order and original prices. The sheet fills the public product fields and calls
 * refreshViews, which copies them into the fields the bind methods read and draws everything.
 * setSelectedOption later swaps in one option's prices, picture and stock; passing null falls back
 * to the price range, the product pictures and the product-level stock. Tapping the picture opens
 * the image viewer at the shown picture, and the cancel button posts a CancelEvent on the default
 * EventBus.
 */
package soldelia.price.app.ecSpec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.AppUtils;
import soldelia.price.util.AppStrings;
import soldelia.price.util.MathUtils;
import soldelia.price.event.CancelEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import soldelia.price.app.R;
import soldelia.price.dto.EcomOption;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.ui.FadeInImageView;
import soldelia.price.ui.PriceView;

import soldelia.price.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class ECProductViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.imgProduct) public FadeInImageView mImgProduct;
    @BindView(R.id.tvProduct) public TextView mTvProduct;
    @BindView(R.id.tvRemain) public TextView mTvRemain;
    public @BindView(R.id.priceView) PriceView mPriceView;
    @BindView(R.id.pvOrignal) public PriceView mPvOrignal;
    @BindView(R.id.pvPreOrder) public PriceView mPvPreOrder;
    @BindView(R.id.loPrice) public View mLoPrice;
    @BindView(R.id.loPreOrder) public View mLoPreOrder;

    /** Set by the option sheet: the product, its options, its price range and its pictures. */
    public EcomProductDetail productDetail;
    public ArrayList<EcomOption> allOptions;
    public ArrayList<EcomOption> availableOptions;
    public String priceRange;
    /**
     * Image paths as given; refreshViews turns each with AppStrings.toImageUrl into imageUrls for
     * the viewer.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();

    /** A copy of the options (an empty list for none). */
    public static ArrayList<EcomOption> collectOptions(List<EcomOption> options) {
        return options == null ? new ArrayList<EcomOption>() : new ArrayList<EcomOption>(options);
    }

    /**
     * Shows what the option sheet set: its product with the price range until an option is
     * chosen, and the pictures the image viewer pages through.
     */
    public void refreshViews() {
        // The price range serves as fallback for all three prices and is shown while no option
        // supplies its own.
        this.product = this.productDetail;
        this.sellingPriceFallback = this.priceRange;
        this.originalPriceFallback = this.priceRange;
        this.preOrderPriceFallback = this.priceRange;
        // Cleared first so repeated calls do not append the same URLs again.
        this.imageUrls.clear();
        for (String path : this.imagePaths) {
            this.imageUrls.add(AppStrings.toImageUrl(path));
        }
        // bindOption reads product without a null check, so productDetail must be set before this
        // call.
        bindOption();
    }


  /**
   * The picture currently shown; the image viewer opens at its position in imageUrls.
   */
  public String imagePath;
  /**
   * Prices of the selected option, empty when none is chosen; each bind method shows its fallback
   * whenever its value is empty.
   */
  public String sellingPrice;
  public String preOrderPrice;
  public String originalPrice;
  public EcomOption selectedOption;
  public EcomProductDetail product;
  public ArrayList<String> imageUrls = new ArrayList<String>();
    public Context context;
    public String preOrderPriceFallback;
    public String originalPriceFallback;
    public String sellingPriceFallback;

    @OnClick(R.id.btnCancel) public void onBtnCancel (View btn) {
        EventBus.getDefault().post((new CancelEvent()));
   }

    public ECProductViewHolder (View view) {
        super(view);
        this.context = view.getContext();
        ButterKnife.bind(this, view);
    }

   // Returns "lowest - highest" selling price of the options, or a single price when both are equal.
   public static String getPriceRange (ArrayList<EcomOption> options) {
        EcomOption lowestOption = null;
        EcomOption highestOption = null;
        // Start values let the first parsed price set the lowest end; a price must exceed zero to
        // become the highest, so options all priced zero give an empty string.
        int lowestPrice = 999999999;
        int highestPrice = 0;
        if (!AppUtils.isNotEmpty(options)) {
            return "";
        }
        for (EcomOption option : options) {
            // Thousands separators are removed before parsing, and options with no display price
            // are skipped.
            String priceStr = (AppUtils.nullToEmpty(option.getSellingPriceDisplay()).replace(",", ""));
            if (TextUtils.isEmpty(priceStr)) {
               continue;
            }
            int price = MathUtils.toInt(AppUtils.nullToEmpty(priceStr));
            if (price < lowestPrice) {
                lowestPrice = price;
                lowestOption = option;
            }
            if (price > highestPrice) {
                highestPrice = price;
                highestOption = option;
            }

        }
        // The returned strings are the original display texts with commas kept; e.g. 1,200, 800
        // and 1,200 give "800 - 1,200".
        if (lowestOption != null && highestOption != null) {
            String lowestPriceStr =AppUtils.nullToEmpty(lowestOption.getSellingPriceDisplay());
            String highestPriceStr = AppUtils.nullToEmpty(highestOption.getSellingPriceDisplay());
            // A single distinct price is shown alone rather than as "800 - 800".
            if (lowestPriceStr.equals(highestPriceStr)) {
                return lowestPriceStr;
            }
            return ViewUtils.join(lowestPriceStr, " - ", highestPriceStr);
        }
        return "";
    }
    public void bindOption () {
        // Picture precedence: the selected option's own picture, then the product's first picture,
        // then the product's image path.
        this.imagePath = ((selectedOption != null && AppUtils.hasText(selectedOption.getImagePath())) ?
                          selectedOption.getImagePath()
                          : (AppUtils.isNotEmpty(this.product.getImages()) ? this.product.getImages().get(0)
                                : this.product.getImagePath()));
        mImgProduct.loadImage(this.imagePath, R.drawable.placeholder_transparent);
        String remainStock;
        // With no option chosen, stock is the product total, shown as empty text when missing.
        if (selectedOption == null) {
            remainStock = product.getTotalOptionRemainStock();
            if (remainStock == null) {
                remainStock = "";
            }
        } else {
            remainStock = selectedOption.getRemainStock();
        }
        mTvRemain.setText(this.context.getString(R.string.pr_outlet_remaining, remainStock));
        // Redraws both price areas so a new option or product updates every price.
        bindPrice();
        bindPreOrderPrices();
    }
    public void bindPreOrderPrices () {
        if (product == null) {
            return;
        }
        // The pre-order layout is shown only for pre-order products, and bindPrice hides the
        // normal price layout in exactly that case, so just one of the two is visible.
        mLoPreOrder.setVisibility(product.isPreOrder() ? View.VISIBLE : View.GONE);

        // Currency symbols come from the product's display prices, not the option's.
        mPvOrignal.setCurrency(AppUtils.currencyOf(this.product.getOriginalPriceDisplay()));
        mPvOrignal.setPrice(AppUtils.hasText(this.originalPrice) ? this.originalPrice :
                            (originalPriceFallback == null ? "" : originalPriceFallback));
        mPvPreOrder.setCurrency(AppUtils.currencyOf(this.product.getSellingPriceDisplay()));
        mPvPreOrder.setPrice(AppUtils.hasText(this.preOrderPrice) ? this.preOrderPrice :
                             (preOrderPriceFallback == null ? "" : preOrderPriceFallback));
    }
    public void bindPrice () {

        mLoPrice.setVisibility(this.product.isPreOrder() ? View.GONE : View.VISIBLE);
        mPriceView.setPrice(AppUtils.hasText(sellingPrice) ? sellingPrice :
                            (sellingPriceFallback == null ? "" : sellingPriceFallback));
    }

      public void setSelectedOption (EcomOption option) {
        if (product == null) {
            return;
        }
        selectedOption = option;
        // Missing option prices become empty strings, which makes the binds below show the range
        // fallback.
        String sellingPrice = (option ==null ? null : option.getSellingPriceDisplay()),
               originalPrice = (option ==null ? null : option.getOriginalPriceDisplay());
        this.preOrderPrice = AppUtils.nullToEmpty(sellingPrice);

        this.originalPrice = (AppUtils.nullToEmpty(originalPrice));
        bindPreOrderPrices();

        this.sellingPrice = AppUtils.nullToEmpty(option != null ? option.getSellingPriceDisplay(): null);
        bindPrice();
          // bindOption updates picture and stock and then redraws both price areas once more with
          // the values just set.
          bindOption();

    }

    @OnClick(R.id.imgProduct) public void onImageProductClick (View imageView) {
      // Nothing opens without a product or at least one image URL.
      if (product != null && AppUtils.isNotEmpty(imageUrls)) {
         // The image viewer (ImageViewerActivity) is opened by its name.
         Intent startingIntent = new Intent().setClassName(context, "soldelia.price.app.ImageViewerActivity");
         Bundle bundle = new Bundle();
         bundle.putSerializable("INTENT_IMAGE_URLS", this.imageUrls);
        String curImagePath = this.imagePath;
        int startPosition = 0;
        // The start position is the index of the shown picture's URL in the list; if it is absent,
        // e.g. an option picture not among the product's, the viewer starts at 0.
        if (AppUtils.isNotEmpty(imageUrls) && AppUtils.hasText(curImagePath)) {
            for (int i = 0 ; i < imageUrls.size(); i++) {
                if (AppStrings.toImageUrl(curImagePath).equals(imageUrls.get(i))) {
                    startPosition = i;
                    break;
                }
            }
         }
         startingIntent.putExtra("INTENT_LANDING_POSITION", startPosition);
         startingIntent.putExtras(bundle);
          // SINGLE_TOP reuses the viewer if it is already on top of the task instead of stacking a
          // second one.
          startingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          context.startActivity(startingIntent);
       }
    }

}
