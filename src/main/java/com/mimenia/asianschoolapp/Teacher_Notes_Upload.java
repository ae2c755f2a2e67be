/*
 * Writes one notes entry for a chapter. onCreate reads class, subject and chapter from the
 * Teacher_Class, Teacher_Subject and Chapter extras and shows them. uploadNotesClick writes each
 * non-empty link under Users/Students/<class>/<subject>/<chapter>/<time key>. The static
 * dateTimeKey builds that time key, and Teacher_Homework_Dashboard also calls it to name homework
 * entries.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Lets the teacher store links to a photo, a PDF and a video as one notes entry of a chapter, under
 * the key Notes_Viewer_Activity reads.
 */
public class Teacher_Notes_Upload extends AppCompatActivity {
    TextView notesUploadTextView;
    EditText photoUrlEditText, pdfUrlEditText, videoUrlEditText;
    Button uploadNotesButton;
    FirebaseDatabase database;
    String teacherClass, teacherSubject, chapterName;

    /**
     * The key of a new entry, "dd-MMM-yyyy @ HH:mm:ss a", its date and time both in GMT+5:30.
     */
    public static String dateTimeKey() {
        // Formats the current instant in a fixed zone, so the key does not depend on the device's
        // own time zone. Example: 15:05:09 in GMT+5:30 gives the time part "15:05:09 PM", because
        // HH is the 24-hour field and "a" appends the AM/PM marker as well. Month and marker text
        // follow the default locale.
        Date currentTime = Calendar.getInstance().getTime();
        DateFormat dateTime = new SimpleDateFormat("dd-MMM-yyyy @ HH:mm:ss a");
        dateTime.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        return dateTime.format(currentTime);
    }

    public void uploadNotesClick(View view) {
        String photoUrl = photoUrlEditText.getText().toString().trim();
        String pdfUrl = pdfUrlEditText.getText().toString().trim();
        String videoUrl = videoUrlEditText.getText().toString().trim();
        // If all three fields are blank, the upload is refused and the screen stays open.
        if (photoUrl.isEmpty() && pdfUrl.isEmpty() && videoUrl.isEmpty()) {
            Toast.makeText(Teacher_Notes_Upload.this, "Please Provide At Least One Link", Toast.LENGTH_SHORT).show();
            return;
        }
        // dateTimeKey() is called only once here, so all three links share one entry even if the
        // writes straddle a second boundary. Two uploads within the same second share a key, and
        // the later one's fields replace the earlier ones of the same name.
        DatabaseReference reference = database.getReference().child("Users").child("Students").child(teacherClass)
                .child(teacherSubject).child(chapterName).child(dateTimeKey());
        // Only filled fields are written, so an entry may hold any one, two or three of Photo Url,
        // PDF Url and Video Url.
        if (!photoUrl.isEmpty()) {
            reference.child("Photo Url").setValue(photoUrl);
        }
        if (!pdfUrl.isEmpty()) {
            reference.child("PDF Url").setValue(pdfUrl);
        }
        if (!videoUrl.isEmpty()) {
            reference.child("Video Url").setValue(videoUrl);
        }
        Toast.makeText(Teacher_Notes_Upload.this, "Notes Uploaded", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher__notes__upload);
        setTitle("Upload Notes");
        database = FirebaseDatabase.getInstance();
        notesUploadTextView = findViewById(R.id.notesUploadTextView);
        photoUrlEditText = findViewById(R.id.photoUrlEditText);
        pdfUrlEditText = findViewById(R.id.pdfUrlEditText);
        videoUrlEditText = findViewById(R.id.videoUrlEditText);
        uploadNotesButton = findViewById(R.id.uploadNotesButton);

        Intent intent = getIntent();
        // These extra names differ from the Class_Name and Subject_Name used by the homework
        // screens; the caller must send them under these names.
        teacherClass = intent.getStringExtra("Teacher_Class");
        teacherSubject = intent.getStringExtra("Teacher_Subject");
        chapterName = intent.getStringExtra("Chapter");
        notesUploadTextView.setText("Class : " + teacherClass + "\nSubject : " + teacherSubject + "\n" + chapterName);
    }
}
