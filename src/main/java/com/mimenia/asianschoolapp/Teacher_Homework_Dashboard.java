/*
 * Shows the homework keys of one class and subject and lets the teacher add more. onCreate reads
 * the Class_Name and Subject_Name extras and attaches a child listener to
 * Homework/<class>/<subject>. That listener keeps homeworkList, and through the adapter the list
 * view, in step with the keys stored there. giveHomeworkClick only writes to the database; a new
 * key reaches the list through onChildAdded, not directly. Tapping a row hands its key to
 * Student_Submission_List, and onDestroy detaches the listener from the same path.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Lists the homework given to one class and subject, opens the submissions of the one tapped, and
 * gives new homework as a link to its image.
 */
public class Teacher_Homework_Dashboard extends AppCompatActivity {
    TextView homeworkDashboardTextView;
    ListView teacherHomeworkListView;
    EditText homeworkUrlEditText;
    Button giveHomeworkButton;
    /**
     * Holds the homework keys in the order the listener delivers them. The adapter wraps this same
     * list, so every change must be followed by notifyDataSetChanged.
     */
    ArrayList<String> homeworkList;
    ArrayAdapter<String> homeworkListAdapter;
    FirebaseDatabase database;
    String teacherClass, teacherSubject;
    /**
     * Kept so that onDestroy can remove exactly this listener.
     */
    ChildEventListener homeworkListener;

    public void giveHomeworkClick(View view) {
        String homeworkUrl = homeworkUrlEditText.getText().toString().trim();
        if (homeworkUrl.isEmpty()) {
            homeworkUrlEditText.setError("Please Provide Homework Link");
        } else {
            // The key comes from Teacher_Notes_Upload.dateTimeKey(). A second homework given
            // within the same second lands on the same key and replaces its Homework Image Url.
            database.getReference().child("Homework").child(teacherClass).child(teacherSubject)
                    .child(Teacher_Notes_Upload.dateTimeKey()).child("Homework Image Url").setValue(homeworkUrl);
            Toast.makeText(Teacher_Homework_Dashboard.this, "Homework Given", Toast.LENGTH_SHORT).show();
            // Clearing the field readies it for the next link; the dashboard itself stays open.
            homeworkUrlEditText.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher__homework__dashboard);
        setTitle("Homework Dashboard");
        database = FirebaseDatabase.getInstance();
        homeworkDashboardTextView = findViewById(R.id.homeworkDashboardTextView);
        teacherHomeworkListView = findViewById(R.id.teacherHomeworkListView);
        homeworkUrlEditText = findViewById(R.id.homeworkUrlEditText);
        giveHomeworkButton = findViewById(R.id.giveHomeworkButton);
        homeworkList = new ArrayList<>();
        homeworkListAdapter = new ArrayAdapter<>(Teacher_Homework_Dashboard.this, android.R.layout.simple_list_item_1, homeworkList);
        teacherHomeworkListView.setAdapter(homeworkListAdapter);

        Intent intent = getIntent();
        teacherClass = intent.getStringExtra("Class_Name");
        teacherSubject = intent.getStringExtra("Subject_Name");
        homeworkDashboardTextView.setText("Class : " + teacherClass + "\nSubject : " + teacherSubject);

        // Firebase first reports each existing child through onChildAdded, ordered by key as a
        // string, and then each child added later. Because keys start with the day, a key for day
        // 02 lists before one for day 15 even when its month is later.
        homeworkListener = database.getReference().child("Homework").child(teacherClass).child(teacherSubject).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                homeworkList.add(snapshot.getKey());
                homeworkListAdapter.notifyDataSetChanged();
            }

            // Changes inside an entry are ignored, since the list shows only keys.
            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                // Removes by value, the key string, not by position.
                homeworkList.remove(snapshot.getKey());
                homeworkListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        teacherHomeworkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Teacher_Homework_Dashboard.this, Student_Submission_List.class);
                // The key is passed as Notes_Date_Time, the same extra name the student submission
                // screen reads for it.
                intent.putExtra("Notes_Date_Time", homeworkList.get(position));
                intent.putExtra("Class_Name", teacherClass);
                intent.putExtra("Subject_Name", teacherSubject);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must name the same path as in onCreate. Removing from another reference leaves the
        // listener attached, and it would keep adding to the list of a destroyed screen.
        database.getReference().child("Homework").child(teacherClass).child(teacherSubject).removeEventListener(homeworkListener);
    }
}
