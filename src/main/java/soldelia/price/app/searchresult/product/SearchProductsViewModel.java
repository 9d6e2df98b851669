/*
 * Drives the product tab of search results: on top of the base list behaviour keyed by type code
 * "P", it loads a product's detail and adds or removes a bookmark, and reports outcomes through
 * one-shot SingleLiveEvent streams the UI observes. Both actions follow one pattern: for a
 * logged-in member a Volley RequestFuture is filled by a TPhoneService call, wrapped in an RxJava
 * Observable that waits on the io scheduler and delivers on the main thread. Otherwise a
 * LoginAction goes to loginPrompt, and its callback re-runs the same method with the same
 * arguments after login succeeds. Tab visibility is also copied onto the shared repository.
 */
package soldelia.price.app.searchresult.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.R;
import soldelia.price.app.searchresult.SearchItemsViewModel;
import soldelia.price.dto.GAParam;
import soldelia.price.dto.TProduct;
import soldelia.price.dto.TProductDetailWrapper;
import soldelia.price.dto.TStatusWrapper;
import soldelia.price.service.TPhoneService;
import soldelia.price.util.GAHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import soldelia.price.app.ErrorHandler;
import soldelia.price.util.ErrorMessageHelper;
import soldelia.price.util.FeatureGate;
import soldelia.price.app.LoginCallback;
import soldelia.price.util.MemberManager;
import soldelia.price.event.SingleLiveEvent;
import soldelia.price.app.searchresult.SearchRepository;

public final class SearchProductsViewModel extends SearchItemsViewModel<TProduct> {

    /**
     * Posted whenever an action needs a logged-in member; the payload carries the callback that
     * retries the blocked action and a GAParam built from the activity and a GAHelper label.
     */
    @NotNull
    public final SingleLiveEvent<LoginAction> loginPrompt;

    /**
     * Receives the detail object from a successful loadProductDetail response.
     */
    @NotNull
    public final SingleLiveEvent<TProduct> productDetail;

    /**
     * Checked for login state before each network action, and its local favourites are updated
     * after a bookmark change succeeds.
     */
    @NotNull MemberManager memberManager;

    /**
     * Queried with the key "product_bookmark"; when that is not enabled, toggleBookmark returns
     * without doing anything.
     */
    @NotNull private FeatureGate functionController;

    /**
     * Holds the text to show after a bookmark attempt: the server's status message, a local add or
     * remove string, or an error message.
     */
    @NotNull
    public final SingleLiveEvent<String> favouriteMessage;

    @Inject
    public SearchProductsViewModel(@Named("Keyword") @NotNull String keyword, @NotNull SearchRepository repository, @NotNull MemberManager memberManager, @NotNull FeatureGate functionController) {
        super(keyword, repository, "P", TProduct.class);
        this.memberManager = memberManager;
        this.functionController = functionController;
        this.loginPrompt = new SingleLiveEvent<>();
        this.productDetail = new SingleLiveEvent<>();
        this.favouriteMessage = new SingleLiveEvent<>();
    }

    @Override
    public final void setVisibleToUser(boolean visibleToUser) {
        super.setVisibleToUser(visibleToUser);
        // Mirror the visibility on the repository
        repository.visibleToUser = visibleToUser;
        // Only becoming visible triggers onVisible; hiding just clears the mirrored flag.
        if (visibleToUser) {
            repository.onVisible();
        }
    }

