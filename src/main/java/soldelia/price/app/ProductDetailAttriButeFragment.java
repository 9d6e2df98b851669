/*
 * Shows one product's name, a bookmark toggle, a list of its attributes, and a notice whose
 * contact phrase links to a report page. The product field is expected to be set before
 * onActivityCreated runs, because that method fills every view from it. The icon follows the
 * bookmarked flag, which updateBookmarkState recomputes from the login state and the locally
 * cached set of bookmarked ids. A tap either asks the user to log in or sends an add or remove
 * request. The response listener then updates the cache and refreshes the icon, while the error
 * listener restores the icon and reports the failure.
 */
package soldelia.price.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelia.price.util.LoginManager;
import soldelia.price.util.AppConfigHolder;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BookmarkChangedEvent;
import soldelia.price.app.BookmarkListUpdatedEvent;
import soldelia.price.util.ExperimentManager;
import soldelia.price.util.Analytics;
import soldelia.price.util.AppStrings;
import soldelia.price.app.LoginCallback;
import soldelia.price.app.BaseActivity;
import soldelia.price.util.AppHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import soldelia.price.dto.GAParam;
import soldelia.price.dto.TAttributes;
import soldelia.price.dto.TProduct;
import soldelia.price.base.dto.TStatus;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.dto.TWebViewUrl;
import soldelia.price.exception.NWServiceStatusError;
import soldelia.price.service.TPhoneService;

import com.android.volley.Response;

import androidx.appcompat.app.AlertDialog;

import de.greenrobot.event.EventBus;

public class ProductDetailAttriButeFragment extends Fragment
{
    public final static String TAG = ProductDetailAttriButeFragment.class.getSimpleName();
    /**
     * Product being shown. While it is null, onActivityCreated, the bookmark click, the pre-draw
     * check and updateBookmarkState all return without doing anything.
     */
    public TProduct product;

    /**
     * Last value computed by updateBookmarkState. The response and error listeners read it to tell
     * whether the finished request was an add (false) or a remove (true).
     */
    public boolean bookmarked = false;

