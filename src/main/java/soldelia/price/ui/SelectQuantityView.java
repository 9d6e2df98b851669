/*
 * Quantity picker with minus and plus buttons and a text field. Each click or committed edit
 * clamps the value between minQuantity and maxQuantity and shows it as the field's hint. It then
 * posts a QuantityChangedEvent on the default EventBus and calls the listener. Both carry a flag
 * telling whether the unclamped value passed maxQuantity. setQuantity stores a value without
 * clamping or notifying.
 */
package soldelia.price.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import soldelia.price.util.MathUtils;
import soldelia.price.util.AppStrings;

import soldelia.price.app.R;

import soldelia.price.util.ViewUtils;

import de.greenrobot.event.EventBus;

public class SelectQuantityView extends LinearLayout
    implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

  /**
   * Starts at 0, below minQuantity, until a change or setQuantity.
   */
  public long quantity;
  public View root;
  public View btnMinus;
  public View btnAdd;
  public EditText etQuantity;
  public QuantityChangeListener quantityListener;
  public long maxQuantity = Long.MAX_VALUE;
  public long minQuantity = 1;
  /**
   * The value before clamping, used to tell whether the max was exceeded.
   */
  public long unclampedQuantity;

  public SelectQuantityView(Context context, AttributeSet attrs) {
    super(context, attrs);
    quantity = 0;
    root = inflate(getContext(), R.layout.view_select_quantity, this);
    btnMinus = findViewById(R.id.btnMinus);
    btnAdd = findViewById(R.id.btnAdd);
    etQuantity = (EditText) findViewById(R.id.etQuantity);
    btnMinus.setOnClickListener(this);
    btnAdd.setOnClickListener(this);
    etQuantity.setOnEditorActionListener(this);
    etQuantity.setOnFocusChangeListener(this);
  }

  public final void changeQuantity(long dq) {
    unclampedQuantity = quantity + dq;
    // Example: quantity 5, max 5 and dq +1 give unclamped 6, so quantity stays 5 and reachMax is
    // true. Quantity 1 with dq -1 gives 0, clamped to 1, and reachMax is false.
    quantity = Math.min(Math.max(unclampedQuantity, minQuantity), maxQuantity);
    etQuantity.setHint(quantity + "");
    notifyQuantityChanged();
  }

  public final void notifyQuantityChanged() {
    EventBus.getDefault().post(new QuantityChangedEvent(quantity, unclampedQuantity > maxQuantity));
    // quantityListener must be set before any change, as it is called without a null check.
    quantityListener.onQuantityChanged(quantity, unclampedQuantity > maxQuantity);
  }

  public long getQuanity() {
    return quantity;
  }

  @Override public void onClick(View v) {
    if (v == btnMinus) {
      changeQuantity(-1);
    } else if (v == btnAdd) {
      changeQuantity(1);
    }
  }

  /**
   * Handles only the Go action on non-empty text. Clearing focus triggers onFocusChange, which
   * commits the value, and then the keyboard is hidden.
   */
  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (etQuantity.getText() == null
        || !ViewUtils.hasText(etQuantity)
        || actionId != EditorInfo.IME_ACTION_GO) {
      return false;
    }
    etQuantity.clearFocus();
    AppStrings.hideKeyboard(getContext(), etQuantity);
    return true;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) return;
    if (etQuantity.getText() != null && ViewUtils.hasText(etQuantity)) {
      // 1 is passed as the fallback to parseLongOrDefault. Clearing the text afterwards leaves the
      // committed value shown only as the hint.
      unclampedQuantity = MathUtils.parseLongOrDefault(etQuantity.getText().toString(), 1);
      quantity = Math.min(Math.max(unclampedQuantity, minQuantity), maxQuantity);
      notifyQuantityChanged();
      etQuantity.setHint(quantity + "");
      etQuantity.setText("");
    }
  }

  public void setDisableView(boolean isDisabled) {
    root.setAlpha(isDisabled ? 0.2f : 1.0f);
    etQuantity.setEnabled(!isDisabled);
    btnMinus.setEnabled(!isDisabled);
    btnAdd.setEnabled(!isDisabled);
  }

  public void setMaxQuantity(long maxQuantity) {
    this.maxQuantity = maxQuantity;
  }

  public void setOnQuantityChangeListener(QuantityChangeListener listener) {
    this.quantityListener = listener;
  }

  public void setQuantity(long quantity) {
    this.quantity = quantity;
    etQuantity.setHint(this.quantity + "");
  }

  public interface QuantityChangeListener {
    void onQuantityChanged(long quantity, boolean reachMax);
  }

  public static class QuantityChangedEvent {
    public final long quantity;
    public final boolean limitReached;

    public QuantityChangedEvent(long quantity, boolean unclampedQuantity) {
      this.quantity = quantity;
      this.limitReached = unclampedQuantity;
    }
  }
}
