/*
 * Success handler for a read report, bound at construction to one tracker and one article id.
 */
package soldelia.price.app.news.detail;

import io.reactivex.functions.Consumer;

import soldelia.price.util.NewsReadTracker;

/** Records the article as read once the server has taken the read report. */
final class MarkReadConsumer<T> implements Consumer<T> {
    private final NewsReadTracker tracker;
    private final String newsId;

    MarkReadConsumer(NewsReadTracker tracker, String newsId) {
        this.tracker = tracker;
        this.newsId = newsId;
    }

    @Override
    public void accept(T response) {
        // The response is ignored: any successful reply marks the article read.
        tracker.markRead(newsId);
    }
}
