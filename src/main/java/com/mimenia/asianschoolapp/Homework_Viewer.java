/*
 * Shows one homework entry, identified by a class, subject and date-time string from the launching
 * Intent, and opens its image link on demand. onCreate only fills the labels. The download handler
 * reads "Homework"/class/subject/date-time/"Homework Image Url" once, at click time, and hands the
 * value to an ACTION_VIEW intent.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Homework_Viewer extends AppCompatActivity {
    TextView homeworkViewerTextView, homeworkViewerSubmitTextView,homeworkViewerDateTimeTextView;
    ImageView homeworkViewerPic , homeworkViewerBook;
    Button homeworkDownloadButton;
    String notesDateTime , studentClass , studentSubject;
    FirebaseDatabase database;
    public void downloadHomeworkTask(View view){
        // The link is fetched on every click rather than cached, so each press costs one database
        // read and uses the value stored at that moment.
        database.getReference().child("Homework").child(studentClass).child(studentSubject).child(notesDateTime).child("Homework Image Url")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The stored value is passed as-is as the URI to view, so whichever app
                        // handles that address opens it.
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(dataSnapshot.getValue().toString()));
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(Homework_Viewer.this , "Download Failed" , Toast.LENGTH_SHORT).show();
                    }
                });
    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__viewer);
        setTitle("Homework Viewer");
        database = FirebaseDatabase.getInstance();

        homeworkViewerSubmitTextView = findViewById(R.id.homeworkViewerSubmitTextView);
        homeworkViewerTextView = findViewById(R.id.homeWorkViewerTextView);
        homeworkViewerDateTimeTextView = findViewById(R.id.homeworkViewerDateTimeTextView);
        homeworkViewerBook = findViewById(R.id.homeworkViewerBookImageView);
        homeworkViewerPic = findViewById(R.id.homeworkViewerPicImageView);
        homeworkDownloadButton = findViewById(R.id.homeworkViewerDownloadButton);


        Intent intent = getIntent();
        notesDateTime = intent.getStringExtra("Notes_Date_Time");
        studentClass = intent.getStringExtra("Class_Name");
        studentSubject = intent.getStringExtra("Subject_Name");
        // Keeps only the part before the first '@', so a value such as "day@time" shows "day"; the
        // extra is expected to contain '@'.
        String dateData = notesDateTime.substring(0 , notesDateTime.indexOf("@"));
        homeworkViewerTextView.setText("Please Download\nHomework\nDate - " + dateData);
        // The full string, including the part after '@', goes to the second label.
        homeworkViewerDateTimeTextView.setText(notesDateTime);

    }
}
