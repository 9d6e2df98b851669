/*
 * Shows a share dialog that sends one item to WeChat chat or Moments, Facebook, WhatsApp, LINE, or
 * the system share sheet. The caller passes a type key and a data object through newInstance. Each
 * click handler matches that key, and usually the object's runtime class, to choose a share URL
 * and text, and it records analytics events. The WeChat path may first load an image through
 * Volley and crop it into a thumbnail. It keeps that thumbnail in a field that shareWechat reads
 * when it builds the WXManager content. WeChat, WhatsApp and LINE are guarded by an installed-app
 * check; Facebook and the system share sheet are not.
 */
package soldelia.price.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import soldelia.price.app.house.dto.House;
import soldelia.price.app.wxapi.WXManager;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TAppConfig;
import soldelia.price.dto.TAttributes;
import soldelia.price.dto.TCategory;
import soldelia.price.dto.TEcomListProduct;
import soldelia.price.dto.TGallery;
import soldelia.price.dto.TListEcHome;
import soldelia.price.dto.TMegaSaleEvent;
import soldelia.price.dto.TNewsItem;
import soldelia.price.dto.TPriceLabel;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TradeItem;
import soldelia.price.dto.WXParam;
import soldelia.price.dto.WXShare;
import soldelia.price.util.FacebookHelper;
import soldelia.price.util.GAHelper;
import soldelia.price.util.TUtil;
import soldelia.ui.VolleyImageView;

import soldelia.price.util.AppConfigStore;
import soldelia.price.util.AppConstants;
import soldelia.price.util.AppUtils;
import soldelia.price.app.BaseDialogFragment;
import soldelia.price.util.CategoryLoader;
import soldelia.price.app.ChatMessageSerializer;

/**
 * 显示分享弹出框
 */
public final class DlgShareFragment extends BaseDialogFragment {
    /**
     * Type key set by the caller, such as "news", "productDetail", "SHARE_ECOM_PRODUCT_LIST" or
     * "PROPERTY". The click handlers compare it with exact, case-sensitive equals, so a key with
     * different casing matches no branch and shares nothing for that content.
     */
    private String shareType;
    /**
     * The item being shared. Most branches in the click handlers also check its class with
     * instanceof, so a key paired with an object of another class skips that branch. shareWechat
     * chooses its branch from this class alone, not from shareType.
     */
    private Object shareData;
    /**
     * Cropped 150x150 image attached to every WeChat content type. It stays null when no image URL
     * is found or the download fails. When a download succeeds, the image callback sets it just
     * before calling shareWechat.
     */
    Bitmap thumbnail;
    /**
     * Selects text variants in buildMegaSaleText and buildEcomListText. WECHAT gives the short
     * title, and WECHAT_MOMENT and OTHER append the event title or event name.
     */
    public enum Type {WECHAT, WECHAT_MOMENT, OTHER}

