/*
 * Opening activity that stores the current process id with TUtil.setIsWXOpeningToBeKilled each
 * time it is created or receives a new intent.
 */
package soldelia.price.app;

import android.content.Intent;
import android.os.Bundle;

import soldelia.price.base.util.TUtil;

public class TWXOpeningActivity extends TOpeningBaseActivity{
	
	public TWXOpeningActivity() {
		super();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.storeIntentValuesIntoSharedPreference(this.getIntent());
	}
	
	/**
	 * CLEAR_TOP with SINGLE_TOP redirects to a running instance arrive here instead of onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.storeIntentValuesIntoSharedPreference(intent);
	}
	
	/**
	 * The intent's contents are not read; only the pid is stored.
	 */
	private void storeIntentValuesIntoSharedPreference(Intent intent){
		TUtil.setIsWXOpeningToBeKilled(TWXOpeningActivity.this, android.os.Process.myPid());
	}

}
