/*
 * Shows the subjects of the class passed in as "Class_Name" and opens the notes list for the
 * subject that is tapped. Subject names are fixed in code and chosen by exact string match on the
 * class name. A one-time Firebase read fetches the signed-in student's name into studentName. The
 * options menu offers an about page and sign-out, which returns to MainActivity and closes this
 * screen.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Subject_Activity extends AppCompatActivity {
    TextView subjectListTextView;
    ListView subjectListView;
    ArrayList<String> subjectArrayList;
    ArrayAdapter<String> subjectArrayAdapter;
    FirebaseDatabase database;
    FirebaseAuth mAuth;
    String className;
    /**
     * Starts empty so it is not null before the single read below completes.
     */
    String studentName="";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.raw, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() after starting MainActivity removes this screen from the back stack, so Back
        // does not land on it after sign-out.
        if(item.getItemId()==R.id.logout){
            mAuth.signOut();
            Intent logoutIntent=new Intent(Subject_Activity.this,MainActivity.class);
            startActivity(logoutIntent);
            finish();
        }
        else if(item.getItemId()==R.id.about){
            Intent aboutIntent=new Intent(Subject_Activity.this,About_Activity.class);
            startActivity(aboutIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_);
        setTitle("Subject List");
        mAuth=FirebaseAuth.getInstance();
        database=FirebaseDatabase.getInstance();
        Intent intent = getIntent();
        className = intent.getStringExtra("Class_Name");
        // Shows the received class name briefly, so a missing or unexpected value is visible at
        // once.
        Toast.makeText(this, className, Toast.LENGTH_SHORT).show();
        subjectListTextView = findViewById(R.id.subjectListTextView);
        subjectListView = findViewById(R.id.subjectsListView);
        subjectArrayList = new ArrayList<>();
        subjectArrayAdapter = new ArrayAdapter<>(Subject_Activity.this, android.R.layout.simple_list_item_1, subjectArrayList);
        subjectListView.setAdapter(subjectArrayAdapter);
        subjectArrayList.clear();
        // addListenerForSingleValueEvent reads the name once and then detaches. The path includes
        // the current UID, so a signed-in user is required. On failure only a Toast is shown and
        // studentName stays empty.
        database.getReference().child("Users").child("Students").child(className)
                .child("Student UserIds").child(mAuth.getCurrentUser().getUid()).child("Student Name")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Object value=snapshot.getValue();
                        studentName=value!=null?value.toString():"";
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Toast.makeText(Subject_Activity.this,"Something Went Wrong!",Toast.LENGTH_SHORT).show();
                    }
                });

        // Matching is exact and case-sensitive. "Class 11th" gets this list, while "Class 11th
        // (Arts)" has its own branch. Any other class name leaves the list empty, so there is
        // nothing to tap.
        if(className.equals("Class 12th") || className.equals("Class 11th")){
            subjectArrayList.add("English Core");
            subjectArrayList.add("Mathematics II");
            subjectArrayList.add("Physics II");
            subjectArrayList.add("Chemistry II");
            subjectArrayList.add("Biology II");
            subjectArrayList.add("Economics");
            subjectArrayList.add("Business Studies");
            subjectArrayList.add("Accountancy");
            subjectArrayList.add("Computer Science");
            subjectArrayList.add("Physical Education");
            subjectArrayList.add("Painting");

            // Each branch fills the backing list and then calls notifyDataSetChanged once, because
            // the adapter was attached before the rows were added.
            subjectArrayAdapter.notifyDataSetChanged();
        }
        else if(className.equals("Class 10th") || className.equals("Class 9th")){
            subjectArrayList.add("English");
            subjectArrayList.add("Hindi Course A");
            subjectArrayList.add("Mathematics I");
            subjectArrayList.add("Physics I");
            subjectArrayList.add("Chemistry I");
            subjectArrayList.add("Biology I");
            subjectArrayList.add("Social Science");
            subjectArrayList.add("Computer Application");

            subjectArrayAdapter.notifyDataSetChanged();

        }
        else if(className.equals("Class 11th (Arts)")){
            subjectArrayList.add("English");
            subjectArrayList.add("Political Science");
            subjectArrayList.add("History");
            subjectArrayList.add("Geography");
            subjectArrayList.add("Sociology");
            subjectArrayAdapter.notifyDataSetChanged();
        }
        // Student_Subject_Notes_List uses the forwarded subject string as a database path segment
        // under the class, so chapters appear only if these names equal the node names stored
        // there.
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Subject_Activity.this,Student_Subject_Notes_List.class);
                intent.putExtra("Class_Name",className);
                intent.putExtra("Subject_Name",subjectArrayList.get(position));
                startActivity(intent);
            }
        });
    }
}
