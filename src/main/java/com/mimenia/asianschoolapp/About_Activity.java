/*
 * Shows the About screen, which has no dynamic content: it inflates the about layout, titles the
 * window "About" and stores its scroll view, three image views and text view in fields. Nothing
 * further is set on those views, so what they show comes from the layout itself.
 */
package com.mimenia.asianschoolapp;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About_Activity extends AppCompatActivity {
    ScrollView scrollView;
    ImageView aboutImageView,principalImageView,schoolImageView;
    TextView aboutSchool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_);
        setTitle("About");
        scrollView = findViewById(R.id.aboutScrollView);
        aboutImageView = findViewById(R.id.schoolAboutImage);
        aboutSchool = findViewById(R.id.aboutTextView);
        principalImageView = findViewById(R.id.principalPhotoImageView);
        schoolImageView = findViewById(R.id.schoolBackgroundImageView);
    }
}
