/*
 * Lists the attendance dates recorded for one class and subject, and opens the per-date student
 * list when a date is tapped. A child listener on "Attendance"/class/subject keeps
 * teacherAttendanceDateWiseList in step with the keys of that node's children, showing each key as
 * a date row. The item click passes the key at the tapped position on, together with the class and
 * subject. The listener is removed in onDestroy from the same path it was added to.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class DateWise_Attendance extends AppCompatActivity {
    TextView teacherAttendanceDateWiseTextView;
    ListView teacherAttendanceDateWiseListView;
    FirebaseDatabase database;
    ArrayAdapter<String> teacherAttendanceDateWiseAdapter;
    ArrayList<String> teacherAttendanceDateWiseList;
    String teacherClass , teacherSubject;
    ChildEventListener dateListener;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_wise__attendance);
        teacherAttendanceDateWiseTextView = findViewById(R.id.teacherAttendanceDateWiseTextView);
        teacherAttendanceDateWiseListView = findViewById(R.id.teacherAttendanceDateListView);

        database = FirebaseDatabase.getInstance();
        teacherAttendanceDateWiseList = new ArrayList<>();
        teacherAttendanceDateWiseAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1 , teacherAttendanceDateWiseList);
        teacherAttendanceDateWiseListView.setAdapter(teacherAttendanceDateWiseAdapter);

        Intent intent = getIntent() ;
        // These two extras build the database path, so both must be present; the same keys are
        // forwarded unchanged to the next screen.
        teacherClass = intent.getStringExtra("Class_Name");
        teacherSubject = intent.getStringExtra("Subject_Name");

        dateListener = database.getReference().child("Attendance").child(teacherClass).child(teacherSubject).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Only the child's key is kept, not its contents. Existing dates arrive first when
                // the listener attaches, followed by new ones as they are written.
                teacherAttendanceDateWiseList.add(dataSnapshot.getKey());
                teacherAttendanceDateWiseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                // remove(Object) drops the first row equal to the removed key and leaves the list
                // unchanged if no row matches.
                teacherAttendanceDateWiseList.remove(dataSnapshot.getKey());
                teacherAttendanceDateWiseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        teacherAttendanceDateWiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent1 = new Intent(DateWise_Attendance.this , Teacher_Student_AttedanceList.class);
                intent1.putExtra("Class_Name" , teacherClass);
                intent1.putExtra("Subject_Name" , teacherSubject);
                // The row at position i is the key itself, so the next screen receives the exact
                // child name as Attendance_Date.
                intent1.putExtra("Attendance_Date" , teacherAttendanceDateWiseList.get(i));
                startActivity(intent1);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.getReference().child("Attendance").child(teacherClass).child(teacherSubject).removeEventListener(dateListener);
    }
}
