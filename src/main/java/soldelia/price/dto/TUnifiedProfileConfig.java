package soldelia.price.dto;

import java.io.Serializable;

/**
 * Unified profile tracking settings, the up_track block of the app config. No caller reads its
 * contents yet.
 */
public class TUnifiedProfileConfig implements Serializable {
}
