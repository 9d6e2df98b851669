package soldelia.price.dto;

import java.io.Serializable;

/**
 * The app's own data inside a OneSignal push (its "a" block). No caller reads its contents yet.
 */
public class OneSignalPayload implements Serializable {
}
