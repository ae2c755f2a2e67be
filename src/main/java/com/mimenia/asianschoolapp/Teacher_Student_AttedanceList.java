/*
 * Shows the names recorded for one class, subject and date. onCreate reads the Class_Name,
 * Subject_Name and Attendance_Date extras and listens for the children of
 * Attendance/<class>/<subject>/<date>. For each child it adds the text of the child's Name value
 * to attendanceList and refreshes the adapter. onDestroy detaches that listener from the same
 * path.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Lists the names of the students who gave attendance on one date, as Student_Attendance stores
 * them.
 */
public class Teacher_Student_AttedanceList extends AppCompatActivity {
    TextView attendanceListDateTextView;
    ListView attendanceListView;
    /**
     * Shown as-is through the adapter. Rows appear in the order the children arrive and are only
     * ever added.
     */
    ArrayList<String> attendanceList;
    ArrayAdapter<String> attendanceListAdapter;
    FirebaseDatabase database;
    String teacherClass, teacherSubject, attendanceDate;
    ChildEventListener attendanceListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher__student__attedance_list);
        setTitle("Attendance List");
        database = FirebaseDatabase.getInstance();
        attendanceListDateTextView = findViewById(R.id.attendanceListDateTextView);
        attendanceListView = findViewById(R.id.attendanceListView);
        attendanceList = new ArrayList<>();
        attendanceListAdapter = new ArrayAdapter<>(Teacher_Student_AttedanceList.this, android.R.layout.simple_list_item_1, attendanceList);
        attendanceListView.setAdapter(attendanceListAdapter);

        Intent intent = getIntent();
        teacherClass = intent.getStringExtra("Class_Name");
        teacherSubject = intent.getStringExtra("Subject_Name");
        attendanceDate = intent.getStringExtra("Attendance_Date");
        attendanceListDateTextView.setText("Subject : " + teacherSubject + "\nDate : " + attendanceDate);

        // Each child is one student's record, and its row shows the Name value, for example "Ravi
        // (Roll.No - 7)", not the child's key. Existing children are delivered first, then any
        // added while the screen is open.
        attendanceListener = database.getReference().child("Attendance").child(teacherClass).child(teacherSubject).child(attendanceDate).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                attendanceList.add(snapshot.child("Name").getValue().toString());
                attendanceListAdapter.notifyDataSetChanged();
            }

            // Edits, removals and moves do not change the list, so a removed record stays listed
            // until the screen is opened again.
            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same path as onCreate, so the listener added there is the one removed.
        database.getReference().child("Attendance").child(teacherClass).child(teacherSubject).child(attendanceDate).removeEventListener(attendanceListener);
    }
}
