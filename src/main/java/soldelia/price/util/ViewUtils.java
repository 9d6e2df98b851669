/*
 * Static one-line helpers used by views, adapters and DTOs, most of them forwarding to Android,
 * Glide or the app's own classes. Several come in pairs where one simply calls the other (concat3,
 * hasInput, newTrackingParamBuilder, the five-argument inflate), so the two behave alike.
 */
package soldelia.price.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import soldelia.price.dto.FAFBTrackingParam;
import soldelia.price.dto.FAFBTrackingParamNavigation;
import soldelia.ui.KeyboardToolView;

/**
 * Small snippets shared by views, adapters and DTOs: string building for toString dumps,
 * inflating list cells, text checks on input fields, argument bundles and the tracking-parameter
 * builder of list screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Appends the value and the suffix to the builder and returns the whole text. */
    public static String concat(StringBuilder sb, Object value, String suffix) {
        // The builder itself is changed, and the returned text is its whole content, not just the
        // appended part; a null value appends "null".
        return sb.append(value).append(suffix).toString();
    }

    /** A builder holding the text followed by the label, for {@link #concat3}. */
    public static StringBuilder concat2(String text, String label) {
        // Example: concat2("Item{", "id=") then concat3(sb, 5, ", ") returns "Item{id=5, ".
        // String.valueOf turns a null text into "null".
        return new StringBuilder(String.valueOf(text)).append(label);
    }

    /** Appends the value and the separator to the builder and returns the whole text. */
    public static String concat3(StringBuilder sb, Object value, String separator) {
        return concat(sb, value, separator);
    }

    /** The two parts with the separator between them. */
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /** String.format with the first count arguments. */
    public static String format(Object[] args, int count, String format, String description) {
        // Arrays.copyOf truncates to count arguments, pads with nulls when count exceeds
        // args.length, and throws for a negative count. Example: args {1, 2, 3}, count 2 and
        // "%d-%d" give "1-2".
        return String.format(format, Arrays.copyOf(args, count));
    }

    /** Inflates a cell layout with the parent's inflater (LayoutInflater.from(parent.getContext())). */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Inflation uses the parent's context and theme. root supplies only the layout params, or
        // also receives the view when attachToRoot is true, and in that case root is what is
        // returned.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** See {@link #inflate(ViewGroup, int, ViewGroup, boolean)}; the description names the call. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot, String description) {
        return inflate(parent, layoutId, root, attachToRoot);
    }

    /** True when the field holds at least one character. */
    public static boolean hasText(TextView field) {
        // Whitespace counts as text; only a null or zero-length text gives false.
        return field != null && field.getText() != null && field.getText().length() > 0;
    }

    /** See {@link #hasText(TextView)}. */
    public static boolean hasInput(TextView field) {
        return hasText(field);
    }

    /** A bundle with two string arguments. */
    public static Bundle stringBundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        // If the same key is passed twice, the second value wins.
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** A tracking-parameter builder preset with the screen name, the section and the navigation path. */
    public static FAFBTrackingParam.Builder trackingParamBuilder(String screenName, String section,
                                                                 FAFBTrackingParamNavigation navigation) {
        // The builder comes back ready for more setters; nothing is built here.
        return new FAFBTrackingParam.Builder().screenName(screenName).section(section).navigation(navigation);
    }

    /** See {@link #trackingParamBuilder}. */
    public static FAFBTrackingParam.Builder newTrackingParamBuilder(String screenName, String section,
                                                                    FAFBTrackingParamNavigation navigation) {
        return trackingParamBuilder(screenName, section, navigation);
    }

    /** Gives a Glide request the drawable shown until its image has loaded (or if it fails). */
    public static <T> com.bumptech.glide.RequestBuilder<T> withPlaceholder(int placeholderResId, com.bumptech.glide.RequestBuilder<T> request) {
        return request.placeholder(placeholderResId);
    }

    /** Gives an image request the drawable shown until its image has loaded (or if it fails). */
    public static ImageLoader.Request withPlaceholder(int placeholderResId, ImageLoader.Request request) {
        return request.placeholder(placeholderResId);
    }

    /**
     * Makes a font-size button of the keyboard tool's menu answer taps: with the listener given,
     * else with the tool's own FontSizeClickListener (which reads the size from the button's tag).
     */
    public static void bindFontSizeButton(KeyboardToolView toolView, View.OnClickListener listener, View button) {
        // toolView.new creates a separate inner listener bound to that tool view for each button.
        button.setOnClickListener(listener != null ? listener : toolView.new FontSizeClickListener());
    }

    /** Sets the size of each star of {@code stars} to {@code widthDp} x {@code heightDp}. */
    public static void setSize(int widthDp, int heightDp, soldelia.price.ui.StarControl stars) {
        float density = stars.getResources().getDisplayMetrics().density;
        // Dips are converted with the display density and truncated: 15dp at density 1.5 gives
        // 22.5, stored as 22 pixels.
        stars.setSize(new soldelia.price.ui.StarControl.Size((int) (widthDp * density), (int) (heightDp * density)));
    }
}
