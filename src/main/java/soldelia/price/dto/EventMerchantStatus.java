/*
 * Carries one status string, given at construction, in a public field.
 */
package soldelia.price.dto;

public class EventMerchantStatus {

    public String status;

    public EventMerchantStatus(String status) {
        this.status = status;
    }
}
