/*
 * Lays out RecyclerView items in rows that wrap. onLayoutChildren places items left to right and
 * collects the current row in flexLines. When an item would pass the right edge, the row is
 * finished and the item is retried on a new row. layoutFlexLine shifts each finished row sideways
 * by justifyContent and lays its views out.
 */
package soldelia.price.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlexBoxLayoutManager extends RecyclerView.LayoutManager
{
  /**
   * 0 keeps rows at the start, 1 centres them and 2 pushes them to the end; other values give no
   * shift.
   */
  public int justifyContent;
  /**
   * Row being built, shared with layoutFlexLine and cleared after each row is laid out.
   */
  public ArrayList<FlexItem> flexLines;

  public FlexBoxLayoutManager()
  {
    this(0);
  }

  public FlexBoxLayoutManager(int justifyContent)
  {
    setAutoMeasureEnabled(true);
    this.flexLines = new ArrayList<>();
    this.justifyContent = justifyContent;
  }

  public final void layoutFlexLine(List<FlexItem> items)
  {
    int offset = 0;
    int i;
    if (this.justifyContent != 0)
    {
      i = 0;
      for (int j = 0; j < items.size(); j++)
        i += getDecoratedMeasuredWidth(items.get(j).view);
      // k is the free width left on the row. Width 300 with no padding and items of 100 and 80
      // gives k = 120. Centring then shifts each item by 60, and end alignment by 120.
      int k = getWidth() - getPaddingRight() - getPaddingLeft() - i;
      if (this.justifyContent == 1)
        offset = k / 2;
      else if(this.justifyContent == 2)
        offset = k;
    }
    for (FlexItem item: items) {
      int left = item.bounds.left + offset;
      item.bounds.left = left;
      int right = item.bounds.right + offset;
      item.bounds.right = right;
      layoutDecoratedWithMargins(item.view, left, item.bounds.top, right, item.bounds.bottom);
    }
  }

  @Override
  public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter)
  {
    removeAllViews();
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams()
  {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
  {
    detachAndScrapAttachedViews(recycler);
    int left = getPaddingLeft();
    int top = getPaddingTop();
    for (int i = 0; i < getItemCount(); i++)
    {
      View view = recycler.getViewForPosition(i);
      addView(view);
      measureChild(view, 0, 0);
      int right = getDecoratedMeasuredWidth(view) + left;
      int bottom = getDecoratedMeasuredHeight(view) + top;
      // An empty row accepts the item even when it is too wide. An oversized item therefore sits
      // alone on its row instead of being retried forever.
      if (right <= getWidth() - getPaddingRight() - getPaddingLeft() || this.flexLines.isEmpty())
      {
        this.flexLines.add(new FlexBoxLayoutManager.FlexItem(view, new Rect(left, top, right, bottom)));
        // The last item flushes the row, since no later item will reach the wrap branch.
        if (i == getItemCount() - 1)
        {
          layoutFlexLine(this.flexLines);
          this.flexLines.clear();
        }
        // Once a row starts below the visible content height, that row is laid out and the
        // remaining items are never added.
        if (top > getHeight() - getPaddingBottom() - getPaddingTop())
        {
          layoutFlexLine(this.flexLines);
          this.flexLines.clear();
          return;
        }
        left = right;
      }
      else
      {
        // The item does not fit: lay out the current line and retry the item on a new line
        int rowBottom = top;
        for (FlexItem item : this.flexLines)
          rowBottom = Math.max(rowBottom, item.bounds.bottom);
        layoutFlexLine(this.flexLines);
        this.flexLines.clear();
        left = getPaddingLeft();
        // Stepping i back retries the same index on the next row. The view is removed first.
        i--;
        removeView(view);
        // The next row starts at the bottom of the tallest item of the finished row.
        top = rowBottom;
      }
    }
  }

  /**
   * A view and its bounds before justification; layoutFlexLine moves the bounds by the offset in
   * place.
   */
  public static class FlexItem
  {

    public FlexItem(View view, Rect bounds) {
      this.view = view;
      this.bounds = bounds;
    }
    public View view;
    public Rect bounds;
  }
}
