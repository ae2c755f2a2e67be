/*
 * Gives a teacher a view of one class and subject. It lists the same chapter keys students see
 * under Users/Students/<class>/<subject>, and routes to notes sharing, chat, homework, attendance
 * and chapter screens. Class and subject arrive as "Teacher_Class" and "Teacher_Subject" but go to
 * most screens as "Class_Name" and "Subject_Name"; only Chapter_List gets the teacher keys.
 * teacherName is built locally at the end of onCreate, not read from the database, and chat and
 * homework receive it as the user name.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class Teacher_Dashboard extends AppCompatActivity {
    TextView teacherDashboardClassTextView;
    ListView teacherNotesListView;
    Button shareNotesButton;
    FirebaseAuth mAuth;
    FirebaseDatabase database;
    ArrayList<String> teacherNotesList;
    ArrayAdapter<String> teacherNotesAdapter;
    String teacherClass;
    String teacherSubject;
    ImageView teacherChatIcon;
    ChildEventListener notesListener;
    /**
     * Empty until onCreate finishes; the chat and homework guards treat an empty name as not
     * ready.
     */
    String teacherName="";
    public void setTeacherName(String teacherName){
        this.teacherName=teacherName;
    }
    /**
     * Once onCreate has run, teacherName is "Principal" or the subject followed by " Teacher", so
     * the Toast branch shows only while it is still empty.
     */
    public void redirectChatClick(View view){
        if(!teacherName.trim().isEmpty()) {
            Intent intent = new Intent(Teacher_Dashboard.this, Chat_Activity.class);
            intent.putExtra("Class_Name", teacherClass);
            intent.putExtra("Subject_Name", teacherSubject);
            intent.putExtra("User_Name", teacherName);
            startActivity(intent);
        }else{
            Toast.makeText(this,"Fetching Chats",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * No name check here; Chapter_List needs only class and subject, sent under the
     * teacher-specific keys.
     */
    public void shareNotesClick(View view){
        Intent intent=new Intent(Teacher_Dashboard.this,Chapter_List.class);
        intent.putExtra("Teacher_Class",teacherClass);
        intent.putExtra("Teacher_Subject",teacherSubject);
        startActivity(intent);
   }
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.teacher_menu,menu);

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Logout signs out and finishes this screen after starting MainActivity. The attendance item
     * needs no name, so it is not guarded. Every branch still returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId()==R.id.teacherLogout){
            mAuth.signOut();
            Intent intent=new Intent(Teacher_Dashboard.this,MainActivity.class);
            startActivity(intent);
            finish();
        }
        else if(item.getItemId()==R.id.teacherAbout){
            Intent intent=new Intent(Teacher_Dashboard.this,About_Activity.class);
            startActivity(intent);
        }
        else if(item.getItemId()==R.id.teacherHomeworkDashboard){
            if(!teacherName.trim().isEmpty()){
            Intent intent=new Intent(Teacher_Dashboard.this,Teacher_Homework_Dashboard.class);
            intent.putExtra("Class_Name",teacherClass);
            intent.putExtra("Subject_Name",teacherSubject);
            intent.putExtra("User_Name",teacherName);
            startActivity(intent);}
            else{
                Toast.makeText(this,"Fetching Homework Details",Toast.LENGTH_SHORT).show();
        }
        }
        else if(item.getItemId()==R.id.checkAttendance){
            Intent intent=new Intent(Teacher_Dashboard.this,DateWise_Attendance.class);
            intent.putExtra("Class_Name",teacherClass);
            intent.putExtra("Subject_Name",teacherSubject);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher__dashboard);
        setTitle("Teacher Dashboard");
        teacherDashboardClassTextView=findViewById(R.id.dashboardClassTextView);
        teacherNotesListView=findViewById(R.id.teacherNotesListView);
        shareNotesButton=findViewById(R.id.shareNotesButton);
        teacherChatIcon=findViewById(R.id.teacherChatIcon);
        teacherNotesList=new ArrayList<>();
        teacherNotesAdapter=new ArrayAdapter<>(Teacher_Dashboard.this,android.R.layout.simple_list_item_1,teacherNotesList);
        teacherNotesListView.setAdapter(teacherNotesAdapter);
        mAuth=FirebaseAuth.getInstance();
        database=FirebaseDatabase.getInstance();
        Intent intent=getIntent();
        teacherClass=intent.getStringExtra("Teacher_Class");
        teacherSubject=intent.getStringExtra("Teacher_Subject");

        teacherDashboardClassTextView.setText("Class : "+teacherClass+"\nSubject : "+teacherSubject);
        // Same node as the student notes list, so chapters stored for the class show up here as
        // rows. When attached, existing children are delivered first, then new ones.
        notesListener = database.getReference().child("Users").child("Students").child(teacherClass).child(teacherSubject).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                teacherNotesList.add(snapshot.getKey());
                teacherNotesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {
                // Removal by value drops the first row equal to the removed key; changed and moved
                // events do not touch the list.
                teacherNotesList.remove(snapshot.getKey());
                teacherNotesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Forwards the tapped chapter key with class and subject under the student-side keys, the
        // same extras Student_Subject_Notes_List sends to Notes_Date_Time_List.
        teacherNotesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Teacher_Dashboard.this,Notes_Date_Time_List.class);
                intent.putExtra("Chapter",teacherNotesList.get(position));
                intent.putExtra("Class_Name",teacherClass);
                intent.putExtra("Subject_Name",teacherSubject);
                startActivity(intent);
            }
        });
        // Compares the signed-in account's email with MainActivity.principalEmail. A match names
        // the user "Principal"; otherwise the name is built from the subject, so a "Physics II"
        // teacher becomes "Physics II Teacher". This runs within onCreate, so the name is set
        // before any click is handled.
        if(mAuth.getCurrentUser().getEmail().equals(MainActivity.principalEmail)){
            setTeacherName("Principal");
        }
        else{
            setTeacherName(teacherSubject+" Teacher");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.getReference().child("Users").child("Students").child(teacherClass).child(teacherSubject).removeEventListener(notesListener);
    }
}
