/*
 * A plain message pairing a type string with an int count, both public and mutable.
 */
package soldelia.price.dto;

public class UpdateUnreadCountMsg
{
    public int count;
    public String type;

    public UpdateUnreadCountMsg(String type , int count)
    {
        this.type = type;
        this.count = count;
    }
}
