/*
 * Adds the news detail to TStatusWrapper; the unannotated field reads the key "news_detail".
 */
package soldelia.price.dto;

public class TNewsDetailWrapper extends TStatusWrapper
{
    private TNewsDetail news_detail;

    public TNewsDetail getNewsDetail()
    {
        return news_detail;
    }

    public void setNewsDetail(TNewsDetail news_detail)
    {
        this.news_detail = news_detail;
    }
}
