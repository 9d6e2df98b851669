/*
 * Gson fills the public fields from "name" and "value"; a missing key leaves its field null.
 */
package soldelia.price.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One option of a quotation filter group (a district, a price source, a price type): the text
 * shown and the value sent with the quotation list.
 */
public class TQuotationFilter {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
}
