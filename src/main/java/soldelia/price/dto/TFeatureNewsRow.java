package soldelia.price.dto;

/**
 * Feed row of news ("news").
 */
public class TFeatureNewsRow extends TFeatureRow {
    public String type;
    public String title;
}
