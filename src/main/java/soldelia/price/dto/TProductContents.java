/*
 * Gson reads only the "content" key. The HTML string is returned unchanged, and is null when the
 * key is absent.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A product's HTML contents, shown in the product detail web view.
 */
public class TProductContents {
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
