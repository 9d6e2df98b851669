package soldelia.price.app.car.home;

import android.view.View;

import soldelia.price.app.AppNavigator;
import soldelia.price.util.GAHelper;

import java.util.Arrays;
import java.util.HashMap;

import soldelia.price.app.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

// Shared observer for several CarMainActivity streams; kind selects which one is handled.
public final class CarMainObserver<T> implements Observer<T> {
    /**
     * kind picks the branch: 0 for loading, 1 for showLogin, 2 for showCreateForm. Any other value
     * throws on the first event. target must be a CarMainActivity, or the casts fail.
     */
    public final int kind;
    public final Object target;

    public CarMainObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void onChanged(T t) {
        // 0 is View.VISIBLE and 8 is View.GONE, so the spinner is removed from layout, not just
        // hidden, when loading stops.
        int i = 0;
        switch (this.kind) {
            case 0:
                Boolean isLoading = (Boolean) t;
                if (isLoading != null) {
                    boolean booleanValue = isLoading.booleanValue();
                    View progressView = ((CarMainActivity) this.target)._$_findCachedViewById(R.id.progressView);
                    Intrinsics.checkExpressionValueIsNotNull(progressView, "progressView");
                    if (!booleanValue) {
                        i = 8;
                    }
                    progressView.setVisibility(i);
                    return;
                }
                return;
            case 1:
                Boolean it = (Boolean) t;
                if (it != null) {
                    // The value is read but not used: any non-null emission, false included, opens
                    // login.
                    it.booleanValue();
                    AppNavigator navigator = ((CarMainActivity) this.target).getNavigator$app_release();
                    CarMainActivity carMainActivity = (CarMainActivity) this.target;
                    AppNavigator.openLogin(navigator, carMainActivity, null, null, 6);
                    CarMainActivity carMainActivity2 = (CarMainActivity) this.target;
                    String createButtonFormat = GAHelper.GA_LOG_CAR_CREATE_BUTTON;
                    Intrinsics.checkExpressionValueIsNotNull(createButtonFormat, "GAHelper.GA_LOG_CAR_CREATE_BUTTON");
                    // The create-button event label is the GA_LOG_CAR_CREATE_BUTTON format filled
                    // with GA_CAR_LABEL as its one argument. It is sent under the car channel.
                    String format = String.format(createButtonFormat, Arrays.copyOf(new Object[]{GAHelper.GA_CAR_LABEL}, 1));
                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                    HashMap<Integer, String> hashMap = new HashMap<>();
                    hashMap.put(1, GAHelper.GA_CAR_CHANNEL);
                    GAHelper.sendEvent(carMainActivity2, "user", format, hashMap);
                    return;
                }
                return;
            case 2:
                Boolean it2 = (Boolean) t;
                if (it2 != null) {
                    // As in kind 1, any non-null value opens the create form, with "CAR" passed.
                    it2.booleanValue();
                    AppNavigator navigator2 = ((CarMainActivity) this.target).getNavigator$app_release();
                    CarMainActivity carMainActivity3 = (CarMainActivity) this.target;
                    AppNavigator.openCreateForm(navigator2, carMainActivity3, null, null, "CAR", null, null, null, null, null, false, false, null, 4080);
                    return;
                }
                return;
            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }
}
