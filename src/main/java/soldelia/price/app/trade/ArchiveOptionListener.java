/*
 * Handles the archive menu dialog by sending room status "V" for the first option only.
 */
package soldelia.price.app.trade;

import android.content.DialogInterface;

/** The archive menu of the trade chat room: the first option archives the room ("V"). */
public class ArchiveOptionListener implements DialogInterface.OnClickListener {

    public final TradeMessageFragment fragment;

    public ArchiveOptionListener(TradeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The other positions fall through and leave the room status unchanged.
        if (which == 0) {
            fragment.updateRoomStatus("V");
        }
    }
}
