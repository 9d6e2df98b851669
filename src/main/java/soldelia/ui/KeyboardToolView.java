/*
 * Adds a toolbar above the soft keyboard and, once the keyboard is first seen, builds a popup as
 * high as the keyboard with emoji, color and font-size menus. The constructor only inflates the
 * toolbar. setParentView must then get a view whose layout follows the keyboard, because only its
 * global-layout callback measures the keyboard and creates the popup, the adapters and the menu
 * views. setEmojiInfo can be called before or after that, since it refreshes the adapter only if
 * one exists.
 */
package soldelia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

import soldelia.price.app.R;
import soldelia.ui.dto.TConfigEmoji;

import soldelia.price.util.ViewUtils;

public class KeyboardToolView extends LinearLayout {

    public static final int defaultValue = 0;

    public View parentView;
    /**
     * Only indexes 0 to 2 are filled, when the popup is built, and the rest stay null.
     */
    public View[] menuViews = new View[8]; // 0: emoji, 1: color, 2: font

    public View toolView;
    public Context context;

    public PopupWindow popupWindow;

    // key board height
    public int menuHeight = 0;

    public ArrayList<TConfigEmoji> emojis;
    public EmojiAdapter emojiAdapter;

    public int selectedIndex = -1;

    public KeyboardToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_tool, null);
        addView(view);
        toolView = this;
    }

    public void setEmojiInfo(ArrayList<TConfigEmoji> emojis) {
        // The adapter reads this field on every call, so the grid shows the new list after the
        // refresh.
        this.emojis = emojis;
        if (emojiAdapter != null) {
            emojiAdapter.notifyDataSetChanged();
        }
    }

    public void setParentView(View view) {
        parentView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // This is the difference seen on the first layout, taken as the height covered without
            // a keyboard. A value of -1 means it is not yet recorded.
            public int baseHeight = -1;

            @Override
            public void onGlobalLayout() {
                int diff = parentView.getRootView().getHeight() - parentView.getHeight();

                if (baseHeight < 0) {
                    baseHeight = diff;
                }
                // For example, with a base of 100 and a parent shrinking to 1100 under a 2000
                // root, diff is 900, so menuHeight becomes 800.
                if (diff > 100) { // assume that this greater 100 pixel height difference is probably corresponding to the view height difference (soft keyboard opened)

                    // This runs once, because after menuHeight is set the popup and adapters are
                    // not rebuilt, even if the keyboard height changes later.
                    if (menuHeight == 0) {
                        menuHeight = diff - baseHeight;
                        View view = LayoutInflater.from(context).inflate(R.layout.keyboard_menu, null);

                        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                        View wrapperView = view.findViewById(R.id.wrapper);
                        wrapperView.getLayoutParams().height = menuHeight;

                        menuViews[0] = view.findViewById(R.id.menuEmoji);
                        GridView emojiGrid = menuViews[0].findViewById(R.id.gvEmoji);
                        emojiAdapter = new EmojiAdapter();
                        emojiGrid.setAdapter(emojiAdapter);

                        menuViews[1] = view.findViewById(R.id.menuColor);
                        GridView colorGrid = menuViews[1].findViewById(R.id.gvColor);
                        colorGrid.setAdapter(new ColorAdapter());

                        menuViews[2] = view.findViewById(R.id.menuFontsize);
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize1));
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize2));
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize3));
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize4));
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize5));
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize6));
                        ViewUtils.bindFontSizeButton(KeyboardToolView.this, null, menuViews[2].findViewById(R.id.btnFontsize7));
                    }
                }
                // While menuHeight is 0 this test is false for any non-negative diff, so the popup
                // is only touched once it is built. After that, a diff below the keyboard height
                // hides the toolbar and dismisses the popup.
                if (diff < menuHeight) {
                    toolView.setVisibility(GONE);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Shows one cell per emoji, reading the shared list live so that setEmojiInfo updates the
     * grid.
     */
    public class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives an empty grid.
            return emojis != null ? emojis.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return emojis.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled, and only a missing convertView is inflated. Image, tag and
                // listener are set again on every call, so a reused cell never keeps an old emoji.
                convertView = LayoutInflater.from(context).inflate(R.layout.keyboard_cell_emoji, null);
            }
            AsyncImageView emojiImage = convertView.findViewById(R.id.imgEmoji);
            emojiImage.loadImage(emojis.get(position).getUrl(), R.drawable.white_drawable, R.drawable.white_drawable, false);
            // The cell's tag holds the emoji code.
            convertView.setTag(emojis.get(position).getCode());
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Fills the color grid from a string array whose entries are color resource names, read once
     * when the adapter is built.
     */
    public class ColorAdapter extends BaseAdapter {
        public String[] colors;

        public ColorAdapter() {
            colors = context.getResources().getStringArray(R.array.color_array);
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.keyboard_cell_color, null);
            }
            // Each name is looked up as a color resource in this package at bind time, and
            // getIdentifier returns 0 when no resource matches.
            int color = context.getResources().getIdentifier(colors[position], "color", context.getPackageName());
            convertView.findViewById(R.id.imgColor).setBackgroundColor(context.getResources().getColor(color));
            // The tag keeps the color name, not the resolved value.
            convertView.setTag(colors[position]);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    public class FontSizeClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {

            // The clicked view's tag must be non-null to build the size tag.
            String size = "[size=" + v.getTag().toString() + "][/size]";
        }
    }
}
