/*
 * Plays one YouTube video under a title banner with a back button, taking the video id and title
 * from the launching intent's extras. onCreate stores both extras in fields, shows the title, then
 * starts player initialization with this activity as the listener. The success callback later
 * loads the stored id, so the extras must be read before initialize is called. Failure shows a
 * toast.
 */
package com.it.youtube;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.it.desimusicrainapp.R;

public class YouTubePlayerUI extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private RelativeLayout yt_banner;
    private Button backBtn;
    private TextView titleTxt;
    /**
     * Default title, overwritten in onCreate by the "yt_title" extra, which is null if that key is
     * absent.
     */
    private String bundleTxt = "No Title";
    private String bundleVID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.youtube_player_ui);
        yt_banner = (RelativeLayout) findViewById(R.id.yt_banner);
        backBtn = (Button) findViewById(R.id.yt_back_btn);
        titleTxt = (TextView) findViewById(R.id.yt_title_txt);

        Bundle bundle	= getIntent().getExtras();
        bundleTxt = bundle.getString("yt_title");
        bundleVID = bundle.getString("yt_id");
        titleTxt.setText(bundleTxt);

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous; the outcome arrives later in one of the two callbacks
        // below.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Loads the video only on a fresh player; a restored player keeps its state and only a log
        // line is written.
        if (!wasRestored) {
            player.loadVideo(bundleVID);
        } else {
            Log.e("YTSTAT", "NOT INIT");
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Shows a fixed message and does not use errorReason.
        Toast.makeText(getApplicationContext(), "onInitializationFailure()", Toast.LENGTH_LONG).show();
    }
}
