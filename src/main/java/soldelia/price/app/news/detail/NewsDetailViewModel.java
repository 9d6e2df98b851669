/*
 * Starts the detail request in the constructor, so each instance loads once. Observers of newsItem
 * get a value only after a usable response arrives.
 */
package soldelia.price.app.news.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import soldelia.price.dto.TNewsDetail;
import soldelia.price.dto.TNewsDetailWrapper;
import soldelia.price.dto.TNewsItem;
import soldelia.price.service.TPhoneService;

/**
 * The article the news screen shows: loads its detail once by id and publishes its list entry
 * (the article's title and id) in {@link #newsItem}; a failed load publishes nothing.
 */
public final class NewsDetailViewModel extends ViewModel {
    public final MutableLiveData<TNewsItem> newsItem = new MutableLiveData<>();

    public NewsDetailViewModel(String newsId) {
        // A null or empty id makes no request and leaves newsItem without a value.
        if (newsId == null || newsId.isEmpty()) {
            return;
        }
        TPhoneService.getInstance(this).getNewsDetail(new Response.Listener<TNewsDetailWrapper>() {
            @Override
            public void onResponse(TNewsDetailWrapper response) {
                // A missing response or detail is treated like a failure: nothing is published.
                TNewsDetail detail = response == null ? null : response.getNewsDetail();
                if (detail == null) {
                    return;
                }
                // The detail's own list entry is reused when present, else a blank one is made.
                // The id is always set to the one asked for, and the title is replaced only when
                // the detail has one: a detail titled "X" gives an entry titled "X" even if its
                // list entry had another title.
                TNewsItem item = detail.getNewsItem() != null ? detail.getNewsItem() : new TNewsItem();
                item.setNewsId(newsId);
                if (detail.getTitle() != null) {
                    item.setTitle(detail.getTitle());
                }
                // setValue needs the main thread, which is where Volley delivers responses by
                // default.
                newsItem.setValue(item);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, newsId);
    }
}
