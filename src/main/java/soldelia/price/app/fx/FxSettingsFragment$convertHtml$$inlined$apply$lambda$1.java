package soldelia.price.app.fx;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import soldelia.price.app.AppNavigator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click span for one converted terms link; it routes the URL through the app navigator.
 */
public final class FxSettingsFragment$convertHtml$$inlined$apply$lambda$1 extends ClickableSpan {
    public final URLSpan urlSpan;
    public final SpannableStringBuilder builder;
    public final FxSettingsFragment fragment;

    public FxSettingsFragment$convertHtml$$inlined$apply$lambda$1(URLSpan span, SpannableStringBuilder builder,
            FxSettingsFragment fragment) {
        super();
        this.urlSpan = span;
        this.builder = builder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        AppNavigator navigator = fragment.getMNavigator();
        FragmentActivity activity = fragment.getActivity();
        // Throws if the fragment is detached at click time.
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        URLSpan span = urlSpan;
        Intrinsics.checkNotNullExpressionValue(span, "urlSpan");
        String url = span.getURL();
        Intrinsics.checkNotNullExpressionValue(url, "urlSpan.url");
        // The URL is passed exactly as written in the HTML link.
        navigator.openUrl(activity, url);
    }
}
