/*
 * News detail screen opened from a push message: after creation it reads the news id from the
 * intent and fetches that item on a pool thread behind wait dialog 100.
 */
package soldelia.price.app;

import android.os.Bundle;

import soldelia.price.base.util.TUtil;

public class TGCMNewsActivity extends TNewsActivity {

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		displayNewsItemDetail();
	}
	
	
	@Override
	protected void onPostCreate (Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);		
		// The key becomes "NEWSID", so senders must use it.
		currentNewsId = getIntent().getStringExtra("newsId".toUpperCase());
		
		TUtil.googleStatLogging (this, "news/details");
		
		showDialog(100);
		TUtil.threadPoolExecute(newsItemDetailRunnable);
	}
}
