/*
 * Writes a student's homework submission. onCreate reads the homework key, class, subject and
 * student name from the intent extras and shows the key and the name. submitHomeworkClick then
 * uses those four strings to build the path Homework/<class>/<subject>/<key>/Submission/<name>. It
 * writes each non-empty link there as "Photo Url" or "Audio Url" and closes the screen.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Lets the student store links to a photo and an audio recording of the homework, where
 * Homework_Submission_Viewer reads them.
 */
public class Student_Homework_Submit extends AppCompatActivity {
    TextView homeworkSubmitTextView;
    EditText submitPhotoUrlEditText, submitAudioUrlEditText;
    Button submitHomeworkButton;
    FirebaseDatabase database;
    /**
     * Each of these is set once from the intent in onCreate, and each becomes one segment of the
     * submission path, so submitHomeworkClick depends on all four.
     */
    String notesDateTime, studentClass, studentSubject, studentName;

    public void submitHomeworkClick(View view) {
        String photoUrl = submitPhotoUrlEditText.getText().toString().trim();
        String audioUrl = submitAudioUrlEditText.getText().toString().trim();
        // If both fields are blank, a toast refuses the submission and the screen stays open; one
        // link alone is enough.
        if (photoUrl.isEmpty() && audioUrl.isEmpty()) {
            Toast.makeText(Student_Homework_Submit.this, "Please Provide At Least One Link", Toast.LENGTH_SHORT).show();
            return;
        }
        DatabaseReference reference = database.getReference().child("Homework").child(studentClass).child(studentSubject)
                .child(notesDateTime).child("Submission").child(studentName);
        // A blank field writes nothing. A second submission with only a photo therefore leaves an
        // earlier Audio Url in place.
        if (!photoUrl.isEmpty()) {
            reference.child("Photo Url").setValue(photoUrl);
        }
        if (!audioUrl.isEmpty()) {
            reference.child("Audio Url").setValue(audioUrl);
        }
        // setValue returns without waiting for the server, so the toast and finish() follow at
        // once, whether or not the writes have reached the server yet.
        Toast.makeText(Student_Homework_Submit.this, "Homework Submitted", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__homework__submit);
        setTitle("Submit Homework");
        database = FirebaseDatabase.getInstance();
        homeworkSubmitTextView = findViewById(R.id.homeworkSubmitTextView);
        submitPhotoUrlEditText = findViewById(R.id.submitPhotoUrlEditText);
        submitAudioUrlEditText = findViewById(R.id.submitAudioUrlEditText);
        submitHomeworkButton = findViewById(R.id.submitHomeworkButton);

        Intent intent = getIntent();
        notesDateTime = intent.getStringExtra("Notes_Date_Time");
        studentClass = intent.getStringExtra("Class_Name");
        studentSubject = intent.getStringExtra("Subject_Name");
        studentName = intent.getStringExtra("User_Name");
        homeworkSubmitTextView.setText("Homework : " + notesDateTime + "\nStudent : " + studentName);
    }
}
