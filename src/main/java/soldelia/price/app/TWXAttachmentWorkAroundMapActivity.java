/*
 * Gives MapActivity screens the same resume-time attachment-kill redirect as the plain work-around
 * base, since a class can extend only one of the two.
 */
package soldelia.price.app;

import android.content.Intent;

import com.google.android.maps.MapActivity;

import soldelia.price.base.util.TUtil;

public abstract class TWXAttachmentWorkAroundMapActivity extends MapActivity{
	
	// If the attachment-kill flag is set, clear it and return to the matching opening activity
	@Override
	protected void onResume() {
		if( TUtil.isAttachmentKill(this) ){
    		TUtil.removeIsAttachmentKill(this);
    		Intent intent = new Intent();
    		// Same target order as the other redirects: TWXOpeningActivity, then
    		// TGCMOpeningActivity when no opening exists, else TOpeningActivity.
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
