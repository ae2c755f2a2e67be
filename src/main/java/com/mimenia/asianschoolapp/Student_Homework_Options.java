/*
 * Acts as a hub between three homework screens. onCreate copies the date-time key, class, subject
 * and user name from the launching intent into fields. Each click handler then forwards those same
 * values as extras to the screen it opens. The handlers read the fields, so they depend on
 * onCreate having run first, and any missing extra is passed on as null.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Student_Homework_Options extends AppCompatActivity {
    TextView chooseActionTypeTextView;
    TextView submittedHomeworkTextView;
    Button studentCheckSubmissionButton;
    Button studentViewHomeworkButton;
    Button studentSubmitHomeworkButton;
    String notesDateTime;
    String studentClass;
    String studentSubject;
    String studentName;

    /**
     * Opens the homework viewer with the date-time key, class and subject only; this screen does
     * not receive the user name.
     */
    public void studentViewHomeworkClick(View view){
        Intent intent = new Intent(Student_Homework_Options.this,Homework_Viewer.class);
        intent.putExtra("Notes_Date_Time",notesDateTime);
        intent.putExtra("Class_Name",studentClass);
        intent.putExtra("Subject_Name",studentSubject);
        startActivity(intent);
    }
    /**
     * Passes the student's own name under "User_Name", the same key Student_Submission_List fills
     * with a tapped list entry.
     */
    public void studentCheckSubmissionClick(View view){
        Intent intent = new Intent(Student_Homework_Options.this,Homework_Submission_Viewer.class);
        intent.putExtra("Notes_Date_Time",notesDateTime);
        intent.putExtra("Class_Name",studentClass);
        intent.putExtra("Subject_Name",studentSubject);
        intent.putExtra("User_Name",studentName);
        startActivity(intent);
    }
    /**
     * Forwards the same four extras as studentCheckSubmissionClick, only to the submit screen.
     */
    public void studentSubmitHomeworkClick(View view){
        Intent intent = new Intent(Student_Homework_Options.this,Student_Homework_Submit.class);
        intent.putExtra("Notes_Date_Time",notesDateTime);
        intent.putExtra("Class_Name",studentClass);
        intent.putExtra("Subject_Name",studentSubject);
        intent.putExtra("User_Name",studentName);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__homework__options);
        setTitle("Student Homework Dashboard");
        chooseActionTypeTextView=findViewById(R.id.chooseActonTypeTextView);
        submittedHomeworkTextView=findViewById(R.id.submittedHomeworkTextView);
        studentCheckSubmissionButton=findViewById(R.id.studentCheckSubmissionButton);
        studentViewHomeworkButton=findViewById(R.id.studentViewHomeworkButton);
        studentSubmitHomeworkButton=findViewById(R.id.studentSubmitHomeworkButton);
        // These keys must match the ones the launching screen wrote; getStringExtra returns null
        // for any absent key.
        Intent intent=getIntent();
        notesDateTime=intent.getStringExtra("Notes_Date_Time");
        studentClass=intent.getStringExtra("Class_Name");
        studentSubject=intent.getStringExtra("Subject_Name");
        studentName=intent.getStringExtra("User_Name");
    }
}
