/*
 * Lets a signed-in student mark attendance for one subject once per day. The code builds the path
 * Attendance/<class>/<subject>/<date> from intent extras and today's date, then reads that node
 * once. The submit button is enabled only if the node has no child keyed by the current user's
 * uid. A click then writes the student's name and roll number under that uid and disables the
 * button again.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Student_Attendance extends AppCompatActivity {
    FirebaseDatabase database;
    FirebaseAuth mAuth;
    DatabaseReference reference;
    TextView studentAttendanceTextView, studentAttendanceDateTextView;
    ImageView studentAttendanceImageView;
    /**
     * formattedDate is part of the database path, so each day's attendance is kept in a separate
     * node.
     */
    String className, studentName, subjectName,formattedDate;
    EditText studentRollNoEditText;
    Button studentGiveAttendanceButton;

    public void giveAttendanceButtonClick(View v)
    {
        // The roll number must be non-empty, and it is checked without trimming.
        if(studentRollNoEditText.getText().toString().isEmpty())
        {
            studentRollNoEditText.setError("Please Enter Your Roll.No");
        }
        else if(studentGiveAttendanceButton.isEnabled())
        {
            // Writes "<name>  (Roll.No - <roll>)", with two spaces before the bracket, under the
            // user's uid. The toast is shown without waiting for the write to finish.
            reference.child(mAuth.getCurrentUser().getUid()).child("Name").setValue(studentName+"  (Roll.No - "+studentRollNoEditText.getText().toString()+")");
            Toast.makeText(Student_Attendance.this,"Attendance Submitted!",Toast.LENGTH_SHORT).show();
            studentGiveAttendanceButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__attendance);
// Setup failures are only printed. The screen then stays open with the button disabled.
try{
        database = FirebaseDatabase.getInstance();
        mAuth= FirebaseAuth.getInstance();
        studentAttendanceTextView = findViewById(R.id.studentAttendanceTextView);
        studentAttendanceDateTextView = findViewById(R.id.studentAttendanceDateTextView);
        studentAttendanceImageView = findViewById(R.id.studentAttendanceImageView);
        studentGiveAttendanceButton = findViewById(R.id.giveAttendanceButton);
        studentRollNoEditText = findViewById(R.id.studentRollNoEditText);
        // Disabled first so nothing can be submitted before the existing-entry check returns.
        studentGiveAttendanceButton.setEnabled(false);
        Intent studentIntent = getIntent();
        className  = studentIntent.getStringExtra("Class_Name");
        studentName = studentIntent.getStringExtra("Student_Name");
        subjectName = studentIntent.getStringExtra("Subject_Name");
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => "+currentTime);
         // The pattern gives a two-digit day, abbreviated month name and four-digit year. It is
         // formatted in the device's default locale, so the month text and therefore the date key
         // follow the device language.
         formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(currentTime);
         // Class and subject extras become path segments directly.
         reference = database.getReference().child("Attendance").child(className).child(subjectName).child(formattedDate);
         studentAttendanceDateTextView.setText("Subject: "+subjectName+"\nDate: "+formattedDate);

    // The button is enabled only if the student has no entry for today yet
    reference.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if(!snapshot.hasChild(mAuth.getCurrentUser().getUid()))
            {
                studentGiveAttendanceButton.setEnabled(true);
            }
            else
            {
                Toast.makeText(Student_Attendance.this,"You Have Already Given Attendance Today..!",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            Toast.makeText(Student_Attendance.this,"Something Went Wrong!",Toast.LENGTH_SHORT).show();
        }
    });


}
catch (Exception e)
{
    e.printStackTrace();
}

    }
}
