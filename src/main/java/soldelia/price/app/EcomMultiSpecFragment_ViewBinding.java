/*
 * Connects an EcomMultiSpecFragment to its inflated layout. The constructor looks up each view by
 * id, assigns it to the fragment's field, and attaches debounced click listeners that forward to
 * the fragment's handler methods. A missing id makes findRequiredView throw, and castView throws
 * if a view has the wrong class, so it must run on the fully inflated layout.
 */
package soldelia.price.app;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the views that received click listeners, next to the fragment's own fields that get the
 * same views.
 */
public class EcomMultiSpecFragment_ViewBinding implements Unbinder {
    public View viewTouchOutside;
    public View viewBtnAddToShoppingCart;
    public View viewBtnPurchase;

    public EcomMultiSpecFragment_ViewBinding(final EcomMultiSpecFragment fragment, View view) {
        fragment.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        fragment.mLoBottom = Utils.findRequiredView(view, R.id.loBottom, "field 'mLoBottom'");
        // The description names both the field and the handler because this one view is stored as
        // mBackground and is also the tap target for onTouchOutside; the text appears in the
        // exception if the id is missing.
        View touchOutside = Utils.findRequiredView(view, R.id.touchOutside, "field 'mBackground' and method 'onTouchOutside'");
        fragment.mBackground = touchOutside;
        this.viewTouchOutside = touchOutside;
        // Debouncing makes a burst of taps reach onTouchOutside only once, until the main thread
        // re-enables clicks.
        touchOutside.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onTouchOutside(view);
            }
        });
        fragment.mContainer = Utils.findRequiredView(view, R.id.coordinatorLayout, "field 'mContainer'");
        View addToShoppingCart = Utils.findRequiredView(view, R.id.btnAddToShoppingCart, "field 'btnAddToShoppingCart' and method 'onBtnAddToShoppingCart'");
        // castView throws if btnAddToShoppingCart is not a TextView, so a layout change to another
        // view class fails here rather than on first use.
        fragment.btnAddToShoppingCart = Utils.castView(addToShoppingCart, R.id.btnAddToShoppingCart, "field 'btnAddToShoppingCart'", TextView.class);
        this.viewBtnAddToShoppingCart = addToShoppingCart;
        this.viewBtnAddToShoppingCart.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onBtnAddToShoppingCart(view);
            }
        });
        View purchase = Utils.findRequiredView(view, R.id.btnPurchase, "field 'btnPurchase' and method 'onBtnAddToShoppingCart'");
        fragment.btnPurchase = Utils.castView(purchase, R.id.btnPurchase, "field 'btnPurchase'", TextView.class);
        this.viewBtnPurchase = purchase;
        this.viewBtnPurchase.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onBtnAddToShoppingCart(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
