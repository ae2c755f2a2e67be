/*
 * Lists the chapters of one class and subject for a signed-in student and routes the student to
 * notes, homework, attendance and chat. onCreate reads class and subject from the intent, then
 * attaches two live Firebase listeners. One fills studentName from the student's record. The other
 * mirrors the child keys under Users/Students/<class>/<subject> into studentNotesList, which backs
 * the ListView through studentNotesListAdapter. Until the first name value arrives, the menu and
 * chat handlers show a Toast instead of navigating.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Student_Subject_Notes_List extends AppCompatActivity {
    TextView doubtAskingTextView;
    TextView studentNotesClassTextView;
    TextView studentNotesDateTimeTextView;
    ImageView studentChatIcon;
    ListView studentDashboardNotesListView;
    ArrayAdapter<String> studentNotesListAdapter;
    ArrayList<String> studentNotesList;
    FirebaseDatabase database;
    FirebaseAuth mAuth;
    /**
     * Starts empty rather than null so the trim().isEmpty() guards can run before the database
     * answers; an empty value means the name has not loaded yet.
     */
    String studentName="";
    String studentClass;
    String studentSubject;
    DatabaseReference nameReference;
    ValueEventListener nameListener;
    ChildEventListener notesListener;
    /**
     * Called from the value listener, so the name is replaced each time the stored value changes.
     */
    public void setStudentName(String studentName){
        this.studentName=studentName;
    }
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.student_homework_menu,menu);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Both branches pass class and subject, but the name key differs: "User_Name" for the homework
     * list and "Student_Name" for attendance. Any other item falls through to the superclass
     * result.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId()==R.id.studentHomeworkDashboard){
            if(!studentName.trim().isEmpty()) {
                Intent intent = new Intent(Student_Subject_Notes_List.this, Student_HomeWork_List.class);
                intent.putExtra("Class_Name", studentClass);
                intent.putExtra("Subject_Name", studentSubject);
                intent.putExtra("User_Name", studentName);
                startActivity(intent);
            }
            else{
                Toast.makeText(Student_Subject_Notes_List.this,"Fetching Homework Details",Toast.LENGTH_SHORT).show();
            }

        }
        else if(item.getItemId()==R.id.attendance){
            if(!studentName.trim().isEmpty()) {
                Intent intent = new Intent(Student_Subject_Notes_List.this, Student_Attendance.class);
                intent.putExtra("Class_Name", studentClass);
                intent.putExtra("Student_Name",studentName);
                intent.putExtra("Subject_Name", studentSubject);
                startActivity(intent);
            }else{
                Toast.makeText(Student_Subject_Notes_List.this,"Fetching Details..!",Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Same guard as the menu: while studentName is still empty, a tap only shows "Fetching Chats",
     * and the user must tap again once the name has loaded.
     */
    public void studentChatBoxClick(View view){
        if(!studentName.trim().isEmpty()) {
            Intent intent = new Intent(Student_Subject_Notes_List.this, Chat_Activity.class);
            intent.putExtra("Class_Name", studentClass);
            intent.putExtra("Subject_Name", studentSubject);
            intent.putExtra("User_Name", studentName);
            startActivity(intent);
        }else{
            Toast.makeText(Student_Subject_Notes_List.this,"Fetching Chats",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__subject__notes__list);
        setTitle("Notes Dashboard");
        database=FirebaseDatabase.getInstance();
        mAuth=FirebaseAuth.getInstance();

        Intent intent=getIntent();
        studentClass=intent.getStringExtra("Class_Name");
        studentSubject=intent.getStringExtra("Subject_Name");
        studentChatIcon=findViewById(R.id.studentChatIcon);
        studentNotesDateTimeTextView=findViewById(R.id.studentNotesDateTimeTextView);
        studentNotesClassTextView=findViewById(R.id.studentNotesClassTextView);
        doubtAskingTextView=findViewById(R.id.doubtAskingTextView);

        studentNotesClassTextView.setText("Class : "+studentClass+"\nSubject : "+studentSubject);

        studentDashboardNotesListView=findViewById(R.id.studentDashboardNotesListView);

        // The adapter wraps this same list, so the listeners change studentNotesList and then call
        // notifyDataSetChanged to redraw.
        studentNotesList=new ArrayList<>();
        studentNotesListAdapter=new ArrayAdapter<>(Student_Subject_Notes_List.this,android.R.layout.simple_list_item_1,studentNotesList);
        studentDashboardNotesListView.setAdapter(studentNotesListAdapter);
        // The path includes the current user's UID, so a signed-in user is required.
        // addValueEventListener keeps firing and sets the name again whenever it changes in the
        // database.
        nameReference = database.getReference().child("Users").child("Students").child(studentClass)
                .child("Student UserIds").child(mAuth.getCurrentUser().getUid()).child("Student Name");
        nameListener = nameReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Object value = snapshot.getValue();
                setStudentName(value != null ? value.toString() : "");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Each child key under the subject node becomes one row. onChildAdded fires once for every
        // existing child when attached, then once for each new child, so rows appear in the order
        // Firebase delivers them.
        notesListener = database.getReference().child("Users").child("Students").child(studentClass).child(studentSubject).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                studentNotesList.add(snapshot.getKey());
                studentNotesListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                // Removal is by value, so it drops the first row equal to the removed key; changed
                // and moved events leave the list as it is.
                studentNotesList.remove(snapshot.getKey());
                studentNotesListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // The tapped row's text, a child key, goes out as "Chapter", so Notes_Date_Time_List
        // receives the chapter together with its class and subject.
        studentDashboardNotesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Student_Subject_Notes_List.this,Notes_Date_Time_List.class);
                intent.putExtra("Chapter",studentNotesList.get(position));
                intent.putExtra("Class_Name",studentClass);
                intent.putExtra("Subject_Name",studentSubject);
                startActivity(intent);

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nameReference.removeEventListener(nameListener);
        database.getReference().child("Users").child("Students").child(studentClass).child(studentSubject).removeEventListener(notesListener);
    }
}
