/*
 * Wraps a string-keyed map of UnReadCountWrapper values so the whole map serializes as one object.
 */
package soldelia.price.dto;

import java.io.Serializable;
import java.util.HashMap;

public class PrefUserCountWrapper implements Serializable {
    public HashMap<String, UnReadCountWrapper> map;

    public PrefUserCountWrapper(HashMap<String, UnReadCountWrapper> map) {
        this.map = map;
    }
}
