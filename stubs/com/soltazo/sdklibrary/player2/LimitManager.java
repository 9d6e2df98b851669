package com.soltazo.sdklibrary.player2;

import com.soltazo.sdklibrary.kernel.dataModel.BaseSongInfo;
import com.soltazo.sdklibrary.kernel.dataModel.UserInfo;

/** Stand-in for the JOOX SDK's play limits (not served by a registry): no song is limited; it counts the songs played. */
public class LimitManager {
    public int played;

    /** Whether the user may not play the song. */
    public boolean a(UserInfo user, BaseSongInfo song) {
        return false;
    }

    /** Whether the sign-in has expired. */
    public boolean a() {
        return false;
    }

    public void b(BaseSongInfo song) {
        played++;
    }
}
