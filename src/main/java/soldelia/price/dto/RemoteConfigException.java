/*
 * A checked exception, so every config load step must handle it or declare it. The message is
 * built from the action: "check_config" gives "Config load failed at check_config".
 */
package soldelia.price.dto;

/**
 * A failed step of the start-up config load: which API action failed (e.g. "check_config"), a
 * detail text (the request's URL) and, as the cause, the error the request ended with.
 */
public class RemoteConfigException extends Exception {

    private final String apiAction;
    private final String detail;

    public RemoteConfigException(Throwable cause, String apiAction, String detail) {
        // Passing the cause to super makes getCause return the request's own error, and stack
        // traces show both errors.
        super("Config load failed at " + apiAction, cause);
        this.apiAction = apiAction;
        this.detail = detail;
    }

    public String getApiAction() {
        return apiAction;
    }

    public String getDetail() {
        return detail;
    }
}
