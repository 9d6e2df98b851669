package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

import soldelia.price.base.util.IConstant;
import soldelia.price.base.util.TUtil;

public class TOpeningActivity extends TOpeningBaseActivity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Both checks throw if the device or manifest cannot use GCM, stopping registration before
		// it starts; a device without GCM just skips it.
		try {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} catch (UnsupportedOperationException e) {
		}
		
		TUtil.googleStatEvent(this, "appstart", IConstant.VERSION);
		
		// The current process id is stored again on every new intent and cleared in onDestroy.
		TUtil.setIsOpeningToBeKilled(this, android.os.Process.myPid());
	}
	
	protected void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		
		TUtil.setIsOpeningToBeKilled(this, android.os.Process.myPid());
	}
	
	protected void onDestroy()
	{
		TUtil.removeIsOpeningToBeKilled(this);
		
		super.onDestroy();
	}
}
