/*
 * Base for plain activities that check a stored attachment-kill flag on resume and send the user
 * to an opening activity.
 */
package soldelia.price.app;

import android.app.Activity;
import android.content.Intent;

import soldelia.price.base.util.TUtil;

public abstract class TWXAttachmentWorkAroundActivity extends Activity{
	
	// If the attachment-kill flag is set, clear it and return to the matching opening activity
	@Override
	protected void onResume() {
		if( TUtil.isAttachmentKill(this) ){
    		// Removing the flag first means each set flag causes one redirect; super.onResume
    		// still runs afterward.
    		TUtil.removeIsAttachmentKill(this);
    		Intent intent = new Intent();
    		if( TUtil.isWXOpeningToBeKilled(this) ){
    			intent.setClass(this, TWXOpeningActivity.class);
            }
    		else if( ! TUtil.isOpeningExist(this) ){
    			intent.setClass(this, TGCMOpeningActivity.class);
    		}
    		else{
    			intent.setClass(this, TOpeningActivity.class);
    		}
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		this.startActivity(intent);
    		this.overridePendingTransition(0, 0);
    	}
		super.onResume();
	}

}
