package soldelia.price.dto;

public abstract class TypedData {
    public abstract String getType();
}
