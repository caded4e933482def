// Stand-in for the third-party Android YouTube player view (no playback; the player is ready at once).
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    /** The player made by initialize(); null before. */
    public YouTubePlayer youTubePlayer;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        youTubePlayer = new YouTubePlayer();
        initListener.onInitSuccess(youTubePlayer);
    }
}
