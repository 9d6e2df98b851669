/*
 * Describes one search result tab by its type code and result count, both fixed at construction
 * and read straight from the public fields.
 */
package soldelia.price.app.searchresult;

/**
 * One tab of the search results: its type ("P" products, "E" shop products, "T" trade items, "M"
 * merchants, "N" news) and how many results it has (null until the search has answered).
 */
public class SearchResultList<T> {
    /**
     * One of the single-letter codes listed above; compare it as a string.
     */
    public final String type;
    /**
     * Boxed so that null can mean no answer yet, which is different from zero results.
     */
    public final Integer count;

    public SearchResultList(String type, Integer count) {
        this.type = type;
        this.count = count;
    }
}
