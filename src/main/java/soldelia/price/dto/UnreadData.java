/*
 * An immutable pair of a total message count and an announcement count, both fixed by the
 * constructor; the final class and final fields prevent any later change.
 */
package soldelia.price.dto;

public final class UnreadData
{
    private final int totalMsgCount;

    private final int announceCount;

    public final int getAnnounceCount()
    {
        return this.announceCount;
    }

    public final int getTotalMsgCount()
    {
        return this.totalMsgCount;
    }

    public UnreadData(int totalMsgCount, int announceCount)
    {
        this.totalMsgCount = totalMsgCount;
        this.announceCount = announceCount;
    }
}
