/*
 * Shows a checkout error screen by hosting one EcomErrorFragment in the content container of the
 * simple layout. onCreate builds that fragment from an API status or, failing that, from a plain
 * error message, both read from the launching intent, then adds it only when no fragment already
 * occupies the container.
 */
package soldelia.price.app.ecommerce.manage;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.EcomErrorFragment;
import soldelia.price.app.R;
import soldelia.price.base.dto.TStatus;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class EcCheckoutErrorActivity extends BaseDaggerActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple);
        EcomErrorFragment fragment;
        // If the extra is missing or holds another type, it is set to null so the cast below
        // cannot throw, and the message path runs instead.
        Serializable serializable = getIntent().getSerializableExtra("extra_api_status");
        if (!(serializable instanceof TStatus)) {
            serializable = null;
        }
        TStatus status = (TStatus) serializable;
        if (null != status) {
            fragment = new EcomErrorFragment();
            fragment.status = status;
            Intrinsics.checkNotNullExpressionValue(fragment, "EcomErrorFragment.newInstance(status)");
        } else {
            String errorMessage = getIntent().getStringExtra("extra_error_message");
            // A missing message becomes an empty string, so the fragment never receives null here.
            if (errorMessage == null) {
                errorMessage = "";
            }
            fragment = new EcomErrorFragment();
            fragment.errorMessage = errorMessage;
            Intrinsics.checkNotNullExpressionValue(fragment, "EcomErrorFragment.newIns\u2026ERROR_MESSAGE).orEmpty())");
        }

        // After recreation the restored fragment stays in place and the one built above is
        // dropped, so the container holds only one fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.content, fragment);
            transaction.commit();
        }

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

        // findViewById may return null; that null is stored but reads back as a miss, so the
        // lookup repeats on the next call for the same id.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
