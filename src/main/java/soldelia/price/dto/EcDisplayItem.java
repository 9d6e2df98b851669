/*
 * Abstract base with no state that requires subclasses to supply an id and a uuid string.
 */
package soldelia.price.dto;

public abstract class EcDisplayItem {

    public abstract String getId();

    public abstract String getUuid();
}
