/*
 * Plays a single YouTube video full screen, with the window marked secure. The launching intent
 * supplies the video id in the "key" extra. The id is read only when the player reports ready, and
 * playback starts from the beginning.
 */
package com.norbebex.book.Activcitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.norbebex.book.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import im.delight.android.webview.AdvancedWebView;

public class OnlineClassActivity extends AppCompatActivity {
    private AdvancedWebView mWebView;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window and keeps its content
        // off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Applied before setContentView, so the layout is laid out full screen from the first
        // frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_online_class);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);

        youTubePlayerView.initialize(new YouTubePlayerInitListener()
        {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {

                // Loading must wait for onReady; calling loadVideo right after initialization
                // would reach a player that cannot play yet.
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        String videoId =getIntent().getStringExtra("key");
                        // The second argument is the start time in seconds, so playback begins at
                        // 0; a missing "key" extra passes null as the video id.
                        initializedYouTubePlayer.loadVideo(videoId, 0);
                    }
                });
            }
        }, true);
    }
}