    /**
     * A null activity aborts silently, because the activity is needed both for the error handler
     * and for the login GAParam.
     */
    public final void loadProductDetail(@NotNull final TProduct item, @Nullable final Activity activity) {
        if (activity == null) {
            return;
        }

        if (this.memberManager.isLoggedIn()) {
            RequestFuture<TProductDetailWrapper> future = RequestFuture.newFuture();
            TPhoneService.getInstance(this).getProductDetail(future, future, item.getProductId());
            // doOnSubscribe raises refreshing before the request is awaited, and both the success
            // and error paths lower it again, so the indicator cannot stay on after either
            // outcome.
            Observable.fromFuture(future).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Object>() {
                @Override
                public final void accept(Object it) {
                    refreshing.setValue(true);
                }
            }).subscribe(new Consumer<TProductDetailWrapper>() {
                @Override
                public final void accept(TProductDetailWrapper response) {
                    refreshing.setValue(false);
                    productDetail.setValue(response.getProductDetail());
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    refreshing.setValue(false);

                    // Only an error whose cause is a VolleyError is handed to ErrorHandler; any
                    // other failure just ends the refresh with no message.
                    Throwable cause = error.getCause();
                    if (cause instanceof VolleyError) {
                        (new ErrorHandler((Context)activity)).handle((VolleyError)cause);
                    }

                }
            });
        } else {
            // Not logged in: after a successful login the callback retries with the same item and
            // activity, while cancelling does nothing.
            loginPrompt.setValue(new LoginAction(new LoginCallback() {
                @Override
                public void onSuccess(@Nullable Bundle bundle) {
                    loadProductDetail(item, activity);
                }

                @Override
                public void onCancel(@Nullable Bundle bundle) {
                }
            }, new GAParam((Context)activity, GAHelper.quoteLabel)));
        }
    }

    /**
     * bookmark true adds the product to favourites and false removes it; a null activity aborts,
     * since it supplies the message strings.
     */
    public final void toggleBookmark(@NotNull final TProduct item, final boolean bookmark, @Nullable final Activity activity) {
        if (activity == null) {
            return;
        }

        if (!functionController.isEnabled("product_bookmark", null)) {
            return;
        }

        if (this.memberManager.isLoggedIn()) {
            RequestFuture<TStatusWrapper> future = RequestFuture.newFuture();
            if (bookmark) {
                TPhoneService.getInstance(this).addFavouriteProduct(future, future, item.getProductId());
            } else {
                TPhoneService.getInstance(this).removeFavouriteProduct(future, future, item.getProductId());
            }

            Observable.fromFuture(future).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TStatusWrapper>() {
                @Override
                public final void accept(TStatusWrapper response) {
                    // An empty server message falls back to a local string, e.g. bookmark true
                    // with a blank status message posts R.string.addedFavouriteItems.
                    if (TextUtils.isEmpty(response.getStatus().getMessage())) {
                        favouriteMessage.setValue(activity.getString(bookmark ? R.string.addedFavouriteItems : R.string.removedFavouriteItems));
                    } else {
                        favouriteMessage.setValue(response.getStatus().getMessage());
                    }

                    // The local favourites in MemberManager change only after the server call
                    // succeeds, so a failed request leaves them as they were.
                    if (bookmark) {
                        memberManager.addFavourite(item.getProductId());
                    } else {
                        memberManager.removeFavourite(item.getProductId());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    // An error without a cause posts no message at all.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        favouriteMessage.setValue(ErrorMessageHelper.getMessage(cause, activity));
                    }

                }
            });
        } else {
            // Not logged in: the callback repeats the same add or remove after a successful login,
            // and cancelling does nothing.
            loginPrompt.setValue(new LoginAction(new LoginCallback() {
                @Override
                public void onSuccess(@Nullable Bundle bundle) {
                    toggleBookmark(item, bookmark, activity);
                }

                @Override
                public void onCancel(@Nullable Bundle bundle) {

                }
            }, new GAParam((Context)activity, GAHelper.bookmarkItemLabel)));
        }
    }

    /**
     * Payload of loginPrompt, pairing the retry callback with the GAParam whose label tells which
     * action asked for login.
     */
    public static final class LoginAction {
        @NotNull public final LoginCallback loginCallback;
        @NotNull public final GAParam gaParam;

        public LoginAction(@NotNull LoginCallback loginCallback, @NotNull GAParam gaParam) {
            super();
            this.loginCallback = loginCallback;
            this.gaParam = gaParam;
        }
    }
}
