/*
 * Maps one JSON entry with keys "area", "value" and "districts" onto two strings and a list of
 * TQuotationFilter entries. It sits inside the "filter" list of TQuotationFilterAreaGroup and has
 * no logic beyond getters and setters.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TQuotationFilterDistrictGroup {
    @SerializedName("area")
    private String area;
    @SerializedName("value")
    private String value;
    @SerializedName("districts")
    private List<TQuotationFilter> districts;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<TQuotationFilter> getDistricts() {
        return districts;
    }

    public void setDistricts(List<TQuotationFilter> districts) {
        this.districts = districts;
    }
}
