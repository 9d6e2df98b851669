package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Carries a status response whose payload, under "list_bookmark_total", holds the bookmark counts.
 */
public class TListBookmarkTotalWrapper extends TStatusWrapper {
    @SerializedName("list_bookmark_total")
    private TListBookmarkTotal listBookmarkTotal;

    public TListBookmarkTotal getListBookmarkTotal() {
        return listBookmarkTotal;
    }

    public void setListBookmarkTotal(TListBookmarkTotal listBookmarkTotal) {
        this.listBookmarkTotal = listBookmarkTotal;
    }
}
