/*
 * Plays a YouTube video given by a URL extra under the key "URL" in a YouTubePlayerView. onCreate
 * shows a closing dialog when the extra is missing; otherwise it pulls a video id from the URL and
 * starts player initialization. onInitializationSuccess then loads that id, or hands the raw URL
 * to another app when no id was found. Orientation changes switch fullscreen mode, but only once a
 * player has been stored.
 */
package soldelia.price.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;


import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soldelia.price.app.R;

public class TYouTubePlayerActivity extends YouTubeFailureRecoveryActivity {
	
	public YouTubePlayerView playerView;
	public String videoId = null;
	public String videoUrl;
	public YouTubePlayer player;
	public boolean fullscreen = false;
	
	@Override
	public YouTubePlayer.Provider getYouTubePlayerProvider() {
		// Returns the layout's player view as the provider the base activity asks for.
		return (YouTubePlayerView)findViewById(R.id.youtube_view);
	}
	
	@Override
    public void onBackPressed() {
        finish();
    }

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Landscape means fullscreen. The layout params are touched only after
		// onInitializationSuccess has stored player and onCreate has set playerView.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.e("On Config Change", "LANDSCAPE");
			fullscreen = true;	
		} else {
			Log.e("On Config Change", "PORTRAIT");
			fullscreen = false;	
		}
		
		if (player != null) {
			if (playerView != null) {
				// The cast requires the player view's parent in playerview_youtube to be a
				// RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
				if (fullscreen) {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					
				} else {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
				
				player.setFullscreen(fullscreen);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playerview_youtube);
		
		Intent i = getIntent();
		videoUrl = i.getStringExtra("url".toUpperCase());

		if (videoUrl == null) {
			// The dialog cannot be cancelled and its only button finishes, so leaving is the only
			// way out; the player is never initialized on this path.
			AlertDialog diag = new AlertDialog.Builder(this).create();
			diag.setTitle(getString(R.string.INFORMATION));
			diag.setMessage(getString(R.string.invalidURL));
			diag.setButton(getString(R.string.pr_general_confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							finish();
						}
					});
			diag.getWindow().getAttributes().windowAnimations = R.style.GrowFromMiddleDialogAnimation;
			diag.setCancelable(false);
			diag.show();

		} else {
			// Take the 11 character video id out of the url, empty if there is none
			String id = "";
			if (videoUrl.trim().length() > 0 && videoUrl.startsWith("http")) {
				Matcher matcher = Pattern.compile(
						"^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*",
						Pattern.CASE_INSENSITIVE).matcher(videoUrl);
				if (matcher.matches() && matcher.group(7) != null && matcher.group(7).length() == 11) {
					id = matcher.group(7);
				}
			}
			videoId = id;
			playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
			// Initialization runs asynchronously, and this activity receives the result as the
			// listener.
			playerView.initialize(getString(R.string.google_api_key), this);
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its own state, so nothing is loaded. player is stored only on
		// the id path, which is the field onConfigurationChanged checks.
		if (!wasRestored) {
			if (videoId != null && videoId.length()>0) {
				this.player =player;
				player.addFullscreenControlFlag(8);
				
				player.loadVideo(videoId);
			} else {
				// With no usable id, the URL goes to whatever app handles it and this activity
				// closes. If no app does, the exception is ignored and the activity stays open
				// with an empty player.
				try {
					Intent goToYoutube = new Intent(Intent.ACTION_VIEW)
							.setData(Uri.parse(videoUrl));
					startActivity(goToYoutube);
					finish();
				} catch (ActivityNotFoundException e) {
				}
			}

		}
	}
}
