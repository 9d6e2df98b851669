/*
 * Holds one unread count as a String; the only constructor takes that value, and the setter
 * replaces it.
 */
package soldelia.price.dto;

import java.io.Serializable;

public class UnReadCount implements Serializable
{
    private String unread = "";

    public UnReadCount(String unread)
    {
        this.unread = unread;
    }

    public String getUnread()
    {
        return unread;
    }

    public void setUnread(String unread)
    {
        this.unread = unread;
    }
}
