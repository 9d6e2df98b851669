package soldelia.price.dto;

import java.io.Serializable;

/**
 * One entry of the update_info conditions list in the app config. No caller reads its contents
 * yet.
 */
public class TConfigUpdateCondition implements Serializable {
}