    @BindView(R.id.tvProduct) public TextView mTvProduct;
    @BindView(R.id.imgBookMark) public ImageView mImgBookMark;
    @BindView(R.id.pbBookMark) public ProgressBar mPbBookMark;
    @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.tvCorrectnessAlert) public TextView mTvCorrectnessAlert;

    /**
     * Built once from the display release date and kept, so a later onActivityCreated reuses the
     * same object and the indexOf check finds it instead of appending a second row.
     */
    public TAttributes releaseDateAttribute = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Before each draw, compares the flag with the cached bookmark set. If they differ, the
        // icon is refreshed and this frame is cancelled by returning false, so the next draw shows
        // the new image.
        mImgBookMark.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw()
            {
                if (product == null)
                    return true;

                // For example, if the product was dropped from the cache elsewhere while
                // bookmarked is still true, contains returns false, the two values differ, and the
                // state is recomputed.
                if (bookmarked != LoginManager.getInstance(getActivity()).getBookmarkedProductIds().contains(product.getProductId()))
                {
                    updateBookmarkState();
                    return false;
                }
                return true;
            }
        });

        if (product != null)
        {
            mTvProduct.setText(product.getName());

            // Sets the icon from the cached bookmark set before the list is built.
            updateBookmarkState();

            if (product != null && AppUtils.isNotEmpty(product.getAttributes()))
            {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The release-date row is appended to the list that getAttributes returns, and
                // that same list then backs the adapter.
                ArrayList<TAttributes> attributes = product.getAttributes();
                // show the release date as an extra attribute row
                if (releaseDateAttribute == null && AppUtils.hasText(product.getDisplayReleaseDate()))
                {
                    TAttributes releaseDate = new TAttributes();
                    releaseDate.setAttributeName(getResources().getString(R.string.pr_product_detail_spec_release_date));
                    releaseDate.setAttributeValue(product.getDisplayReleaseDate());
                    releaseDateAttribute = releaseDate;
                }
                if (releaseDateAttribute != null && attributes.indexOf(releaseDateAttribute) == -1)
                    attributes.add(releaseDateAttribute);
                AttributeAdapter adapter = new AttributeAdapter(attributes);
                mRecyclerView.setAdapter(adapter);
            }

            // Only the part of the report message equal to the contact-us string becomes a link.
            // For a 40-character message with a 10-character phrase at index 30, the span covers
            // 30 to 40, which passes the bounds check since 40 is not past the end. If the phrase
            // is not found, the text view keeps its layout text.
            String text = getString(R.string.pr_quotationlist_info_report_message);
            String contactus = getString(R.string.pr_quotationlist_info_report_contactus);
            if (AppUtils.hasText(contactus))
            {
                int startIndex = text.indexOf(contactus);
                SpannableString ss = new SpannableString(text);
                if (startIndex != -1 && startIndex < ss.length() && startIndex + contactus.length() <= ss.length())
                {
                    ss.setSpan(reportSpan, startIndex, startIndex + contactus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvCorrectnessAlert.setText(ss);
                    // Without LinkMovementMethod the ClickableSpan would not receive taps.
                    mTvCorrectnessAlert.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * Returns early with no activity or product, or when isFeatureEnabled reports product_bookmark
     * as off. When logged in, it removes or adds the bookmark depending on the current flag.
     * Otherwise it requests a login and adds the bookmark only if the login succeeds.
     */
    @OnClick(R.id.imgBookMark)
    public void onBookMarkClick()
    {
        if (getActivity() == null || product == null)
            return;

        if (!ExperimentManager.getInstance(getContext()).isFeatureEnabled("product_bookmark", true, null))
            return;

        if (LoginManager.getInstance(getContext()).isLoggedIn())
        {
            // Swaps the icon for the progress bar while the request runs; the response and error
            // listeners swap them back.
            mPbBookMark.setVisibility(View.VISIBLE);
            mImgBookMark.setVisibility(View.GONE);
            if (bookmarked)
                TPhoneService.createSafely(this).removeFavouriteProduct(new BookmarkResponseListener(product.getProductId()), new BookmarkErrorListener(getContext()), product.getProductId() != null ? product.getProductId() : "");
            else
                addBookmark(product.getProductId());
        }
        else
        {
            GAParam gaParam = new GAParam(getContext(), Analytics.LOGIN_FROM_BOOKMARK);
            AppUtils.requestLogin(this, new LoginCallback() {
                @Override
                public void onLoginCancelled(Bundle data)
                {
                }

                @Override
                public void onLoginSuccess(Bundle data)
                {
                    // While logged out, bookmarked is false, so the response listener treats this
                    // request as an add.
                    addBookmark(product.getProductId());
                }
            }, gaParam);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The check keeps the fragment from being registered twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_product_detail_attribute, container, false);
        // Fills the @BindView fields and the icon click handler from the inflated layout;
        // onActivityCreated and the listeners depend on these fields.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Stops the bus from delivering logout and bookmark-list events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginManager.LogoutEvent event)
    {
        // After logout, isLoggedIn is false, so the icon is reset to the not-bookmarked image.
        updateBookmarkState();
    }

    /**
     * Opens the report page for this product in MainActivity. The configured report URL gets "&p="
     * and the product id appended, so a base B with id 123 becomes B&p=123, and a null id leaves
     * the URL ending in "&p=". Nothing happens if there is no config or no web-view URL. The span
     * is attached only after product was checked as non-null.
     */
    public ClickableSpan reportSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget)
        {
            if(AppConfigHolder.getConfig(getActivity()) != null
                    && AppConfigHolder.getConfig(getActivity()).getWebViewUrl() != null)
            {
                TWebViewUrl tWebViewUrl = AppConfigHolder.getConfig(getActivity()).getWebViewUrl();
                String urlToLoad = String.format("%s&p=%s",
                        tWebViewUrl.getReportProduct(),
                        product.getProductId() != null ? product.getProductId() : "");
                if (TextUtils.isEmpty(urlToLoad))
                    return;

                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("source", "fromInternal");
                intent.setData(Uri.parse(urlToLoad));
                startActivity(intent);
            }
        }
    };

    /**
     * Shows attributes as label/value rows. All labels share one pixel width, measured once in the
     * constructor, so the values line up in a column.
     */
    public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.ViewHolder>
    {
        public ArrayList<TAttributes> attributes = new ArrayList<>();

        /**
         * Label width in pixels, capped by productSpecLabelMaxWidth. A value of 0 means no fixed
         * width is applied, which happens when there is no activity or no attributes.
         */
        public int labelWidth = 0;

        public AttributeAdapter(ArrayList<TAttributes> attributes)
        {
            this.attributes = attributes;

            if (getActivity() != null && AppUtils.isNotEmpty(attributes))
            {
                // find the longest label and measure its width
                String attNameTemp = "";
                for (TAttributes att : attributes)
                {
                    if (TextUtils.isEmpty(att.getAttributeName()))
                        continue;

                    // Compares character counts only, and the <= lets a later name of equal length
                    // replace an earlier one. The chosen name is then measured in pixels.
                    if (attNameTemp.length() <= att.getAttributeName().length())
                        attNameTemp = att.getAttributeName();
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Converts 14dp to pixels so the measured width is in the same unit as the layout
                // params that use it.
                paint.setTextSize(AppStrings.dpToPx(getActivity(), 14));
                labelWidth = (int)paint.measureText(attNameTemp, 0, attNameTemp.length());
                // For example, a measured 300px against a dimension of 240px caps labelWidth at
                // 240.
                if (labelWidth > getResources().getDimension(R.dimen.productSpecLabelMaxWidth))
                    labelWidth = (int)getResources().getDimension(R.dimen.productSpecLabelMaxWidth);
            }
        }

        @Override
        public int getItemCount()
        {
            return attributes.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            TAttributes attribute = attributes.get(position);

            // A null attribute or a detached fragment leaves the recycled holder unchanged.
            if (getActivity() == null || attribute == null) return;

            if (labelWidth != 0)
            {
                // Applied on every bind because holders are reused. It sets a fixed label width
                // with a 20dp gap before the value.
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam.rightMargin = AppStrings.dpToPx(getActivity(), 20);
                holder.tvLabel.setLayoutParams(layoutParam);
            }

            holder.tvLabel.setText(attribute.getAttributeName() != null ? attribute.getAttributeName() : "");
            // Value and unit are joined with no separator, so value 5 and unit kg show as "5kg".
            // Null parts become empty strings.
            holder.tvValue.setText(new StringBuilder().append(attribute.getAttributeValue() != null ? attribute.getAttributeValue() : "").append(attribute.getAttributeUnit() != null ? attribute.getAttributeUnit() : "").toString());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_product_attribute, parent, false));
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.tvLabel) public TextView tvLabel;
            @BindView(R.id.tvValue) public TextView tvValue;

            public ViewHolder(View itemView)
            {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void addBookmark(String productId)
    {
        // The listener keeps the id so the cache can be updated on success. A null id is sent to
        // the service as an empty string.
        TPhoneService.createSafely(this).addFavouriteProduct(new BookmarkResponseListener(productId), new BookmarkErrorListener(getContext()), productId != null ? productId : "");
    }

    public void onEvent(BookmarkListUpdatedEvent event)
    {
        // Refreshes the icon when the bookmark list has changed.
        updateBookmarkState();
    }

    public void updateBookmarkState()
    {
        // Recomputes the flag: true only when the user is logged in and the cached set holds the
        // product id. It then shows either the filled or the plain icon.
        if (product == null)
            return;

        bookmarked = LoginManager.getInstance(getActivity()).isLoggedIn() && LoginManager.getInstance(getContext()).getBookmarkedProductIds().contains(product.getProductId());
        mImgBookMark.setImageResource(bookmarked ? R.drawable.favorite_add_green_success : R.drawable.favorite_add_green);
    }

    /**
     * Handles the result of either an add or a remove. Which one it was is read from the current
     * bookmarked flag.
     */
    public class BookmarkResponseListener implements Response.Listener
    {
        public String productId;

        public BookmarkResponseListener(String productId)
        {
            this.productId = productId;
        }

        @Override
        public void onResponse(Object response)
        {
            // The cast expects the service to deliver a TStatusWrapper.
            TStatusWrapper wrapper = (TStatusWrapper) response;
            if (wrapper == null || getContext() == null)
                return;

            mPbBookMark.setVisibility(View.GONE);
            mImgBookMark.setVisibility(View.VISIBLE);

            // On success, the message is chosen before the cache update and updateBookmarkState
            // flip the flag, so it reflects the action just done. On a non-success status, only
            // the icon is restored.
            if (wrapper.getStatus().isSuccess())
            {
                AppHelper.getEventBus().post(new BookmarkChangedEvent());
                String msg = getResources().getString(!bookmarked ? R.string.addedFavouriteItems : R.string.removedFavouriteItems);
                Snackbar.make(mImgBookMark, msg, Snackbar.LENGTH_SHORT).show();
                if (!bookmarked)
                {
                    LoginManager.getInstance(getContext()).addBookmarkedProduct(productId);
                }
                else
                {
                    LoginManager.getInstance(getContext()).removeBookmarkedProduct(productId);
                }
                updateBookmarkState();
            }
        }
    }

    public class BookmarkErrorListener extends ErrorHandler
    {
        public BookmarkErrorListener(Context context)
        {
            super(context);
        }

        @Override
        public boolean handleErrorResponse(VolleyError error)
        {
            // With no context or no error, it hands off to the base handler without touching the
            // views.
            if (getContext() == null || error == null)
                return super.handleErrorResponse(error);

            mPbBookMark.setVisibility(View.GONE);
            mImgBookMark.setVisibility(View.VISIBLE);

            // check if it is 4001
            if (bookmarked && error instanceof NWServiceStatusError)
            {
                TStatus status = ((NWServiceStatusError)error).getTstatus();
                if (status != null && "4001".equals(status.getCode() != null ? status.getCode() : ""))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(false);
                    builder.setMessage(status.getMessage());
                    builder.setPositiveButton(R.string.pr_general_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            ((BaseActivity)getActivity()).switchFragment(ProductDetailAttriButeFragment.this, new MyBookmarksMainFragment(), true);
                        }
                    });
                    builder.setNegativeButton(R.string.pr_general_cancel, null);
                    builder.show();
                    AppUtils.onDialogShown();
                    return true;
                }
            }

            // Every other error shows the message from AppHelper and is then passed to the base
            // handler as well.
            AppUtils.showMessage(getContext(), AppHelper.getErrorMessage(error, getContext()));
            return super.handleErrorResponse(error);
        }
    }
}
