/*
 * Shows one notes entry, identified by the date-time key passed from the previous screen, and lets
 * the user open its photo, PDF or video. onCreate builds the reference
 * Users/Students/<class>/<subject>/<chapter>/<key> and disables all three buttons. It then runs
 * three one-time reads, each of which enables one button if its "Photo Url", "PDF Url" or "Video
 * Url" child exists. downloadNotesTask, a click handler shared by the buttons, reads the same node
 * again and chooses a child by the clicked view's tag: "1" for photo, "2" for PDF, "3" for video.
 * Photo and PDF URLs open with a view intent. The video value goes to Video_Streaming.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

public class Notes_Viewer_Activity extends AppCompatActivity {
    TextView notesViewerTextView, dateTimeTextView;
    String notesDateTime;
    Button downloadImageButton, downloadPdfButton, downloadVideoButton;
    String studentClass;
    String studentSubject;
    String chapterName;
    FirebaseDatabase database;
    /**
     * Assigned in onCreate; downloadNotesTask reads through it, so clicks work only after onCreate
     * has run.
     */
    DatabaseReference databaseReference;
    ImageView picImageView, videoImageView, pdfImageView, bookImageView;

    /**
     * The clicked view needs a tag whose string is "1", "2" or "3". Any other tag matches no
     * child, and the click does nothing.
     */
    public void downloadNotesTask(View view) {
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Iterator<DataSnapshot> dataSnapshotIterator = snapshot.getChildren().iterator();
                // Each key occurs once per node, so the key test together with the tag test starts
                // at most one activity per click.
                while (dataSnapshotIterator.hasNext()) {
                    DataSnapshot dataSnapshot = dataSnapshotIterator.next();
                    if (dataSnapshot.getKey().equals("Photo Url") && view.getTag().toString().equals("1")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataSnapshot.getValue().toString()));
                        startActivity(intent);
                    } else if (dataSnapshot.getKey().equals("PDF Url") && view.getTag().toString().equals("2")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataSnapshot.getValue().toString()));
                        startActivity(intent);
                    } else if (dataSnapshot.getKey().equals("Video Url") && view.getTag().toString().equals("3")) {
                        // Unlike the photo and PDF values, the video value is not parsed as a Uri;
                        // it is passed on unchanged as "Video_ID".
                        Intent intent = new Intent(Notes_Viewer_Activity.this, Video_Streaming.class);
                        intent.putExtra("Video_ID", dataSnapshot.getValue().toString());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Shown when the read is cancelled, for example when access is denied; nothing is
                // opened.
                Toast.makeText(Notes_Viewer_Activity.this, "Download Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes__viewer_);
        setTitle("Notes Viewer");
        notesViewerTextView = findViewById(R.id.notesViewerTextView);
        dateTimeTextView = findViewById(R.id.dateTimeTextView);
        downloadImageButton = findViewById(R.id.downloadImageButton);
        downloadPdfButton = findViewById(R.id.downloadPdfButton);
        downloadVideoButton = findViewById(R.id.downloadVideoButton);
        picImageView = findViewById(R.id.picImageView);
        videoImageView = findViewById(R.id.videoImageView);
        pdfImageView = findViewById(R.id.pdfImageView);
        bookImageView = findViewById(R.id.bookImageView);
        database = FirebaseDatabase.getInstance();

        Intent intent = getIntent();
        notesDateTime = intent.getStringExtra("Notes_Date_Time");

        studentClass = intent.getStringExtra("Class_Name");
        studentSubject = intent.getStringExtra("Subject_Name");
        chapterName = intent.getStringExtra("Chapter");

        // The key must contain "@". The text before the first "@" is shown as the date, so a key
        // "a@b" displays "a". Without an "@", indexOf returns -1 and substring(0, -1) throws.
        String notesDate = notesDateTime.substring(0, notesDateTime.indexOf("@"));

        notesViewerTextView.setText("Please Download\nYour Notes\nDate - " + notesDate);

        dateTimeTextView.setText(notesDateTime);
        // All buttons start disabled so none can be tapped before a read confirms its link exists.
        // A missing child leaves its button off for good.
        downloadVideoButton.setEnabled(false);
        downloadPdfButton.setEnabled(false);
        downloadImageButton.setEnabled(false);

        databaseReference = database.getReference().child("Users").child("Students").child(studentClass)
                .child(studentSubject).child(chapterName).child(notesDateTime);
        // Three independent one-time reads of the same node; each enables only its own button, so
        // the order in which they finish does not matter. If the reads fail, each one shows its
        // own toast, so up to three toasts can appear.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChild("Photo Url")) {
                    downloadImageButton.setEnabled(true);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Notes_Viewer_Activity.this, "Something Went Wrong,Please Check Your Internet Connection.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChild("PDF Url")) {
                    downloadPdfButton.setEnabled(true);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Notes_Viewer_Activity.this, "Something Went Wrong,Please Check Your Internet Connection.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.hasChild("Video Url")) {
                    downloadVideoButton.setEnabled(true);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(Notes_Viewer_Activity.this, "Something Went Wrong,Please Check Your Internet Connection.",
                        Toast.LENGTH_SHORT).show();
            }
        });

    }
}
