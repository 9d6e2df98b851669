// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity from the YouTube Android
// Player API (YouTubeAndroidPlayerApi.jar), which no Maven registry serves: the activity base the
// player view needs; a plain Activity here.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
