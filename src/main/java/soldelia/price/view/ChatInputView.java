/*
 * A chat input panel that inflates its layout into itself, wires each control to a listener, and
 * switches between a collapsed state showing the referral-buy button and an expanded state showing
 * the expand button. expandInput and collapseInput flip the shared expanded flag and animate the
 * change with a lazily built transition set; both do nothing while referral buying is off. Every
 * child lookup goes through findCachedView, which memoizes findViewById results in viewCache.
 * Focus, clicks and text changes on the input drive expansion, and each text change refreshes the
 * send button.
 */
package soldelia.price.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.HashMap;

import soldelia.price.app.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.transition.TransitionManager;

/**
 * Chat layout input panel and attachment buttons
 */
public final class ChatInputView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Created on the first findCachedView call and keyed by boxed view id.
     */
    public HashMap viewCache;
    public final String tag;
    public Callback callback;
    /**
     * Built by TransitionSetProvider on the first getTransitionSet call, which only happens in
     * expandInput or collapseInput, after the layout has been inflated so its target views exist.
     */
    public final Lazy transitionSet;
    /**
     * Starts false, so the first expandInput animates and the first collapseInput is a no-op.
     */
    public boolean expanded;
    public boolean referralBuyEnabled;

    public interface Callback {
    }

    final class TransitionSetProvider extends Lambda implements Function0 {
        @Override
        public final TransitionSet invoke() {
            TransitionSet transitionSet = new TransitionSet();
            // ChangeBounds animates the moving containers and send button with an overshoot, while
            // Fade handles the two buttons whose visibility is swapped; the set runs both
            // together.
            Transition changeBounds = new ChangeBounds();
            Transition fade = new Fade();
            LinearLayout linearLayout = (LinearLayout) ChatInputView.this.findCachedView(R.id.loInput);
            changeBounds.addTarget(linearLayout);
            FrameLayout frameLayout = (FrameLayout) ChatInputView.this.findCachedView(R.id.loReferral);
            changeBounds.addTarget(frameLayout);
            ImageView imageView = (ImageView) ChatInputView.this.findCachedView(R.id.btnSend);
            changeBounds.addTarget(imageView);
            Interpolator overshootInterpolator = new OvershootInterpolator();
            changeBounds.setInterpolator(overshootInterpolator);
            TextView textView = (TextView) ChatInputView.this.findCachedView(R.id.btnReferralBuy);
            fade.addTarget(textView);
            ImageView imageView2 = (ImageView) ChatInputView.this.findCachedView(R.id.btnExpand);
            fade.addTarget(imageView2);
            transitionSet.addTransition(changeBounds);
            transitionSet.addTransition(fade);
            return transitionSet;
        }

        TransitionSetProvider() {
            super(0);
        }
    }

    public final Callback getCallback() {
        return this.callback;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public final boolean getReferralBuyEnabled() {
        return this.referralBuyEnabled;
    }

    /**
     * While disabled, expandInput and collapseInput return
     * early, so the expanded state stays where it was.
     */
    public final void setReferralBuyEnabled(boolean value) {
        this.referralBuyEnabled = value;
        if (value) {
            // Only loReferral's visibility changes here; expanded and the button visibilities are
            // left as they are.
            FrameLayout frameLayout = (FrameLayout) this.findCachedView(R.id.loReferral);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            FrameLayout frameLayout = (FrameLayout) this.findCachedView(R.id.loReferral);
            frameLayout.setVisibility(View.GONE);
        }
    }

    private final TransitionSet getTransitionSet() {
        return (TransitionSet) this.transitionSet.getValue();
    }

    public final EditText getEtInput() {
        return (EditText) this.findCachedView(R.id.etInput);
    }

    // The send button is only enabled while there is text to send
    public final void updateSendButton() {
        ImageView imageView = (ImageView) this.findCachedView(R.id.btnSend);
        EditText editText = (EditText) this.findCachedView(R.id.etInput);
        imageView.setActivated(!TextUtils.isEmpty(editText.getText()));
        ImageView imageView2 = (ImageView) this.findCachedView(R.id.btnSend);
        ImageView imageView3 = (ImageView) this.findCachedView(R.id.btnSend);
        // Enabled copies activated, so the button is both activated and enabled exactly when the
        // field has text.
        imageView2.setEnabled(imageView3.isActivated());
    }

    public final String getTAG() {
        return this.tag;
    }
    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String simpleName = ChatInputView.class.getSimpleName();
        this.tag = simpleName;
        // Enabled by default, so expansion works until setReferralBuyEnabled(false) is called.
        this.referralBuyEnabled = true;
        TransitionSetProvider provider = new TransitionSetProvider();

        this.transitionSet = kotlin.LazyKt.lazy(provider);
        // Inflation must come before any findCachedView call, because the views are looked up in
        // the layout attached here.
        FrameLayout.inflate(context, R.layout.view_chat_input, this);
        ((EditText) this.findCachedView(R.id.etInput)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus expands and losing it collapses, so leaving the field returns the
                // panel to the collapsed layout.
                if (hasFocus) {
                    expandInput(ChatInputView.this);
                } else {
                    collapseInput(ChatInputView.this);
                }

            }
        });
        ((EditText) this.findCachedView(R.id.etInput)).setOnClickListener(new ActionClickListener(0, this));
        ((EditText) this.findCachedView(R.id.etInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text expands the panel, but clearing it never collapses; only focus
                // loss or the expand button does.
                if (!TextUtils.isEmpty(s != null ? s.toString() : null)) {
                    expandInput(ChatInputView.this);
                }

                int index = ChatInputView.DEFAULT_INDEX;
                updateSendButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ((ImageView) this.findCachedView(R.id.btnExpand)).setOnClickListener(new ActionClickListener(1, this));
        // Runs once at construction so the send button reflects the initial text before any edit.
        this.updateSendButton();
        ((ImageView) this.findCachedView(R.id.btnSend)).setOnClickListener(new ActionClickListener(2, this));
        ((ImageView) this.findCachedView(R.id.btnUpload)).setOnClickListener(new ActionClickListener(3, this));
        ((TextView) this.findCachedView(R.id.btnReferralBuy)).setOnClickListener(new ActionClickListener(4, this));
    }

    public static final void expandInput(ChatInputView view) {
        if (!view.referralBuyEnabled) {
            return;
        } else if (!view.expanded) {
            view.expanded = !view.expanded;
            // The delayed transition must start before the visibility changes so TransitionManager
            // records the current layout and animates to the new one.
            TransitionManager.beginDelayedTransition(view, view.getTransitionSet());
            TextView textView = (TextView) view.findCachedView(R.id.btnReferralBuy);
            textView.setVisibility(View.GONE);
            ImageView imageView = (ImageView) view.findCachedView(R.id.btnExpand);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public static final void collapseInput(ChatInputView view) {
        if (!view.referralBuyEnabled) {
            return;
        } else if (view.expanded) {
            // Same ordering as expandInput, with the two buttons swapped back.
            view.expanded = !view.expanded;
            TransitionManager.beginDelayedTransition(view, view.getTransitionSet());
            ImageView imageView = (ImageView) view.findCachedView(R.id.btnExpand);
            imageView.setVisibility(View.GONE);
            TextView textView = (TextView) view.findCachedView(R.id.btnReferralBuy);
            textView.setVisibility(View.VISIBLE);
        }
    }

    // Finds a child view by id, caching the lookup
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup result is stored, but get then returns null again, so a missing id is
        // searched for on every call; entries are never removed, so the first view found for an id
        // keeps being returned.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
