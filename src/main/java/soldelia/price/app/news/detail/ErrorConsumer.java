/*
 * Error handler for the article's read report; it holds no state, so a single privately built
 * instance is shared.
 */
package soldelia.price.app.news.detail;

import io.reactivex.functions.Consumer;

/** A failed read report: logged; the article stays unread and is reported again next time. */
final class ErrorConsumer implements Consumer<Throwable> {
    static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        // The error is only printed; nothing is recorded, so the tracker keeps the article unread.
        error.printStackTrace();
    }
}
