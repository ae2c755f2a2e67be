/*
 * Plays one video, taken from the Video_ID extra, in a VideoView with playback controls attached.
 */
package com.mimenia.asianschoolapp;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video link that Notes_Viewer_Activity passes as "Video_ID".
 */
public class Video_Streaming extends AppCompatActivity {
    VideoView videoView;
    MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video__streaming);
        setTitle("Video Notes");
        videoView = findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        // Anchoring to the VideoView places the controls over it; the VideoView shows and hides
        // them on touch.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("Video_ID")));
        // start() is called before the video is prepared; VideoView keeps the request and begins
        // playing once the video is ready.
        videoView.start();
    }
}
