package soldelia.price.event;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.braintreepayments.api.models.PaymentMethodNonce;

import soldelia.price.dto.TListProductRating;
import soldelia.price.dto.TReferralBuyHistory;
import soldelia.price.service.ConfigService;

/**
 * The app's event classes, posted on the EventBus (de.greenrobot.event 2.x) and received by
 * onEvent / onEventMainThread methods: the start-up steps (config, member token refresh), the
 * login dialog, the order and payment dialog, referral buying, reviews and property listings.
 */
public final class AppEvents {

    private AppEvents() {
    }

    // Start-up

    /** ConfigService finished every config step. */
    public static class ConfigReadyEvent {
    }

    /** ConfigService could not finish the config steps. */
    public static class ConfigNotReadyEvent {
    }

    /** A config step failed: the bound screen shows the message, and its confirm retries the step. */
    public static class ConfigErrorEvent {
        public final ConfigService service;
        public final String message;

        public ConfigErrorEvent(ConfigService service, String message) {
            this.service = service;
            this.message = message;
        }
    }

    /** MemberService finished refreshing the logged-in member's session. */
    public static class RefreshTokenSuccessEvent {
    }

    // Login dialog

    /** A login started inside the login dialog failed. */
    public static class LoginFailEvent {
    }

    /** A login started inside the login dialog finished. */
    public static class LoginDoneEvent {
    }

    /** Asks the login dialog to show a screen. */
    public static class ShowFragmentEvent {
        public final Fragment fragment;

        public ShowFragmentEvent(Fragment fragment) {
            this.fragment = fragment;
        }

        /** The same, posted by the page {@code from} that asks for it. */
        public ShowFragmentEvent(Fragment from, Fragment fragment) {
            this(fragment);
        }
    }

    /** Carries the member id that an e-shop order is to be linked with. */
    public static class MemberIdEvent {
        public final String memberId;

        public MemberIdEvent(String memberId) {
            this.memberId = memberId;
        }
    }

    /** Sets the login dialog's toolbar title. */
    public static class ToolbarTitleEvent {
        public final String title;

        public ToolbarTitleEvent(String title) {
            this.title = title;
        }
    }

    // Order and payment

    /** The option chosen for the product being ordered, by its index. */
    public static class OptionSelectedEvent {
        public final int optionIndex;

        public OptionSelectedEvent(int optionIndex) {
            this.optionIndex = optionIndex;
        }
    }

    /** The order form was closed. */
    public static class OrderFormClosedEvent {
    }

    /** The order of a cart item was cancelled. */
    public static class OrderCancelEvent {
        public final String id;

        public OrderCancelEvent(String id) {
            this.id = id;
        }
    }

    /** Submitting the order failed. */
    public static class OrderErrorEvent {
    }

    /** The order went through. */
    public static class OrderCompletedEvent {
    }

    /** Hides the "processing" dialog. */
    public static class DismissProcessingEvent {
    }

    /** The payment provider returned a payment method nonce for the order. */
    public static class NonceReceivedEvent {
        public final PaymentMethodNonce nonce;

        public NonceReceivedEvent(PaymentMethodNonce nonce) {
            this.nonce = nonce;
        }
    }

    /** The result code the payment drop-in screen closed with. */
    public static class DropInResultCodeEvent {
        public final int resultCode;

        public DropInResultCodeEvent(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /** The payment provider reported an error. */
    public static class PaymentErrorEvent {
        public final Exception error;

        public PaymentErrorEvent(Exception error) {
            this.error = error;
        }
    }

    /** The member cancelled the payment. */
    public static class PaymentCancelEvent {
    }

    /** The payment is taken, so the order's inputs can no longer change. */
    public static class PaymentLockedEvent {
    }

    /** Whether Google Pay can be used on this device. */
    public static class GooglePayReadyEvent {
        public final boolean isReady;

        public GooglePayReadyEvent(boolean isReady) {
            this.isReady = isReady;
        }
    }

    /** An activity result of the Google Pay screen. */
    public static class WalletResultEvent {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public WalletResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    // Referral buying

    /** The referral buy form asks for its submission to be confirmed. */
    public static class ConfirmSubmitEvent {
    }

    /** A referral buy request was accepted. */
    public static class ReferralBuySuccessEvent {
    }

    /** Shows or hides the referral buy loading indicator. */
    public static class ShowLoadingEvent {
        public final boolean show;

        public ShowLoadingEvent(boolean show) {
            this.show = show;
        }
    }

    /** The newest referral buy history record, or null when there is none. */
    public static class ReferralBuyHistoryEvent {
        public final TReferralBuyHistory history;

        public ReferralBuyHistoryEvent(TReferralBuyHistory history) {
            this.history = history;
        }
    }

    // Reviews

    /** A product's ratings were loaded. */
    public static class ProductRatingEvent {
        public final TListProductRating productRating;

        public ProductRatingEvent(TListProductRating productRating) {
            this.productRating = productRating;
        }
    }

    /** The reviews of a product changed. */
    public static class ReviewChangedEvent {
        public final String productId;

        public ReviewChangedEvent(String productId) {
            this.productId = productId;
        }
    }

    // Property listings

    /** A property listing changed. */
    public static class HouseChanged {
        public final String houseId;

        public HouseChanged(String houseId) {
            this.houseId = houseId;
        }
    }

    /** One of the member's property listings, or its draft, was saved. */
    public static class HouseUpdatedEvent {
        public final String pid;
        public final String draftId;

        public HouseUpdatedEvent(String pid, String draftId) {
            this.pid = pid;
            this.draftId = draftId;
        }
    }
}
