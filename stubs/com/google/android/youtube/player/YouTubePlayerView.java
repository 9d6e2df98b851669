// Stand-in for com.google.android.youtube.player.YouTubePlayerView from the YouTube Android Player
// API (YouTubeAndroidPlayerApi.jar), which no Maven registry serves. It renders no video: it makes
// a player at once, which keeps the video it was asked to load and its full-screen state.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Success comes at once, inside this call, and the developer key is ignored; the real view
        // connects to the YouTube service and answers later.
        listener.onInitializationSuccess(this, new LocalPlayer(), false);
    }

    private static final class LocalPlayer implements YouTubePlayer {
        String videoId;
        boolean fullscreen;
        int controlFlags;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
            controlFlags |= flag;
        }
    }
}
