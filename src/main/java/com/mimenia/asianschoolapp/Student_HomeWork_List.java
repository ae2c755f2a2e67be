/*
 * Shows the homework entries for one class and subject as a live list of the child keys under
 * Homework/<class>/<subject>. A child listener added in onCreate keeps the list in step with
 * additions and removals, and onDestroy removes it. Tapping a row opens Student_Homework_Options
 * with that key as "Notes_Date_Time", plus the class, subject and user name.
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

public class Student_HomeWork_List extends AppCompatActivity {
    FirebaseDatabase database;
    /**
     * The adapter's backing list holds only the child keys, in the order they arrived.
     */
    ArrayList<String> studentHomeworkList;
    ArrayAdapter<String> studentHomeworkAdapter;
    TextView studentHomeworkClassTextView, studentHomeworkListTextView;
    ListView studentHomeworkListView;
    String studentClass, studentSubject, studentName;
    ChildEventListener homeworkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__home_work__list);
        setTitle("Homework List");
        database = FirebaseDatabase.getInstance();
        studentHomeworkClassTextView = findViewById(R.id.studentHomeworkClassTextView);
        studentHomeworkListTextView = findViewById(R.id.studentHomeworkListTextView);
        studentHomeworkListView  = findViewById(R.id.studentHomeworkListView);
        studentHomeworkList  = new ArrayList<>();
        // The adapter wraps this same list, so changing the list and calling notifyDataSetChanged
        // refreshes the rows.
        studentHomeworkAdapter = new ArrayAdapter<>(Student_HomeWork_List.this,android.R.layout.simple_list_item_1,studentHomeworkList);
        studentHomeworkListView.setAdapter(studentHomeworkAdapter);
        Intent studenthomework = getIntent();
        // Class and subject come from the intent and are used as path segments for both adding and
        // removing the listener.
        studentClass = studenthomework.getStringExtra("Class_Name");
        studentSubject  = studenthomework.getStringExtra("Subject_Name");
        studentName = studenthomework.getStringExtra("User_Name");
        studentHomeworkClassTextView.setText("Class : "+studentClass+"\nSubject : "+studentSubject);
// onChildAdded fires once for each existing child and then for each later addition, so no separate
// initial load is needed.
homeworkListener = database.getReference().child("Homework").child(studentClass).child(studentSubject).addChildEventListener(new ChildEventListener() {
    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
        // Only the key is shown, and the child's value is not read here.
        studentHomeworkList.add(snapshot.getKey());
        studentHomeworkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
        // remove(Object) drops the first equal string. Keys are unique under one parent, so at
        // most one row goes.
        studentHomeworkList.remove(snapshot.getKey());
        studentHomeworkAdapter.notifyDataSetChanged();
    }

    // Moves are ignored, so rows keep their arrival order.
    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {

    }
});

   studentHomeworkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       @Override
       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           Intent option = new Intent(Student_HomeWork_List.this,Student_Homework_Options.class);
           // The row position indexes the same list the adapter shows, so the tapped key is passed
           // on.
           option.putExtra("Notes_Date_Time",studentHomeworkList.get(position));
           option.putExtra("Class_Name",studentClass);
           option.putExtra("Subject_Name",studentSubject);
           option.putExtra("User_Name",studentName);
           startActivity(option);
       }
   });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener must be removed at the same path it was added to, or it keeps updating the
        // list after the screen is gone.
        database.getReference().child("Homework").child(studentClass).child(studentSubject).removeEventListener(homeworkListener);
    }
}
