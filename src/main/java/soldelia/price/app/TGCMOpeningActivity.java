/*
 * Opening screen for push-launched flows that records the current process id through
 * TUtil.setIsGCMOpeningToBeKilled.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;

import soldelia.price.base.util.TUtil;

public class TGCMOpeningActivity extends TOpeningBaseActivity 
{
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TUtil.setIsGCMOpeningToBeKilled (this, android.os.Process.myPid());
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Reuse through clear-top and single-top delivers onNewIntent instead of onCreate, so the
		// id is recorded here too.
		TUtil.setIsGCMOpeningToBeKilled (this, android.os.Process.myPid());
	}
}
