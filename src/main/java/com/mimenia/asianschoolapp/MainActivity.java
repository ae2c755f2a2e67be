/*
 * Home screen that sends each button press either to a login screen or to the matching signed-in
 * area, based on the current Firebase Auth user. When the screen is created, the principal's
 * e-mail is read once from "Users"/"Principal"/"Email Id" into a static field, and the principal
 * and teacher routing compare against it. Teacher and student accounts are told apart by display
 * name: a name containing '.' is treated as "class.subject", and any other non-null name as a
 * student's class.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity {

    ImageView logo;
    /**
     * Static, so the loaded value is shared by every instance of this screen; it stays empty until
     * the database read in onCreate completes.
     */
    static String principalEmail = "";
    Button studentButton,teacherButton,principalButton;
    TextView appName,accessLevelTextView;
    String teacherClass,teacherSubject,studentClass;
    FirebaseDatabase database;
    FirebaseAuth mAuth;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_about_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        if(item.getItemId() == R.id.aboutInfo){
            Intent intent = new Intent(MainActivity.this,About_Activity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }


    // Teacher accounts use a display name of the form "class.subject"; the principal's has none
    public Boolean displayNameCheck(String displayName){
        // A null name counts as having no dot, so a user without a display name fails the check;
        // for example, "10.Math" passes and "10" does not.
        if(displayName != null && displayName.contains(".")){
            return true;
        }
        return false;
    }

    public void student(View view) {
        // A signed-in user goes straight to the subject list only if the display name lacks '.',
        // and that name is passed on as the class. No user, no name, or a teacher-style name leads
        // to the student login instead.
        if(mAuth.getCurrentUser() == null || mAuth.getCurrentUser().getDisplayName() == null || displayNameCheck(mAuth.getCurrentUser().getDisplayName())){
            Intent intent = new Intent(this, StudentLoginSignup.class);
            startActivity(intent);
        }
        else {
            studentClass = mAuth.getCurrentUser().getDisplayName();
            Intent intent = new Intent(getApplicationContext(), Subject_Activity.class);
            intent.putExtra("Class_Name", studentClass);
            startActivity(intent);
        }
    }

    public void teacher(View view) {
        // Falls back to the teacher login when no one is signed in, the display name has no '.',
        // or the user's e-mail equals principalEmail.
        if(mAuth.getCurrentUser() == null || !displayNameCheck(mAuth.getCurrentUser().getDisplayName()) || mAuth.getCurrentUser().getEmail().equals(principalEmail)) {
            Intent intent = new Intent(this, teacher_Login.class);
            startActivity(intent);
        }
        else {
            String str = mAuth.getCurrentUser().getDisplayName();
            // Splits at the first '.', so "10.Math" gives class "10" and subject "Math", and any
            // further dots stay in the subject.
            int index = str.indexOf(".");
            teacherClass = str.substring(0, index);
            teacherSubject = str.substring(index + 1, str.length());
            Intent intent = new Intent(this , Teacher_Dashboard.class);
            intent.putExtra("Teacher_Class",teacherClass);
            intent.putExtra("Teacher_Subject" , teacherSubject);
            startActivity(intent);
        }
    }

    public void principal(View view){
        // An empty principalEmail means the read in onCreate has not delivered a value yet, so the
        // press only shows a notice instead of routing.
        if(principalEmail.equals("")){
            Toast.makeText(this, "Fetching Details", Toast.LENGTH_SHORT).show();
        }
        else {
            if (mAuth.getCurrentUser() == null || !mAuth.getCurrentUser().getEmail().equals(principalEmail)) {
                Intent intent = new Intent(this, Principal_Login.class);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(this, Principal_Choose_Class_Activity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle("Home Page");
        logo = findViewById(R.id.logo);
        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        studentButton   =    findViewById(R.id.studentButton);
        teacherButton   =    findViewById(R.id.teacherButton);
        principalButton =    findViewById(R.id.principalButton);
        appName = findViewById(R.id.appName);
        accessLevelTextView = findViewById(R.id.accessLevelTextView);

        database.getReference().child("Users").child("Principal").child("Email Id").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                principalEmail = dataSnapshot.getValue().toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
}