    /**
     * Assigns the type key and data straight to fields rather than to an arguments Bundle, so the
     * values exist only on this instance object and on no saved state.
     */
    public static DlgShareFragment newInstance(String type, Object data) {
        DlgShareFragment dialog = new DlgShareFragment();
        dialog.shareType = type;
        dialog.shareData = data;
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because onCreateView must return a view that has no parent yet;
        // the fragment attaches it itself.
        View root = inflater.inflate(R.layout.fragment_dlg_share, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no type key or no data there is nothing to share, so the dialog closes. nullToEmpty
        // lets a null key count as empty here instead of being dereferenced.
        if (TUtil.nullToEmpty(shareType).length() == 0 || shareData == null) {
            dismiss();
        }

        // 分享微信點擊事件偵聽器
        getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareWechatMoment).setOnClickListener(wechatClickListener);
        // Both WeChat buttons share one listener, which tells chat from Moments by the id of the
        // clicked view.
        getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareWechatNormal).setOnClickListener(wechatClickListener);
        // 分享 到FaceBook
        getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareFacebook).setOnClickListener(facebookClickListener);
        // 分享 到其他平台
        getView().findViewById(R.id.pr_quotationlist_buttonitems_title_shareOther).setOnClickListener(otherClickListener);
        // WhatsApp and LINE get separate listeners, each with its own fixed package name for the
        // install check and the direct share.
        getView().findViewById(R.id.pr_quotationlist_whatsapp).setOnClickListener(whatsappClickListener);
        getView().findViewById(R.id.pr_quotationlist_line).setOnClickListener(lineClickListener);

        // A touch on the root layout closes the dialog, and returning true consumes the event.
        // Buttons with click listeners are clickable children, so they handle their own touches
        // before the root sees them.
        getView().findViewById(R.id.root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });


    }


    /**
     * Handles both WeChat buttons. It returns early if WeChat is not installed, then picks an
     * image URL for the content type and logs the analytics event. It then shares at once when
     * there is no URL, or after loading and cropping the image.
     */
    private View.OnClickListener wechatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the package is missing, ensureAppInstalled shows its own Play Store prompt, so
            // returning here leaves this share dialog open behind that prompt.
            if (!ensureAppInstalled("com.tencent.mm"))
                return;
            // Stays false for the normal chat button; only the Moments button id sets it, and it
            // later selects the destination and the analytics constant.
            boolean isMoment = false;
            if (v.getId() == R.id.pr_quotationlist_buttonitems_title_shareWechatMoment) {
                isMoment = true;
                AppUtils.trackShare("wem");
            } else if (v.getId() == R.id.pr_quotationlist_buttonitems_title_shareWechatNormal)
                AppUtils.trackShare("we");

            // Stays empty when no branch matches or the item has no image. The code below then
            // shares without downloading anything.
            String shareImageUrl = "";
            if (shareType.equals("productDetail") && shareData instanceof TProduct) {
                TProduct product = (TProduct) shareData;
                // Reads index 0 without a size check, so a product on this path must carry at
                // least one image; the first image's url0 is used.
                shareImageUrl = product.getImages().get(0).getUrl0();
            } else if (shareType.equals("news") && shareData instanceof TNewsItem) {
                TNewsItem newsItem = (TNewsItem) shareData;
                shareImageUrl = newsItem.getSmallImageUrl();
            } else if ("SHARE_ECOM_PRODUCT_LIST".equals(shareType) && shareData instanceof TEcomListProduct) {
                TEcomListProduct product = (TEcomListProduct) shareData;
                // The list banner is tried first. When it is empty, the configured default EC list
                // image is used. With no config or no EC config, the URL stays empty.
                shareImageUrl = product.getAppsBannerPath();
                if (TextUtils.isEmpty(shareImageUrl)) {
                    TAppConfig config = AppConfigStore.getAppConfig(getActivity());
                    if (config != null && config.getEcConfig() != null) {
                        shareImageUrl = config.getEcConfig().getEcListDefaultImage();
                    }
                }
            } else if (shareType.equals("ecom_product_details") && shareData instanceof EcomProductDetail) {
                EcomProductDetail ecProduct = (EcomProductDetail) shareData;
                // Reads the first image only when hasItems reports entries; otherwise the URL
                // stays empty and no thumbnail is loaded.
                if (AppUtils.hasItems(ecProduct.getImages())) {
                    shareImageUrl = ecProduct.getImages().get(0);
                }

            } else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS") && shareData instanceof TradeItem) {
                TradeItem tradeItem = (TradeItem) shareData;
                // Both the attachment holder and its image list are checked before the first
                // gallery image is taken. A null image path becomes an empty string, which later
                // means sharing without a thumbnail.
                if (tradeItem.getListAttachment() != null && AppUtils.hasItems(tradeItem.getListAttachment().getImage())) {
                    TGallery gallery = tradeItem.getListAttachment().getImage().get(0);
                    shareImageUrl = TUtil.nullToEmpty(gallery.getImagePath());
                }
            } else if ("SHARE_ECOM_MAINPAGE".equals(shareType)) {
                TAppConfig config = AppConfigStore.getAppConfig(getActivity());
                if (config != null && config.getEcConfig() != null) {
                    shareImageUrl = config.getEcConfig().getEcHomeShareImage();
                }
            } else if (shareType.equals("PROPERTY") && shareData instanceof House) {
                House item = (House) shareData;
                // size() > 0 guards the index read, and the original-size image URL of the first
                // image is used.
                if (item.getImages().size() > 0)
                    shareImageUrl = item.getImages().get(0).getUrlOriginal();
            }

            // Picks the analytics constant from the type key, choosing between the Moments and
            // chat constants for that key with isMoment. Keys with no branch log nothing.
            if (shareType.equals("productDetail"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_PRODUCT_WECHAT_MOMENT :
                                GAHelper.SHARE_PRODUCT_WECHAT);
            else if (shareType.equals("news"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_NEWS_WECHAT_MOMENT :
                                GAHelper.SHARE_NEWS_WECHAT);

            else if (shareType.equals("SHARE_ECOM_PRODUCT_LIST"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_ECOM_LIST_WECHAT_MOMENT :
                                GAHelper.SHARE_ECOM_LIST_WECHAT);
            else if (shareType.equals("ecom_product_details"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_ECOM_DETAIL_WECHAT_MOMENT :
                                GAHelper.SHARE_ECOM_DETAIL_WECHAT);

            else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_TRADE_WECHAT_MOMENT :
                                GAHelper.SHARE_TRADE_WECHAT);

            else if (shareType.equals("SHARE_ECOM_MAINPAGE"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_ECOM_MAIN_WECHAT_MOMENT :
                                GAHelper.SHARE_ECOM_MAIN_WECHAT);
            else if (shareType.equals("PROPERTY"))
                GAHelper.sendEvent5(getActivity(), "user",
                        isMoment ? GAHelper.SHARE_NEWS_WECHAT_MOMENT :
                                GAHelper.SHARE_PROPERTY_WECHAT);

            // An empty URL skips the download and shares at once, using whatever value the
            // thumbnail field holds.
            if (shareData != null) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    shareWechat(isMoment);
                } else {
                    // Copied into a final local so the anonymous image listener can read it when
                    // the callback fires.
                    final boolean finalIsMoment = isMoment;
                    // Volley's ImageLoader serves from its memory cache or the network and calls
                    // back on the main thread. onResponse can arrive first with no bitmap while
                    // the request is still pending, so the null check below waits for the call
                    // that carries the image.
                    VolleyImageView.getImageLoader(getActivity()).get(shareImageUrl, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response != null && response.getBitmap() != null) {
                                Bitmap sourceMap = response.getBitmap();
                                Bitmap sharedMap = null;
                                if (sourceMap != null) {
                                    // scale and center-crop the image into a 150x150 thumbnail
                                    int imageSize = 150;
                                    // ARGB_8888 uses 4 bytes per pixel, so the thumbnail takes 150
                                    // * 150 * 4 = 90,000 bytes.
                                    sharedMap = Bitmap.createBitmap(imageSize, imageSize,
                                            Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(sharedMap);
                                    // The ratio scales the shorter side to 150 so the image fully
                                    // covers the square. Example: a 600x300 source is wider than
                                    // tall, so ratio = 150 / 300 = 0.5 and the scaled image is
                                    // 300x150. A square 200x200 source takes the width branch,
                                    // giving 0.75 and exactly 150x150.
                                    float ratio = sourceMap.getWidth() > sourceMap
                                            .getHeight() ? ((float) imageSize)
                                            / ((float) sourceMap.getHeight())
                                            : ((float) imageSize)
                                            / ((float) sourceMap.getWidth());
                                    // The offsets center the scaled image, and the overflowing
                                    // side gets a negative offset. For the 600x300 example,
                                    // offsetHeight = (150 - 150) / 2 = 0 and offsetWidth = (150 -
                                    // 300) / 2 = -75, so 75 pixels are cut from each side.
                                    float offsetHeight = (imageSize - sourceMap.getHeight()
                                            * ratio) / 2.0f;
                                    float offsetWidth = (imageSize - sourceMap.getWidth()
                                            * ratio) / 2.0f;
                                    Paint paint = new Paint();
                                    paint.setAntiAlias(true);
                                    Matrix matrix = new Matrix();
                                    // Scale comes first, then translate. postTranslate after
                                    // postScale moves by the already-computed canvas offsets. In
                                    // the reverse order, the offsets would be scaled by ratio as
                                    // well and the crop would not be centered.
                                    matrix.postScale(ratio, ratio);
                                    matrix.postTranslate(offsetWidth, offsetHeight);
                                    canvas.drawBitmap(sourceMap, matrix, paint);
                                }
                                // Stored in the field rather than passed on, because shareWechat
                                // reads thumbnail for every content type it builds.
                                thumbnail = sharedMap;
                                shareWechat(finalIsMoment);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed download still shares, using the current thumbnail field,
                            // which is null unless an earlier load set it.
                            shareWechat(finalIsMoment);
                        }
                    });
                }
            }
        }
    };
    /**
     * Builds WXManager.ShareContent from the runtime class of shareData and passes it to
     * WXManager.share. Moments content carries title, description, URL and thumbnail. Chat content
     * also carries a JSON payload, made by ChatMessageSerializer from a WXShare holding the share
     * source constant, an action name and a WXParam with a news id, product id or URL. If the data
     * matches none of the listed classes, content stays null and nothing is sent.
     */
    private void shareWechat(boolean isMoment) {

        // Closes the dialog first; the rest of the method still builds and sends the content
        // within this same call.
        dismiss();
        WXManager.ShareContent content = null;

        if (shareData instanceof TNewsItem) {
            TNewsItem item = (TNewsItem) shareData;
            if (item != null) {
                // Title is the share prefix string, a space, then the news title. The description
                // is the news summary cut by truncateDescription.
                String title = getString(R.string.pr_share_content_prefix) + " " + item.getTitle();

                content = new WXManager.ShareContent();
                content.description = truncateDescription(item.getDesc());
                content.title = title;
                content.url = AppUtils.newsShareUrl(item.getNewsId());
                if (isMoment) {
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    WXParam param = new WXParam();
                    param.setnews_id(item.getNewsId());
                    // The chat payload names the show_news_details action and carries the news id
                    // rather than a URL.
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_news_details", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }

                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof TProduct) {
            TProduct item = (TProduct) shareData;

            if (item != null) {
                // For products, the title includes the last price and its suffix when one exists,
                // and the description is the attribute text.
                String title = buildProductTitle(item);
                System.out.println("title" + title);
                content = new WXManager.ShareContent();
                content.description = truncateDescription(buildAttributesText(item));
                content.title = title;
                content.url = AppUtils.productShareUrl(item.getProductId());
                if (isMoment) {
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    WXParam param = new WXParam();
                    param.setProduct_id(item.getProductId());
                    // The chat payload names the show_quotation_list action with the product id.
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_quotation_list", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof TMegaSaleEvent) {
            TMegaSaleEvent item = (TMegaSaleEvent) shareData;
            if (item != null) {
                content = new WXManager.ShareContent();
                content.url = AppUtils.megaSaleShareUrl(item.getEventId());
                if (isMoment) {
                    // Moments gets the longer title that includes the event title, with only the
                    // event description as body. Chat gets the short fixed title and puts the
                    // title and description on two lines in the body.
                    content.title = buildMegaSaleText(item, Type.WECHAT_MOMENT);
                    content.description = item.getEventDesc();
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    content.title = buildMegaSaleText(item, Type.WECHAT);
                    content.description = item.getTitle() + "\n" + item.getEventDesc();
                    WXParam param = new WXParam();
                    // The payload carries the share URL under the show_url action, the same form
                    // the remaining branches use.
                    param.setUrl(content.url);
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_url", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof EcomProductDetail) {
            EcomProductDetail item = (EcomProductDetail) shareData;
            if (item != null) {
                content = new WXManager.ShareContent();
                // The intro is used as-is here, without truncateDescription, unlike the news,
                // product, trade and property branches.
                content.description = item.getIntro();
                content.url = AppUtils.ecProductDetailShareUrl(item.getId());
                if (isMoment) {
                    // Both destinations get the same name-and-price title; they differ only in the
                    // JSON payload and destination.
                    content.title = buildEcomProductText(item);
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    content.title = buildEcomProductText(item);
                    WXParam param = new WXParam();
                    param.setUrl(content.url);
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_url", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof TEcomListProduct) {
            TEcomListProduct item = (TEcomListProduct) shareData;
            if (item != null) {
                content = new WXManager.ShareContent();
                content.url = AppUtils.ecProductListShareUrl(item.getId());
                if (isMoment) {
                    // Same split as the mega sale branch. Moments shows the event name in the
                    // title, while chat puts event name and description on separate lines in the
                    // body.
                    content.title = buildEcomListText(item, Type.WECHAT_MOMENT);
                    content.description = item.getEventDesc();
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    content.title = buildEcomListText(item, Type.WECHAT);
                    content.description = item.getEventName() + "\n" + item.getEventDesc();
                    WXParam param = new WXParam();
                    param.setUrl(content.url);
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_url", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof TListEcHome) {
            TListEcHome item = (TListEcHome) shareData;
            if (item != null) {
                content = new WXManager.ShareContent();
                // The main page URL needs no id, and title and description are the same outlet
                // string for both destinations.
                content.url = AppUtils.ecMainpageShareUrl();
                if (isMoment) {
                    content.title = buildOutletText();
                    content.description = buildOutletText();
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    content.title = buildOutletText();
                    content.description = buildOutletText();
                    WXParam param = new WXParam();
                    param.setUrl(content.url);
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_url", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof TradeItem) {
            TradeItem item = (TradeItem) shareData;
            if (item != null) {
                String title = buildTradeShareText(item);
                // shareUrl and content.url come from the same call with the same id, so the
                // payload URL and the link URL match.
                String shareUrl = AppUtils.tradeShareUrl(item.getItemId());

                content = new WXManager.ShareContent();
                content.description = truncateDescription(TUtil.nullToEmpty(item.getItemDescription()));
                content.title = title;
                content.url = AppUtils.tradeShareUrl(item.getItemId());
                if (isMoment) {
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    WXParam param = new WXParam();
                    param.setUrl(shareUrl);
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_url", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        } else if (shareData instanceof House) {
            House item = (House) shareData;
            if (item != null) {
                // Joins the share prefix and the property share title directly, then " - " and the
                // display name, with a null name shown as empty.
                String title = TextUtils.concat(getString(R.string.pr_share_content_prefix), getResources().getString(R.string.pr_property_detail_share_title), " - ", TUtil.nullToEmpty(item.getDisplayName())).toString();
                String shareUrl = AppUtils.propertyShareUrl(item.getType(), item.getCategoryType(), item.getId());

                content = new WXManager.ShareContent();

                // Builds up to two lines of prices. Example: sell "5M" and rent "20K" give the
                // sell label, a space and 5M, a newline, then the rent label, a space and 20K.
                String description = "";
                if (!item.getSellPriceDisplay().equals("")) {
                    description += getResources().getString(R.string.pr_property_detail_sell_price);
                    description += " ";
                    description += item.getSellPriceDisplay();
                }

                // The newline is added only after a sell line, so a listing with only a rent price
                // has no leading blank line.
                if (!description.equals("")) {
                    description += "\n";
                }

                if (!item.getRentPriceDisplay().equals("")) {
                    description += getResources().getString(R.string.pr_property_detail_rent_price);
                    description += " ";
                    description += item.getRentPriceDisplay();
                }

                content.description = truncateDescription(TUtil.nullToEmpty(description));
                content.title = title;
                content.url = shareUrl;
                if (isMoment) {
                    content.destination = WXManager.WXDestination.moment;
                } else {
                    WXParam param = new WXParam();
                    param.setUrl(shareUrl);
                    String json = new ChatMessageSerializer().serialize(new WXShare(AppConstants.SHARE_SOURCE, "show_url", param));
                    content.json = json;
                    content.destination = WXManager.WXDestination.normal;
                }
                content.thumbnail = thumbnail;
            }
        }

        // Null when shareData matched no class above; in that case nothing reaches WeChat even
        // though the dialog has already closed.
        if (null != content) {
            WXManager.share(getActivity(), content);
        }
    }

    /**
     * Builds the price suffix: the optional "up" tag followed by the
     * price label in brackets, e.g. " {up} ({price label})".
     */
    private String buildPriceSuffix(TProduct item) {
        String up = "";
        String descriptionLabel = "";
        // Without a matching category, both parts stay empty and the method returns an empty
        // string, even when the up flag is set.
        TCategory category = CategoryLoader.findCategory(item.getCategoryId());
        if (null != category) {
            for (TPriceLabel priceLabel : category.getPriceLabels()) {
                // Stops at the first label whose type equals the last price type, ignoring case. A
                // label with empty text still ends the search but adds nothing.
                if (item.getLastPriceType().equalsIgnoreCase(priceLabel.getType())) {
                    if (AppUtils.hasValue(priceLabel.getText()))
                        descriptionLabel = " (" + priceLabel.getText() + ")";
                    break;
                }
            }
            // The up tag needs the flag to be exactly "1" and an attached activity for the string
            // lookup; with no activity it is skipped silently.
            if (item.getShowUpTag().equals("1") && null != getActivity())
                up = " " + getActivity().getString(R.string.pr_general_price_up);
        }
        // Example: with the flag set and a matching label text "Retail", the result is a space,
        // the up string, then " (Retail)". With neither, it is "".
        return up + descriptionLabel;
    }

    /**
     * Puts the product title, a newline, the last price display and the price suffix together when
     * a price display exists; otherwise it uses the bare product title. The result serves as the
     * WeChat title and fills the share-sheet subject and body.
     */
    private String buildProductTitle(TProduct item) {
        String title;
        if (AppUtils.hasValue(item.getLastPriceDisplay())) {
            CharSequence tempTitle = TextUtils.concat(
                    AppUtils.productTitle(item),
                    "\n",
                    item.getLastPriceDisplay(),
                    buildPriceSuffix(item));
            title = tempTitle.toString();
        } else {
            title = AppUtils.productTitle(item).toString();
        }
        return title;
    }

    /**
     * Appends each attribute as name:value with no separator between pairs, so Color Red and Size
     * L become "Color:RedSize:L". A null list gives an empty string.
     */
    private static String buildAttributesText(TProduct item) {
        String attributeText = "";
        if (null != item.getAttributes()) {
            for (TAttributes attribute : item.getAttributes()) {
                attributeText += attribute.getAttributeName() + ":" + attribute.getAttributeValue();
            }
        }
        return attributeText;
    }

    /**
     * Shortens text to at most six lines and at most 100 characters, adding "..." whenever
     * anything is cut; null input gives an empty string.
     */
    private static String truncateDescription(String originalText) {

        if (null == originalText)
            return "";
        int maxLineNum = 6;
        int endPos;
        // startIndex walks from one newline to the next. Each newline with text after it uses up
        // one of the six allowed lines.
        int startIndex = originalText.indexOf("\n");
        while (startIndex >= 0) {
            startIndex = startIndex + 1;

            // A newline at the very end has nothing after it, so it is not counted and the
            // 100-character rule below decides. For "a\n", the text is returned whole.
            if (startIndex >= originalText.length()) {
                break;
            }

            // On the sixth counted newline, the text is cut just before that newline, and the 100
            // cap still applies. Example: "a\nb\nc\nd\ne\nf\ng" has its sixth newline at index 11,
            // so endPos = min(100, 11) = 11 and the result is the first six lines plus "...".
            if ((--maxLineNum) < 1) {
                endPos = Math.min(100, startIndex - 1);
                return originalText.substring(0, endPos) + ((endPos < originalText.length()) ? "..." : "");
            }

            startIndex = originalText.indexOf("\n", startIndex);
        }
        // With fewer than six counted newlines only the 100-character cap applies. A 150-character
        // line becomes its first 100 characters plus "...", while a 40-character text comes back
        // unchanged.
        endPos = Math.min(100, originalText.length());

        return originalText.substring(0, endPos) + ((endPos < originalText.length()) ? "..." : "");
    }


    /**
     * Logs the Facebook analytics event for the key, then shares only a link through
     * FacebookHelper, with no text or thumbnail. This path runs no installed-app check, and the
     * dialog closes whether or not a branch matched.
     */
    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if (shareType.equals("productDetail"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PRODUCT_FACEBOOK);
            else if (shareType.equals("news"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_NEWS_FACEBOOK);
            else if (shareType.equals("ecom_product_details"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_DETAIL_FACEBOOK);
            else if (shareType.equals("SHARE_ECOM_PRODUCT_LIST"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_LIST_FACEBOOK);
            else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_TRADE_FACEBOOK);
            else if (shareType.equals("SHARE_ECOM_MAINPAGE"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_MAIN_FACEBOOK);
            else if (shareType.equals("PROPERTY"))
                GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PROPERTY_FACEBOOK);
            // Recorded for every key, after the key-specific analytics event above.
            AppUtils.trackShare("fb");

            if (shareType.equals("productDetail") && shareData instanceof TProduct) {
                TProduct item = (TProduct) shareData;
                FacebookHelper.getInstance(getActivity()).shareLink(AppUtils.productShareUrl(item.getProductId()));
            } else if (shareType.equals("news") && shareData instanceof TNewsItem) {
                TNewsItem item = (TNewsItem) shareData;
                FacebookHelper.getInstance(getActivity()).shareLink(AppUtils.newsShareUrl(item.getNewsId()));
            } else if (shareType.equals("ecom_product_details") && shareData instanceof EcomProductDetail) {
                EcomProductDetail ecProduct = (EcomProductDetail) shareData;
                String url = AppUtils.ecProductDetailShareUrl(ecProduct.getId());
                FacebookHelper.getInstance(getActivity()).shareLink(url);
            } else if ("SHARE_ECOM_PRODUCT_LIST".equals(shareType) && shareData instanceof TEcomListProduct) {
                TEcomListProduct ecProduct = (TEcomListProduct) shareData;
                String url = AppUtils.ecProductListShareUrl(ecProduct.getId());
                FacebookHelper.getInstance(getActivity()).shareLink(url);
            } else if ("SHARE_TRADE_PRODUCT_DETAILS".equals(shareType) && shareData instanceof TradeItem) {
                TradeItem item = (TradeItem) shareData;
                String url = AppUtils.tradeShareUrl(item.getItemId());
                FacebookHelper.getInstance(getActivity()).shareLink(url);
            } else if ("SHARE_ECOM_MAINPAGE".equals(shareType)) {
                String url = AppUtils.ecMainpageShareUrl();
                FacebookHelper.getInstance(getActivity()).shareLink(url);
            } else if ("PROPERTY".equals(shareType) && shareData instanceof House) {
                House item = (House) shareData;
                String url = AppUtils.propertyShareUrl(item.getType(), item.getCategoryType(), item.getId());
                FacebookHelper.getInstance(getActivity()).shareLink(url);
            }
            DlgShareFragment.this.dismiss();
        }
    };


    /**
     * Sends one plain-text message to WhatsApp through TUtil.shareToApp: a title, a newline, then
     * the share URL. trackShare runs before the install check, so a tap is counted even when
     * WhatsApp is missing.
     */
    private View.OnClickListener whatsappClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AppUtils.trackShare("ws");

            // pkgName drives both the install check and the analytics branch at the end. This
            // listener and the LINE one differ only in this value and the trackShare code.
            String pkgName = "com.whatsapp";
            if (!ensureAppInstalled(pkgName))
                return;

            if (shareData instanceof TNewsItem && shareType.equals("news")) {
                TNewsItem item = (TNewsItem) shareData;
                String title = getString(R.string.pr_share_content_prefix) + " " + item.getTitle();
                String shareUrl = AppUtils.newsShareUrl(item.getNewsId());
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            } else if (shareData instanceof TProduct && shareType.equals("productDetail")) {
                TProduct item = (TProduct) shareData;

                String productTitle;
                // Same layout as buildProductTitle, but the share prefix and a space come first.
                // Without a price display, only prefix and product title are sent.
                if (AppUtils.hasValue(item.getLastPriceDisplay())) {
                    CharSequence tempTitle = TextUtils.concat(
                            getString(R.string.pr_share_content_prefix),
                            " ",
                            AppUtils.productTitle(item),
                            "\n",
                            item.getLastPriceDisplay(),
                            buildPriceSuffix(item));
                    productTitle = tempTitle.toString();
                } else {
                    CharSequence tempTitle = TextUtils.concat(
                            getString(R.string.pr_share_content_prefix),
                            " ",
                            AppUtils.productTitle(item));
                    productTitle = tempTitle.toString();
                }

                String shareUrl = AppUtils.productShareUrl(item.getProductId());
                TUtil.shareToApp(getActivity(), pkgName, productTitle + "\n" + shareUrl);
            } else if (shareData instanceof EcomProductDetail && shareType.equals("ecom_product_details")) {
                EcomProductDetail item = (EcomProductDetail) shareData;

                String shareUrl = AppUtils.ecProductDetailShareUrl(item.getId());
                TUtil.shareToApp(getActivity(), pkgName, buildEcomProductText(item) + "\n" + shareUrl);
            } else if ("SHARE_ECOM_PRODUCT_LIST".equals(shareType) && shareData instanceof TEcomListProduct) {
                TEcomListProduct item = (TEcomListProduct) shareData;

                String shareUrl = AppUtils.ecProductListShareUrl(item.getId());
                TUtil.shareToApp(getActivity(), pkgName, buildEcomListText(item, Type.OTHER) + "\n" + shareUrl);
            } else if ("SHARE_TRADE_PRODUCT_DETAILS".equals(shareType) && shareData instanceof TradeItem) {
                TradeItem item = (TradeItem) shareData;
                String title = buildTradeShareText(item);
                String shareUrl = AppUtils.tradeShareUrl(item.getItemId());
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            } else if ("PROPERTY".equals(shareType) && shareData instanceof House) {
                House item = (House) shareData;
                // The property text is the prefix, a space and the display name, then on the next
                // line the building area and the average price joined with no separator.
                String title = TextUtils.concat(getString(R.string.pr_share_content_prefix), " ", item.getDisplayName(), "\n", item.getBuildingArea(), item.getGrossAreaAveragePrice()).toString();
                String shareUrl = AppUtils.propertyShareUrl(item.getType(), item.getCategoryType(), item.getId());
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            } else if ("SHARE_ECOM_MAINPAGE".equals(shareType)) {
                // The main page sends the outlet title string with the main page URL.
                String title = getString(R.string.pr_outlet_title);
                String shareUrl = AppUtils.ecMainpageShareUrl();
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            }

            // Chooses the analytics constant first by package name, then by type key.
            if (pkgName.equals("jp.naver.line.android")) {
                if (shareType.equals("productDetail"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PRODUCT_LINE);
                else if (shareType.equals("news"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_NEWS_LINE);
                else if (shareType.equals("ecom_product_details"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_DETAIL_LINE);
                else if (shareType.equals("SHARE_ECOM_PRODUCT_LIST"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_LIST_LINE);
                else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_TRADE_LINE);
                else if (shareType.equals("SHARE_ECOM_MAINPAGE"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_MAIN_LINE);
                else if (shareType.equals("PROPERTY"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PROPERTY_LINE);
            } else if (pkgName.equals("com.whatsapp")) {
                if (shareType.equals("productDetail"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PRODUCT_WHATSAPP);
                else if (shareType.equals("news"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_NEWS_WHATSAPP);
                else if (shareType.equals("ecom_product_details"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_DETAIL_WHATSAPP);
                else if (shareType.equals("SHARE_ECOM_PRODUCT_LIST"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_LIST_WHATSAPP);
                else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_TRADE_WHATSAPP);
                else if (shareType.equals("SHARE_ECOM_MAINPAGE"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_MAIN_WHATSAPP);
                else if (shareType.equals("PROPERTY"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PROPERTY_WHATSAPP);
            }

            // Closes after the message is handed to the target app, and also when no branch
            // matched the key.
            DlgShareFragment.this.dismiss();
        }
    };


    /**
     * Same flow as the WhatsApp listener, addressed to the LINE package with the "ln" tracking
     * code.
     */
    private View.OnClickListener lineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AppUtils.trackShare("ln");

            String pkgName = "jp.naver.line.android";
            if (!ensureAppInstalled(pkgName))
                return;

            if (shareData instanceof TNewsItem && shareType.equals("news")) {
                TNewsItem item = (TNewsItem) shareData;
                String title = getString(R.string.pr_share_content_prefix) + " " + item.getTitle();
                String shareUrl = AppUtils.newsShareUrl(item.getNewsId());
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            } else if (shareData instanceof TProduct && shareType.equals("productDetail")) {
                TProduct item = (TProduct) shareData;

                String productTitle;
                if (AppUtils.hasValue(item.getLastPriceDisplay())) {
                    CharSequence tempTitle = TextUtils.concat(
                            getString(R.string.pr_share_content_prefix),
                            " ",
                            AppUtils.productTitle(item),
                            "\n",
                            item.getLastPriceDisplay(),
                            buildPriceSuffix(item));
                    productTitle = tempTitle.toString();
                } else {
                    CharSequence tempTitle = TextUtils.concat(
                            getString(R.string.pr_share_content_prefix),
                            " ",
                            AppUtils.productTitle(item));
                    productTitle = tempTitle.toString();
                }

                String shareUrl = AppUtils.productShareUrl(item.getProductId());
                TUtil.shareToApp(getActivity(), pkgName, productTitle + "\n" + shareUrl);
            } else if (shareData instanceof EcomProductDetail && shareType.equals("ecom_product_details")) {
                EcomProductDetail item = (EcomProductDetail) shareData;

                String shareUrl = AppUtils.ecProductDetailShareUrl(item.getId());
                TUtil.shareToApp(getActivity(), pkgName, buildEcomProductText(item) + "\n" + shareUrl);
            } else if ("SHARE_ECOM_PRODUCT_LIST".equals(shareType) && shareData instanceof TEcomListProduct) {
                TEcomListProduct item = (TEcomListProduct) shareData;

                String shareUrl = AppUtils.ecProductListShareUrl(item.getId());
                TUtil.shareToApp(getActivity(), pkgName, buildEcomListText(item, Type.OTHER) + "\n" + shareUrl);
            } else if ("SHARE_TRADE_PRODUCT_DETAILS".equals(shareType) && shareData instanceof TradeItem) {
                TradeItem item = (TradeItem) shareData;
                String title = buildTradeShareText(item);
                String shareUrl = AppUtils.tradeShareUrl(item.getItemId());
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            } else if ("PROPERTY".equals(shareType) && shareData instanceof House) {
                House item = (House) shareData;
                String title = TextUtils.concat(getString(R.string.pr_share_content_prefix), " ", item.getDisplayName(), "\n", item.getBuildingArea(), item.getGrossAreaAveragePrice()).toString();
                String shareUrl = AppUtils.propertyShareUrl(item.getType(), item.getCategoryType(), item.getId());
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            } else if ("SHARE_ECOM_MAINPAGE".equals(shareType)) {
                String title = getString(R.string.pr_outlet_title);
                String shareUrl = AppUtils.ecMainpageShareUrl();
                TUtil.shareToApp(getActivity(), pkgName, title + "\n" + shareUrl);
            }

            // Chooses the analytics constant first by package name, then by type key, as in the
            // WhatsApp listener.
            if (pkgName.equals("jp.naver.line.android")) {
                if (shareType.equals("productDetail"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PRODUCT_LINE);
                else if (shareType.equals("news"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_NEWS_LINE);
                else if (shareType.equals("ecom_product_details"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_DETAIL_LINE);
                else if (shareType.equals("SHARE_ECOM_PRODUCT_LIST"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_LIST_LINE);
                else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_TRADE_LINE);
                else if (shareType.equals("SHARE_ECOM_MAINPAGE"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_MAIN_LINE);
                else if (shareType.equals("PROPERTY"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PROPERTY_LINE);
            } else if (pkgName.equals("com.whatsapp")) {
                if (shareType.equals("productDetail"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PRODUCT_WHATSAPP);
                else if (shareType.equals("news"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_NEWS_WHATSAPP);
                else if (shareType.equals("ecom_product_details"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_DETAIL_WHATSAPP);
                else if (shareType.equals("SHARE_ECOM_PRODUCT_LIST"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_LIST_WHATSAPP);
                else if (shareType.equals("SHARE_TRADE_PRODUCT_DETAILS"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_TRADE_WHATSAPP);
                else if (shareType.equals("SHARE_ECOM_MAINPAGE"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_ECOM_MAIN_WHATSAPP);
                else if (shareType.equals("PROPERTY"))
                    GAHelper.sendEvent5(getActivity(), "user", GAHelper.SHARE_PROPERTY_WHATSAPP);
            }

            DlgShareFragment.this.dismiss();
        }
    };


    /**
     * Builds a subject and a body from format string resources and offers them as a text/plain
     * ACTION_SEND through the system chooser, so any app that accepts text can receive them. No
     * installed-app check is needed on this path.
     */
    private View.OnClickListener otherClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AppUtils.trackShare("oth");

            String subject = "";
            String content = "";

            if (shareType.equals("news") && shareData instanceof TNewsItem) {
                TNewsItem item = (TNewsItem) shareData;
                String title = item.getTitle();
                String shareUrl = AppUtils.newsShareUrl(item.getNewsId());
                // String.format fills the resource templates: the subject takes the title, and the
                // content takes the title then the URL, in that order.
                subject = String.format(getString(R.string.pr_news_share_to_other_subject), title);
                content = String.format(getString(R.string.pr_news_share_to_other_content), title, shareUrl);
            } else if (shareType.equals("productDetail") && shareData instanceof TProduct) {
                TProduct item = (TProduct) shareData;
                String title = buildProductTitle(item);
                String shareUrl = AppUtils.productShareUrl(item.getProductId());
                subject = String.format(getString(R.string.pr_product_share_to_other_subject), title);
                content = String.format(getString(R.string.pr_product_share_to_other_content), title, shareUrl);
            } else if (shareType.equals("ecom_product_details") && shareData instanceof EcomProductDetail) {
                EcomProductDetail item = (EcomProductDetail) shareData;
                subject = String.format(getString(R.string.pr_product_share_to_other_subject), item.getName());
                // The subject uses the product name alone, while the body uses name plus selling
                // price before the URL.
                content = String.format(getString(R.string.pr_product_share_to_other_content), buildEcomProductText(item), AppUtils.ecProductDetailShareUrl(item.getId()));
            } else if ("SHARE_ECOM_PRODUCT_LIST".equals(shareType) && shareData instanceof TEcomListProduct) {
                TEcomListProduct item = (TEcomListProduct) shareData;
                subject = String.format(getString(R.string.pr_product_share_to_other_subject), buildEcomListText(item, Type.OTHER));
                // The same list text fills both the subject and the body, because the OTHER
                // variant already includes the event name.
                content = String.format(getString(R.string.pr_product_share_to_other_content), buildEcomListText(item, Type.OTHER), AppUtils.ecProductListShareUrl(item.getId()));
            } else if ("SHARE_TRADE_PRODUCT_DETAILS".equals(shareType) && shareData instanceof TradeItem) {
                TradeItem item = (TradeItem) shareData;
                subject = String.format(getString(R.string.pr_product_share_to_other_subject), buildTradeShareText(item));
                content = String.format(getString(R.string.pr_product_share_to_other_content), buildTradeShareText(item), AppUtils.tradeShareUrl(item.getItemId()));
            } else if ("SHARE_ECOM_MAINPAGE".equals(shareType)) {
                subject = String.format(getString(R.string.pr_product_share_to_other_subject), getString(R.string.pr_outlet_title));
                content = String.format(getString(R.string.pr_product_share_to_other_content), getString(R.string.pr_outlet_title), AppUtils.ecMainpageShareUrl());
            } else if ("PROPERTY".equals(shareType)) {
                House item = (House) shareData;
                subject = String.format(getString(R.string.pr_product_share_to_other_subject), getString(R.string.pr_property_detail_share_title));
                content = String.format(getString(R.string.pr_product_share_to_other_content), getString(R.string.pr_property_detail_share_title), AppUtils.propertyShareUrl(item.getType(), item.getCategoryType(), item.getId()));
            } else {
                DlgShareFragment.this.dismiss();
            }

            // EXTRA_SUBJECT carries the subject line for apps that use one, and EXTRA_TEXT carries
            // the message body.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            sendIntent.setType("text/plain");
            // createChooser shows the app picker each time, here with an empty title, instead of
            // using a remembered default app.
            startActivity(Intent.createChooser(sendIntent, ""));
            DlgShareFragment.this.dismiss();
        }
    };

    /**
     * WECHAT returns the fixed "[Price] Mega Sale " with a trailing space. WECHAT_MOMENT and OTHER
     * add the event title, so a title "Summer" gives "[Price] Mega Sale - Summer". The final
     * return is needed because the switch has no default branch.
     */
    private static String buildMegaSaleText(TMegaSaleEvent megaSale, Type type) {
        switch (type) {
            case WECHAT: {
                return "[Price] " + "Mega Sale ";
            }
            case WECHAT_MOMENT: {
                String globalName = "[Price]";
                String title = megaSale.getTitle();
                String eventName = "Mega Sale";
                return globalName + " " + eventName + " - " + title;
            }
            case OTHER: {
                String globalName = "[Price]";
                String title = megaSale.getTitle();
                String eventName = "Mega Sale";
                return globalName + " " + eventName + " - " + title;
            }
        }
        return "";
    }

    /**
     * Name and selling price display separated by a space. Used for WeChat titles and in the
     * WhatsApp, LINE and share-sheet text.
     */
    private static String buildEcomProductText(EcomProductDetail item) {
        return item.getName() + " " + item.getSellingPriceDisplay();
    }

    /**
     * WECHAT returns "[Price] " plus the outlet title. WECHAT_MOMENT and OTHER add " - " and the
     * event name through String.format, for example "[Price] Outlet - Spring" if the outlet title
     * were Outlet.
     */
    private String buildEcomListText(TEcomListProduct item, Type type) {
        String title = getString(R.string.pr_outlet_title);
        String globalName = "Price";
        String eventName = item.getEventName();

        switch (type) {
            case WECHAT:
                return "[" + globalName + "] " + title;

            case WECHAT_MOMENT:
            case OTHER:
                return String.format("[%s] %s - %s", globalName, title, eventName);
        }
        return "";
    }

    /**
     * Same text as the WECHAT form of buildEcomListText, without any event name; used for the main
     * page in both WeChat destinations.
     */
    private String buildOutletText() {
        String title = getString(R.string.pr_outlet_title);
        String globalName = "Price";
        return "[" + globalName + "] " + title;
    }

    /**
     * Joins the share prefix and the trade title prefix with no space, then " - " and the item
     * name, then the price on a new line. A null name or price becomes empty text.
     */
    private String buildTradeShareText(TradeItem item) {
        return getString(R.string.pr_share_content_prefix) + getString(R.string.pr_trade2_share_title_prefix) + " - " + TUtil.nullToEmpty(item.getItemName()) + "\n" + TUtil.nullToEmpty(item.getItemPrice());
    }

    /**
     * Returns true when the package is installed. Otherwise it shows a prompt naming the app and
     * returns false at once, without waiting for the user's choice, so callers must stop their
     * share on false.
     */
    private boolean ensureAppInstalled(String appPackageName) {
        String appName = "";
        // Known packages map to display names for the prompt; any other package leaves the name
        // empty in the formatted message.
        if (!TUtil.isAppInstalled(getActivity(), appPackageName)) {

            if ("com.whatsapp".equals(appPackageName))
                appName = "WhatsApp";

            else if ("jp.naver.line.android".equals(appPackageName))
                appName = "LINE";
            else if ("com.tencent.mm".equals(appPackageName))
                appName = "Wechat";
            else if ("com.facebook.katana".equals(appPackageName))
                appName = "Facebook";
            // Copied into a final local so the confirm button's anonymous listener can build the
            // store URI from it.
            final String finalAppPackageName = appPackageName;
            new AlertDialog.Builder(getActivity()).setMessage(String.format(getString(R.string.pr_share_download_from_playstore), appName))
                    .setNegativeButton(getString(R.string.pr_general_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                }
                            })
                    .setNeutralButton(getString(R.string.pr_general_confirm),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // The market details URI opens the store listing for the
                                    // missing package, so the user can install it and try sharing
                                    // again.
                                    Uri uri = Uri.parse("market://details?id="
                                            + finalAppPackageName);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the
                                    // target activity at the top of its task instead of stacking a
                                    // new one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            }).show();
            return false;
        }

        return true;
    }
}
