/*
 * Configuration for an update prompt: a list of conditions, a default message, a default URL, and
 * a subdomain value. Every field is a plain reference and stays null until it is parsed or set.
 */
package soldelia.price.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TConfigUpdateInfo {
    /**
     * The Java name carSubDomain is read from the JSON key car_switch_subdomain, so search by that
     * key when tracing it.
     */
    @SerializedName("car_switch_subdomain") private String carSubDomain;
    /**
     * Null when the key is absent; callers that iterate it must check for null first.
     */
    @SerializedName("conditions") private List<TConfigUpdateCondition> conditions;
    @SerializedName("default_message") private String defaultMessage;
    @SerializedName("default_url") private String defaultUrl;

    public String getCarSubDomain() {
        return carSubDomain;
    }

    public List<TConfigUpdateCondition> getConditions() {
        return conditions;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setCarSubDomain(String carSubDomain) {
        this.carSubDomain = carSubDomain;
    }

    public void setConditions(List<TConfigUpdateCondition> conditions) {
        this.conditions = conditions;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
