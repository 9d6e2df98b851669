package soldelia.price.app.car.detail;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import soldelia.price.app.car.creation.FormSectionFragment;

import soldelia.price.app.BaseDaggerActivity;
import soldelia.price.app.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts one FormSectionFragment in R.id.content.
 */
public final class CarDetailActivity extends BaseDaggerActivity {

    @Inject
    @Named("fragment_manager")
    public FragmentManager fm;
    public HashMap _$_findViewCache;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is postponed before the layout is set.
        supportPostponeEnterTransition();
        setContentView(R.layout.activity_car_detail);
        // An fm that was never injected ends here with an exception, not a blank screen.
        FragmentManager currentFm = this.fm;
        if (currentFm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fm");
            throw null;
        }
        // The form is added only when findFragmentById gives null for R.id.content; otherwise the existing
        // content is left as it is.
        if (currentFm.findFragmentById(R.id.content) == null) {
            FragmentManager fragmentManager = this.fm;
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.content, new FormSectionFragment());
                ft.commit();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("fm");
            throw null;
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy cache: a miss stores the findViewById result, and a stored null is looked up again on
     * the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
