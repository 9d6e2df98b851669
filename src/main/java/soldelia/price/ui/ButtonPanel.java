/*
 * Lays out a row of caller-supplied views as a segmented selector in which exactly one index is
 * highlighted. The views are inflated into a container, and setChildViews adds them with thin
 * separator views between neighbours and wires their clicks. A click, setSelectedIdx or
 * setChildViews updates selectedIdx and then calls refreshStyles, which repaints every button from
 * that index. initResources runs in both constructors and must finish before setChildViews,
 * because setChildViews adds to the container it looks up.
 */
package soldelia.price.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import soldelia.price.util.AppStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import soldelia.price.app.R;

public class ButtonPanel extends LinearLayout {

    public LinearLayout container;

    /**
     * Index into buttons of the highlighted view. It is not range-checked, so a value that matches
     * no index leaves every button drawn as unselected.
     */
    public int selectedIdx = 0;
    public OnButtonSelectedListener listener;
    /**
     * The first and last buttons use these edge drawables. The selected variants are the white
     * ones and the unselected variants are the green ones.
     */
    public Drawable firstSelectedDrawable, firstUnselectedDrawable, lastSelectedDrawable, lastUnselectedDrawable;
    public int lightColor, accentColor;

    public ArrayList<View> buttons = new ArrayList<>();

    /**
     * Walks the tree depth-first and includes root itself when it is a TextView, so nested labels
     * at any depth get recoloured. A null root gives an empty list.
     */
    public final List<TextView> findTextViews(View root) {
        ArrayList<TextView> list = new ArrayList<>();
        if (root != null) {
            if (root instanceof TextView) {
                list.add((TextView) root);
            }
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    list.addAll(findTextViews(vg.getChildAt(i)));
                }
            }
        }
        return list;
    }

    @SuppressLint("WrongViewCast")
    public final void initResources() {
        // The layout is inflated with this view as its parent, so the container lookup below
        // searches the freshly attached children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.button_panel, this);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        firstSelectedDrawable = getContext().getResources().getDrawable(R.drawable.bg_round_white_left);
        firstUnselectedDrawable = getContext().getResources().getDrawable(R.drawable.bg_round_green_left);
        lastSelectedDrawable = getContext().getResources().getDrawable(R.drawable.bg_round_white_right);
        lastUnselectedDrawable = getContext().getResources().getDrawable(R.drawable.bg_round_green_right);
        lightColor = getContext().getResources().getColor(R.color.white);
        accentColor = getContext().getResources().getColor(R.color.priceGreen);
    }

    public ButtonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ButtonPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Gives each view a background by its position and whether its index is the selected one. For
     * example, with three buttons and selectedIdx 1, button 0 gets the green left drawable, button
     * 1 a white fill and button 2 the green right drawable.
     */
    public final void refreshStyles() {
        for (int i = 0;i < buttons.size(); ++i) {
            View button = buttons.get(i);
            // The first-position test is checked before the last-position test. A single button is
            // therefore styled with the left-edge drawables.
            if (i == 0) {
                if (i == selectedIdx) {
                    button.setBackgroundDrawable(firstSelectedDrawable);
                } else {
                    button.setBackgroundDrawable(firstUnselectedDrawable);
                }
            } else if (i == buttons.size() - 1) {
                if (i == selectedIdx) {
                    button.setBackgroundDrawable(lastSelectedDrawable);
                } else {
                    button.setBackgroundDrawable(lastUnselectedDrawable);
                }
            } else {
                if (i == selectedIdx) {
                    button.setBackgroundColor(lightColor);
                } else {
                    button.setBackgroundColor(accentColor);
                }
            }

            // Text colours are the inverse of the background, so a white selected segment gets
            // accent-coloured text and a green segment gets light text.
            List<TextView> child = findTextViews(button);
            for (TextView t : child) {
                if (i == selectedIdx) {
                    t.setTextColor(accentColor);
                } else {
                    t.setTextColor(lightColor);
                }
            }
        }
    }

    public int getSelectedIdx() {
        return selectedIdx;
    }

    /**
     * Appends each view to the container and does not remove anything already in it. The buttons
     * list is replaced with the new views, so indices used for styling and clicks match the array.
     */
    public void setChildViews(final View[] views) {
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // All buttons share this one params object with weight 1, so leftover width in the row is
        // split equally among them.
        lp.weight = 1.0f;
        Math.round(AppStrings.dpToPx(getContext(), 1.0f));
        this.buttons = new ArrayList<>(Arrays.asList(views));

        for (int i=0; i < views.length; i++) {
            container.addView(views[i], lp);
            // A separator 1dp wide and as tall as the row goes between neighbours but not after
            // the last view. Separators are not added to buttons, so they never take part in
            // styling or selection.
            if (i != views.length - 1) {
                int width = Math.round(AppStrings.dpToPx(getContext(), 1.0f));
                LayoutParams childLp =
                        new LayoutParams(width, LayoutParams.MATCH_PARENT);
                View borderTemplate = new View(getContext());
                borderTemplate.setLayoutParams(childLp);
                container.addView(borderTemplate);
            }

            final int clicked = i;
            // Clicking the view that is already selected does nothing. Otherwise the styles are
            // refreshed before the listener is told the new index and view.
            views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedIdx != clicked) {
                        selectedIdx = clicked;
                        refreshStyles();
                        if (listener != null) {
                            listener.onButtonSelected(clicked, views[clicked]);
                        }
                    }
                }
            });
        }
        // Selection is reset to the first view without calling the listener.
        selectedIdx = 0;
        refreshStyles();
        container.invalidate();
    }

    public void setPanelListener(OnButtonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the highlight without calling the listener, unlike a click.
     */
    public void setSelectedIdx(int idx) {
        selectedIdx = idx;
        refreshStyles();
    }


    public interface OnButtonSelectedListener {
        void onButtonSelected(int idx, View view);
    }
}
