// Stand-in for the third-party Android YouTube player (keeps the loaded video id, plays nothing).
package com.pierfrancescosoffritti.youtubeplayer.player;

public class YouTubePlayer {

    /** The id given to the last loadVideo call; null before. */
    public String loadedVideoId;

    public void addListener(AbstractYouTubePlayerListener listener) {
        listener.onReady();
    }

    public void loadVideo(String videoId, float startSeconds) {
        loadedVideoId = videoId;
    }
}
