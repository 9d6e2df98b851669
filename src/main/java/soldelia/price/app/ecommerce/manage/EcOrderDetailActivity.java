/*
 * Opens the detail screen for the order named in the launching intent, hosting an
 * OrderDetailFragment in the content container. onCreate requires an order id extra and throws
 * IllegalArgumentException when the intent, its extras or that id is absent. The session hash and
 * payment method extras are optional and default to empty strings. The fragment is configured
 * field by field, with display mode 2, and is added only when the container is empty.
 */
package soldelia.price.app.ecommerce.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import soldelia.price.util.AppUtils;

import soldelia.price.app.ecommerce.manage.OrderDetailFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class EcOrderDetailActivity extends BaseDaggerActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String orderId = extras.getString("extra_order_id");
                // Every path that misses the return below ends at the throw, so callers must pass
                // the order id extra to open this screen.
                if (orderId != null) {
                    Intrinsics.checkNotNullExpressionValue(orderId, "intent?.extras?.getStrin\u2026ption(\"Order not found.\")");
                    Intent sessionIntent = this.getIntent();
                    Bundle sessionExtras;
                    String sessionHash;
                    // The intent is read again for each optional extra; a null intent or null
                    // extras yields null, which becomes an empty string just below.
                    if (sessionIntent != null && (sessionExtras = sessionIntent.getExtras()) != null) {
                        sessionHash = sessionExtras.getString("extra_session_hash");
                    } else {
                        sessionHash = null;
                    }

                    if (sessionHash == null) {
                        sessionHash = "";
                    }

                    Intent paymentIntent = this.getIntent();
                    Bundle paymentExtras;
                    String paymentMethod;
                    if (paymentIntent != null && (paymentExtras = paymentIntent.getExtras()) != null) {
                        paymentMethod = paymentExtras.getString("extra_payment_method");
                    } else {
                        paymentMethod = null;
                    }

                    if (paymentMethod == null) {
                        paymentMethod = "";
                    }

                    // On recreation the restored fragment is kept and nothing new is added,
                    // although the order id check above still runs.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        OrderDetailFragment.Companion companion = OrderDetailFragment.Companion;
                        String gaSection = EcOrderDetailActivity.this.getGaSection();
                        // These checks cannot fail here, because each value was already replaced
                        // with a non-null string above.
                        Intrinsics.checkNotNullParameter(orderId, "orderId");
                        Intrinsics.checkNotNullParameter(gaSection, "gaSection");
                        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
                        Intrinsics.checkNotNullParameter(sessionHash, "sessionHash");
                        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
                        String value;
                        // When hasText is false the fragment receives an empty string instead of
                        // the raw id.
                        if (!AppUtils.hasText(orderId)) {
                            value = "";
                        } else {
                            value = orderId;
                        }

                        orderDetailFragment.orderId = value;
                        // The payment method follows the same rule, so an empty or missing extra
                        // reaches the fragment as an empty string.
                        if (!AppUtils.hasText(paymentMethod)) {
                            value = "";
                        } else {
                            value = paymentMethod;
                        }

                        orderDetailFragment.paymentMethod = value;
                        // The section is only checked; the fragment is given none.
                        AppUtils.hasText(gaSection);
                        orderDetailFragment.gaSection = null;

                        // The session hash is passed through the same hasText test before it is
                        // stored on the fragment.
                        if (!AppUtils.hasText(sessionHash)) {
                            sessionHash = "";
                        }

                        orderDetailFragment.sessionHash = sessionHash;
                        orderDetailFragment.displayMode = 2;
                        transaction.add(R.id.content, orderDetailFragment);
                        transaction.commit();
                    }

                    // Returning here skips the throw below, whether or not a fragment was added.
                    return;
                }
            }
        }

        throw new IllegalArgumentException("Order not found.");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup is cached as null and therefore repeated on later calls; callers must
        // expect null for ids that are absent from the layout.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
