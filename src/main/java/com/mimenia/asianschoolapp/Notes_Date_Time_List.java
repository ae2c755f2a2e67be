/*
 * Lists the child keys stored under one class, subject and chapter in Firebase Realtime Database,
 * and opens the notes viewer for the tapped key. onCreate reads the "Class_Name", "Subject_Name"
 * and "Chapter" extras and builds the path Users/Students/<class>/<subject>/<chapter>. It then
 * attaches a child listener that keeps dateTimeList in step with keys added and removed there. A
 * row tap sends the key and the same three extras to Notes_Viewer_Activity. onDestroy detaches the
 * listener from a path rebuilt from the same three fields.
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

public class Notes_Date_Time_List extends AppCompatActivity {
    ListView dateTimeListView;
    ArrayList<String> dateTimeList;
    ArrayAdapter<String> dateTimeListAdapter;
    FirebaseDatabase database;
    String chapterName;
    String studentClass;
    String studentSubject;
    TextView chapterNameText;
    /**
     * Holds the registered listener instance so onDestroy can remove exactly this one.
     */
    ChildEventListener dateTimeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes__date__time__list);

        database = FirebaseDatabase.getInstance();

        dateTimeListView = findViewById(R.id.notesDateTimeListViewTeacher);
        chapterNameText = findViewById(R.id.teacherChapterNameTextView);
        dateTimeList = new ArrayList<>();
        // The adapter wraps dateTimeList itself, so changes to the list appear on screen only
        // after notifyDataSetChanged is called.
        dateTimeListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dateTimeList);
        dateTimeListView.setAdapter(dateTimeListAdapter);
        Intent intent = getIntent();
        chapterName = intent.getStringExtra("Chapter");
        studentClass = intent.getStringExtra("Class_Name");
        studentSubject = intent.getStringExtra("Subject_Name");
        chapterNameText.setText(chapterName);

        // Each direct child key under this path becomes one row. The listener first reports every
        // existing child through onChildAdded, then reports later additions and removals.
        dateTimeListener = database.getReference().child("Users").child("Students").child(studentClass)
                .child(studentSubject).child(chapterName).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // New keys are appended, so the rows follow the order in which the database
                // reports the children.
                dateTimeList.add(snapshot.getKey());
                dateTimeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                // Sibling keys are unique, so at most one row matches and is removed.
                dateTimeList.remove(snapshot.getKey());
                dateTimeListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        dateTimeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Notes_Date_Time_List.this,Notes_Viewer_Activity.class);
                // The position indexes dateTimeList directly because the adapter shows the list in
                // the same order.
                intent.putExtra("Notes_Date_Time",dateTimeList.get(position));
                intent.putExtra("Chapter",chapterName);
                intent.putExtra("Class_Name",studentClass);
                intent.putExtra("Subject_Name",studentSubject);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The path must match the one used in onCreate for the listener to be detached from the
        // right location.
        database.getReference().child("Users").child("Students").child(studentClass)
                .child(studentSubject).child(chapterName).removeEventListener(dateTimeListener);
    }
}
