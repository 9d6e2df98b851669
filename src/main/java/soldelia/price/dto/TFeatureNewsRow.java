/*
 * The fields are bound by name: "type", "title", "items".
 */
package soldelia.price.dto;

import java.util.List;

/**
 * Feed row of news ("news").
 */
public class TFeatureNewsRow extends TFeatureRow {
    public String type;
    public String title;
    public List<TNewsItem> items;
}
