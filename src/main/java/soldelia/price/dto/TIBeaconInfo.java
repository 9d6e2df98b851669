package soldelia.price.dto;

import java.io.Serializable;

/**
 * Fallback info block shown when no beacon is detected or beacons are not supported. No caller
 * reads its contents yet.
 */
public class TIBeaconInfo implements Serializable {
}
