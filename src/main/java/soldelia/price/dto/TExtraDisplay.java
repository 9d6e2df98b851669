package soldelia.price.dto;

import java.io.Serializable;

/**
 * An extra display entry of a merchant review. Serializable since reviews are; callers read none
 * of its fields.
 */
public class TExtraDisplay implements Serializable
{
}
