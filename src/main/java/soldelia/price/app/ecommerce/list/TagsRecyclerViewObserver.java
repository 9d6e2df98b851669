/*
 * Ties a RecyclerView of display items to a row of tags while the owning lifecycle is resumed. On
 * each scroll it takes the first fully visible position in productList, maps that item to an index
 * in tagLists, and tells the listener when that index changes. During a user drag it also reports
 * changes of scroll direction as show or hide calls. The scroll listener is attached on resume and
 * removed on pause, and pause resets the shared scroll state. Positions in productList are treated
 * as adapter positions.
 */
package soldelia.price.app.ecommerce.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import soldelia.price.dto.EcDisplayItem;
import soldelia.price.dto.EcomProductDetail;
import soldelia.price.dto.TEcomListProduct;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class TagsRecyclerViewObserver implements LifecycleObserver {
   /**
    * When false, onHide is never called and only onShow is reported.
    */
   public boolean hideOnScroll;
   /**
    * The dy of the previous drag event, used to spot a change of sign; reset to 0 on pause.
    */
   public int lastDy;
   public final TagListener listener;
   public final RecyclerView recyclerView;
   public final RecyclerView.OnScrollListener scrollListener;
   public ArrayList<EcDisplayItem> productList;
   /**
    * The last state from onScrollStateChanged; 1 is RecyclerView.SCROLL_STATE_DRAGGING.
    */
   public int scrollState;
   /**
    * The tag index last reported; it starts at 0, so an item that maps to tag 0 first reports
    * nothing.
    */
   public int selectedIndex;
   /**
    * Tags matched by getListId against product ids, or against a detail's list id.
    */
   public ArrayList<TEcomListProduct> tagLists;

   public TagsRecyclerViewObserver(RecyclerView recyclerView, boolean hideOnScroll, TagListener listener) {
      this.recyclerView = recyclerView;
      this.hideOnScroll = hideOnScroll;
      this.listener = listener;
      this.tagLists = new ArrayList<>();
      this.productList = new ArrayList<>();
      this.scrollListener = new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            TagsRecyclerViewObserver.this.scrollState = newState;
         }

         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            Object linearCandidate = null;
            if (layoutManager instanceof LinearLayoutManager) {
               linearCandidate = layoutManager;
            }

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)linearCandidate;
            int firstVisible;
            if (linearLayoutManager != null) {
               // Gives -1 when no item is fully visible; a layout manager that is not linear also
               // gives -1, which skips tag syncing but keeps the direction logic.
               firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            } else {
               firstVisible = -1;
            }

            // Keep the selected tag in sync with the first completely visible item.
            if (firstVisible >= 0) {
               if (firstVisible >= TagsRecyclerViewObserver.this.productList.size()) {
                  // Returning here also skips the direction reporting for this event.
                  return;
               }

               EcDisplayItem item = TagsRecyclerViewObserver.this.productList.get(firstVisible);
               TEcomListProduct product = item instanceof TEcomListProduct ? (TEcomListProduct)item : null;
               int selection;
               TEcomListProduct selectedProduct;
               if (product != null) {
                  // Finds the index of the first tag whose list id equals the product's id, or -1.
                  // Example: tag ids [A, B, C] and product id B give 1.
                  Iterator<TEcomListProduct> tagIterator = TagsRecyclerViewObserver.this.tagLists.iterator();
                  selection = 0;
                  while (true) {
                     if (!tagIterator.hasNext()) {
                        selection = -1;
                        break;
                     }

                     if (Objects.equals(tagIterator.next().getListId(), product.getId())) {
                        break;
                     }

                     ++selection;
                  }

                  selectedProduct = (TEcomListProduct)item;
               } else {
                  // An item that is neither type maps to tag 0, so scrolling onto such an item can
                  // select the first tag.
                  selection = 0;
                  selectedProduct = null;
               }

               // A detail item is mapped to its tag through its list id, and the matching header
               // product is then looked up so its event name can be reported.
               EcomProductDetail detail = item instanceof EcomProductDetail ? (EcomProductDetail)item : null;
               if (detail != null) {
                  Iterator<TEcomListProduct> tagIterator = TagsRecyclerViewObserver.this.tagLists.iterator();
                  selection = 0;
                  while (true) {
                     if (!tagIterator.hasNext()) {
                        selection = -1;
                        break;
                     }

                     if (Objects.equals(tagIterator.next().getListId(), detail.getListId())) {
                        break;
                     }

                     ++selection;
                  }

                  Iterator<EcDisplayItem> productIterator = TagsRecyclerViewObserver.this.productList.iterator();
                  EcDisplayItem match = null;
                  // With no matching tag the loop never runs, so match stays null.
                  while (selection != -1 && productIterator.hasNext()) {
                     EcDisplayItem candidate = productIterator.next();
                     if (candidate instanceof TEcomListProduct
                           && Objects.equals(((TEcomListProduct)candidate).getId(), TagsRecyclerViewObserver.this.tagLists.get(selection).getListId())) {
                        match = candidate;
                        break;
                     }
                  }

                  selectedProduct = match instanceof TEcomListProduct ? (TEcomListProduct)match : null;
               }

               // When no tag matches, the current selection is kept, so nothing is reported.
               if (selection == -1) {
                  selection = TagsRecyclerViewObserver.this.selectedIndex;
               }

               TagsRecyclerViewObserver observer = TagsRecyclerViewObserver.this;
               // The listener hears only about changes of index; onTagShown and then onTagHidden
               // follow, both with the same event name.
               if (selection != observer.selectedIndex) {
                  observer.selectedIndex = selection;
                  observer.listener.onTagSelected(selection);
                  if (selectedProduct != null) {
                     TagsRecyclerViewObserver.this.listener.onTagShown(selectedProduct.getEventName());
                     TagsRecyclerViewObserver.this.listener.onTagHidden(selectedProduct.getEventName());
                  }
               }
            }

            // While the user drags, report changes of the scroll direction.
            TagsRecyclerViewObserver observer = TagsRecyclerViewObserver.this;
            if (observer.scrollState == 1) {
               // A product of the two dy values that is at most 0 marks a change of sign. Example:
               // lastDy 5 and dy -3 give -15, so onHide runs if allowed; a following dy of -4
               // gives 12 and no call. After a pause lastDy is 0, so the first drag event always
               // reports.
               if (observer.lastDy * dy <= 0) {
                  if (dy > 0) {
                     observer.listener.onShow();
                  } else if (observer.hideOnScroll) {
                     observer.listener.onHide();
                  }
               }

               // Updated only while dragging, so dy values from a fling do not change the stored
               // direction.
               observer.lastDy = dy;
            }

         }
      };
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
   public final void register() {
      // These annotated methods run only once the observer is added to a Lifecycle.
      this.recyclerView.addOnScrollListener(this.scrollListener);
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
   public final void unregister() {
      // Resetting means that after resume the first drag reports a direction, and a tag at a
      // non-zero index is reported again.
      this.scrollState = 0;
      this.selectedIndex = 0;
      this.lastDy = 0;
      this.recyclerView.removeOnScrollListener(this.scrollListener);
   }

   public interface TagListener {
      void onHide();

      void onShow();

      void onTagHidden(String eventName);

      void onTagSelected(int position);

      void onTagShown(String eventName);
   }
}
