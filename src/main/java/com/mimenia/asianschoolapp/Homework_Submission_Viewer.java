/*
 * Shows one student's submission for a homework entry and lets the viewer open its photo and audio
 * links. The entry is located at "Homework"/class/subject/date-time/"Submission"/student name,
 * with every segment taken from Intent extras. Both download buttons start disabled. Two one-time
 * reads of that node each fill one URL field and enable the matching button when that child
 * exists. The click handlers open whatever URL has been stored, using an ACTION_VIEW intent.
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

public class Homework_Submission_Viewer extends AppCompatActivity {
    /**
     * The two URLs start as empty strings rather than null, so the click handlers can test them
     * with trim().isEmpty() before any read has finished.
     */
    String notesDateTime , studentClass , studentSubject , studentName , imageDownloadUrl = "" , audioDownloadUrl = "";
    TextView homeworkSubmissionViewerTextView,homeworkSubmissionViewerDateTextView;
    Button homeworkSubmissionViewerDownloadImageButton,homeworkSubmissionViewerDownloadAudioButton;
    FirebaseDatabase database;
    ImageView homeworkSubmissionViewerPicImageView,homeworkSubmissionViewerBookImageView , homeworkSubmissionViewerAudioImageView;

    public void homeworkSubmissionDownloadImageClick(View view){
            // An empty URL means no read has filled it, either because the read is still pending
            // or because the node has no "Photo Url" child. In that case only a notice is shown,
            // instead of starting a view intent with a blank address.
            if (!imageDownloadUrl.trim().isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageDownloadUrl));
                startActivity(intent);
            }
            else{
                Toast.makeText(this , "Fetching Data" , Toast.LENGTH_SHORT ).show();
            }
    }

    public void homeworkSubmissionDownloadAudioClick(View view){

        // Follows the same rule as the image handler, based on the "Audio Url" child.
        if(!audioDownloadUrl.trim().isEmpty()){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(audioDownloadUrl));
            startActivity(intent);
        }
        else{
            Toast.makeText(this , "Fetching Data" , Toast.LENGTH_SHORT ).show();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework__submission__viewer);
        database = FirebaseDatabase.getInstance();
        setTitle("Homework-Submission Viewer");
        homeworkSubmissionViewerTextView = findViewById(R.id.homeworkSubmissionViewerTextView);
        homeworkSubmissionViewerDateTextView = findViewById(R.id.homeworkSubmissionViewerDateTimeTextView);
        homeworkSubmissionViewerDownloadAudioButton = findViewById(R.id.homeworkSubmissionViewerDownloadAudioButton);
        homeworkSubmissionViewerDownloadImageButton = findViewById(R.id.homeworkSubmissionViewerDownloadImageButton);
        homeworkSubmissionViewerPicImageView = findViewById(R.id.homeworkSubmissionViewerPicImageView);
        homeworkSubmissionViewerBookImageView = findViewById(R.id.homeworkSubmissionViewerBookImageView);
        homeworkSubmissionViewerAudioImageView = findViewById(R.id.homeworkSubmissionViewerAudioImageView);

        // Each button stays disabled until a read finds its URL child, so for a submission without
        // that file it stays disabled.
        homeworkSubmissionViewerDownloadImageButton.setEnabled(false);
        homeworkSubmissionViewerDownloadAudioButton.setEnabled(false);

        Intent intent = getIntent();
        notesDateTime = intent.getStringExtra("Notes_Date_Time");
        studentClass = intent.getStringExtra("Class_Name");
        studentSubject = intent.getStringExtra("Subject_Name");
        studentName = intent.getStringExtra("User_Name");

        homeworkSubmissionViewerDateTextView.setText(notesDateTime);
        homeworkSubmissionViewerTextView.setText("Please Download\nHomework Submission\n" + studentName);

        // Every path segment comes from an extra, so all four extras must be present for this
        // reference to be built.
        DatabaseReference reference = database.getReference().child("Homework").child(studentClass).child(studentSubject).child(notesDateTime)
                .child("Submission").child(studentName);

        // A single-value listener reads the node once and then detaches, so later changes to the
        // submission are not shown on this screen.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // When the node lacks "Photo Url", nothing changes: the button stays disabled and
                // imageDownloadUrl stays empty.
                if(dataSnapshot.hasChild("Photo Url")) {
                    homeworkSubmissionViewerDownloadImageButton.setEnabled(true);
                    imageDownloadUrl = dataSnapshot.child("Photo Url").getValue().toString();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Homework_Submission_Viewer.this , "Something Went Wrong,Please Check Your Internet Connection." , Toast.LENGTH_SHORT).show();
            }
        });

        // A second one-time read of the same node handles the audio link separately, so either
        // button can be enabled without the other.
        reference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot.hasChild("Audio Url")) {
                    homeworkSubmissionViewerDownloadAudioButton.setEnabled(true);
                    audioDownloadUrl = dataSnapshot.child("Audio Url").getValue().toString();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(Homework_Submission_Viewer.this , "Something Went Wrong,Please Check Your Internet Connection." , Toast.LENGTH_SHORT).show();
            }
        });

    }
}
