package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The JSON API's news actions (class "news") for the news article screen, from the articles the
 * stub data holds under "news" (the same ones the old generation's XML news list shows): the
 * article's detail, and the counts of its views and of its reads, which a view report and a read
 * report raise (kept in memory with this part's data, stub-data-news-detail.json).
 */
final class NewsApi {

    private NewsApi() {
    }

    static void registerAll() {
        // One article: its title, HTML body and list entry; an unknown id is an error.
        StubServer.register("news", "news_detail", params -> {
            JsonObject article = article(params.get("news_id"));
            JsonObject item = new JsonObject();
            for (String key : new String[] {"news_id", "section_id", "title", "desc", "pub_date", "small_image_url", "medium_image_url"}) {
                item.addProperty(key, StubServer.str(article, key));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("title", StubServer.str(article, "title"));
            detail.addProperty("content_html", StubServer.str(article, "content_html"));
            detail.add("news_item", item);
            JsonObject payload = new JsonObject();
            payload.add("news_detail", detail);
            return payload;
        });
        // A view of an article: its view count goes up by one.
        StubServer.register("news", "news_view_update", params -> count(params, "news_views"));
        // A read of an article (the article screen's report): its read count goes up by one, apart from its views.
        StubServer.register("news", "news_read", params -> count(params, "news_reads"));
    }

    /** Raises the article's count in {@code counts} (news_views or news_reads) by one. */
    private static JsonObject count(Map<String, String> params, String counts) throws StubServer.ApiError {
        String newsId = StubServer.str(article(params.get("news_id")), "news_id");
        JsonObject byId = StubServer.data("news-detail").getAsJsonObject(counts);
        JsonElement count = byId.get(newsId);
        byId.addProperty(newsId, (count == null ? 0 : count.getAsInt()) + 1);
        return new JsonObject();
    }

    /** The article with this id; none is the error "3". */
    static JsonObject article(String newsId) throws StubServer.ApiError {
        for (JsonElement element : StubServer.arr(StubServer.data(), "news")) {
            if (StubServer.nvl(newsId).equals(StubServer.str(element.getAsJsonObject(), "news_id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("3", "No news " + newsId);
    }
}
