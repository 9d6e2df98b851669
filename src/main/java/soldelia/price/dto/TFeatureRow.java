package soldelia.price.dto;

import java.io.Serializable;

/**
 * Base of the rows in the home and EC feature feeds. The feed's deserializer picks the subclass
 * from each row's "type" key; rows of unknown types stay plain TFeatureRow objects.
 */
public class TFeatureRow implements Serializable {
}
