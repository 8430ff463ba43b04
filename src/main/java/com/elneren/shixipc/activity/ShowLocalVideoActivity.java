/*
 * Screen that sets the title, makes back finish the activity, and starts playback with system
 * media controls as soon as it is created. Playback is stopped in onDestroy, before the activity
 * goes.
 */
package com.elneren.shixipc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elneren.shixipc.BaseActivity;
import com.elneren.shixipc.R;

/**
 * Plays a local video file (the "filepath" extra) in a VideoView; the title shows the
 * "camera_name" extra when there is one.
 */
public class ShowLocalVideoActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_local_video);
        String name = getIntent().getStringExtra("camera_name");
        // isEmpty covers both null and "", so in either case the title from the layout stays.
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.tv_title)).setText(name);
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView = (VideoView) findViewById(R.id.video_view);
        // The controller adds play, pause and seek controls anchored to the video view, and they
        // show when it is tapped.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("filepath"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the player before the view goes. videoView is always set in onCreate, so it is not
        // null here.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
