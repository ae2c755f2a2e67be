/*
 * Shows who has submitted one homework item and opens the submission that is tapped. The class,
 * subject and date-time key from the intent select the node
 * Homework/<class>/<subject>/<date-time>/Submission. A child listener copies each child key into
 * studentSubmittedList, and a tap passes the tapped key on as the user name. The adapter is set
 * before the listener is attached, so the first events already have a view to refresh.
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

public class Student_Submission_List extends AppCompatActivity {
    TextView studentSubmittedListTextView;
    FirebaseDatabase database;
    ListView studentSubmittedListView;
    ArrayList<String> studentSubmittedList;
    ArrayAdapter<String> studentSubmittedListAdapter;
    String notesDateTime;
    String studentClass;
    String studentSubject;
    ChildEventListener submissionListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__submission__list);
        setTitle("Student-Submission List");
        database=FirebaseDatabase.getInstance();
        studentSubmittedListTextView=findViewById(R.id.studentSubmittedListTextView);
        studentSubmittedListView=findViewById(R.id.studentSubmittedListView);

        // ArrayAdapter keeps a reference to this list, which is why the listener edits it directly
        // and then calls notifyDataSetChanged.
        studentSubmittedList=new ArrayList<>();
        studentSubmittedListAdapter=new ArrayAdapter<>(Student_Submission_List.this,android.R.layout.simple_list_item_1,studentSubmittedList);
        studentSubmittedListView.setAdapter(studentSubmittedListAdapter);
        Intent intent=getIntent();
        notesDateTime=intent.getStringExtra("Notes_Date_Time");
        studentClass=intent.getStringExtra("Class_Name");
        studentSubject=intent.getStringExtra("Subject_Name");
        // Each child key under Submission is treated as a submitter's name. Existing children
        // arrive first, then new ones as they are written.
        submissionListener = database.getReference().child("Homework").child(studentClass).child(studentSubject).child(notesDateTime).child("Submission").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                studentSubmittedList.add(snapshot.getKey());
                studentSubmittedListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                // Removes the first matching name. Changed and moved events leave the list alone,
                // since only the key is shown.
                studentSubmittedList.remove(snapshot.getKey());
                studentSubmittedListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The position indexes studentSubmittedList directly, which works because the adapter
        // shows exactly that list. The chosen name goes out as "User_Name", the same key
        // Student_Homework_Options uses for the student's own name.
        studentSubmittedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Student_Submission_List.this,Homework_Submission_Viewer.class);
                intent.putExtra("Notes_Date_Time",notesDateTime);
                intent.putExtra("Class_Name",studentClass);
                intent.putExtra("Subject_Name",studentSubject);
                intent.putExtra("User_Name",studentSubmittedList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.getReference().child("Homework").child(studentClass).child(studentSubject).child(notesDateTime).child("Submission").removeEventListener(submissionListener);
    }
}
