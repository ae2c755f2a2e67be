/*
 * Lets a teacher sign in by picking a class, then a subject, then entering an email, a password
 * and a security code. Picking a subject reads that subject's code once from the Firebase Realtime
 * Database under "Security Codes". The login click checks the typed code against that value before
 * it calls Firebase email/password sign-in. On success, the class and subject go into the user's
 * display name and are passed as extras to Teacher_Dashboard, and this screen finishes. Clicking a
 * class resets the subject, so the class has to be chosen first.
 */
package com.mimenia.asianschoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Screen state lives in fields because the list listeners, the database callback and the login
 * click run at different times and read each other's selections.
 */
public class teacher_Login extends AppCompatActivity {

    /**
     * Shown while sign-in runs and dismissed in both branches of the sign-in result.
     */
    ProgressDialog dialog;
    Button teacherLoginButton;
    EditText teacherLoginEmailEditText, teacherLoginPasswordEditText;
    EditText securityCodeEditText;

    /**
     * These are plain ListViews despite their names, so a selection arrives only through item
     * clicks.
     */
    ListView classSpinner, subjectSpinner;
    TextView teacherChooseClassTextView, teacherChooseSubjectTextView;
    /**
     * The adapters hold references to these lists, so the lists are changed in place and each
     * change is followed by notifyDataSetChanged.
     */
    ArrayList <String> classList, subjectList;
    ArrayAdapter classListAdapter, subjectListAdapter;

    FirebaseAuth mAuth;
    FirebaseDatabase database;

    /**
     * Both start empty, so the login click refuses to go on until both lists have been clicked,
     * and the class click empties teacherSubject again.
     */
    String teacherClass = "", teacherSubject = "";
    /**
     * Set to an empty string when the database node has no value. A blank typed code is rejected
     * earlier, so an empty stored code can never match.
     */
    String securityCode = "";

    /**
     * Validation runs in a fixed order and reports only the first problem: the selections as a
     * toast, then the email, password and security code as field errors.
     */
    public void teacherLoginClick(View view){

        try{
            if(teacherClass.trim().isEmpty() || teacherSubject.trim().isEmpty()){
                Toast.makeText(teacher_Login.this, "Please Select Class and Subject", Toast.LENGTH_SHORT).show();
            }else{
                if(teacherLoginEmailEditText.getText().toString().trim().isEmpty()){
                    teacherLoginEmailEditText.setError("Please Enter Email Address");
                } else if(teacherLoginPasswordEditText.getText().toString().trim().isEmpty()){
                    teacherLoginPasswordEditText.setError("Please Enter Password");
                } else if(securityCodeEditText.getText().toString().trim().isEmpty()){
                    securityCodeEditText.setError("Provide Your Security Code");
                } else {

                // The code is compared on the device against the value fetched for the chosen
                // subject, so a mismatch never reaches Firebase.
                try{
                    if(securityCodeEditText.getText().toString().trim().equals(securityCode)){

                        //Log the user in.
                        dialog.show();
                        // Emptiness was tested on trimmed text, but the raw field text is what
                        // gets sent. Passing the activity ties the listener to its lifecycle, so
                        // the callback is removed if the activity stops.
                        mAuth.signInWithEmailAndPassword(teacherLoginEmailEditText.getText().toString(), teacherLoginPasswordEditText.getText().toString()).addOnCompleteListener(teacher_Login.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if(task.isSuccessful()){
                                    //user is logged in.
                                    FirebaseUser user = mAuth.getCurrentUser();
                                    // Joins both selections into one display name with a dot, e.g.
                                    // "Class 10th" and "English" give "Class 10th.English".
                                    UserProfileChangeRequest userProfileChangeRequest = new UserProfileChangeRequest.Builder().setDisplayName(teacherClass+"."+teacherSubject).build();
                                    // The dashboard starts right after this call without waiting
                                    // for it, and the success toast appears only if the update
                                    // later succeeds.
                                    user.updateProfile(userProfileChangeRequest).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            if(task.isSuccessful()){
                                                Toast.makeText(teacher_Login.this, "Teacher Login Successful", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    dialog.dismiss();

                                    //Pass the selected class and subject on to the dashboard.
                                    Intent intent = new Intent(teacher_Login.this, Teacher_Dashboard.class);
                                    // Extras are keyed by plain strings, so the receiving screen
                                    // has to use exactly these names.
                                    intent.putExtra("Teacher_Class", teacherClass);
                                    intent.putExtra("Teacher_Subject", teacherSubject);
                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack, so
                                    // Back from the dashboard does not return here.
                                    finish();

                                }else{
                                    //login failed
                                    dialog.dismiss();
                                    Toast.makeText(teacher_Login.this, "Teacher Login Failed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }else{
                        Toast.makeText(teacher_Login.this, "Invalid Security Code", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    Toast.makeText(this, "Something Went Wrong! Try again", Toast.LENGTH_SHORT).show();
                }
                }
            }
        }catch (Exception e){
            // Anything thrown outside the inner try, such as from the checks above, is reported
            // with the same message as a missing selection.
            Toast.makeText(this, "Please Select Class and Subject", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher__login);
        setTitle("Teacher Login");

        // Pans the window so the focused field stays visible above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        dialog = new ProgressDialog(teacher_Login.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        // Tapping outside hides the dialog while sign-in keeps running, and the result callback
        // still dismisses it or navigates.
        dialog.setCanceledOnTouchOutside(true);

        classSpinner = findViewById(R.id.classSpinner);
        subjectSpinner = findViewById(R.id.subjectSpinner);

        teacherLoginEmailEditText = findViewById(R.id.teacherLoginEmailEditText);
        teacherLoginPasswordEditText = findViewById(R.id.teacherLoginPasswordEditText);
        teacherLoginButton = findViewById(R.id.teacherLoginButton);
        securityCodeEditText = findViewById(R.id.securityCodeEditText);

        teacherChooseClassTextView = findViewById(R.id.teacherChooseClassTextView);
        teacherChooseSubjectTextView = findViewById(R.id.teacherChooseSubjectTextView);

        classList = new ArrayList<>();
        subjectList = new ArrayList<>();
        classListAdapter = new ArrayAdapter(teacher_Login.this, android.R.layout.simple_list_item_1, classList);
        subjectListAdapter = new ArrayAdapter(teacher_Login.this, android.R.layout.simple_list_item_1, subjectList);

        classSpinner.setAdapter(classListAdapter);
        subjectSpinner.setAdapter(subjectListAdapter);

        // The order of these entries fixes the positions used by the class click's switch: 0 is
        // 9th, 1 is 10th, 2 is 11th, 3 is Arts and 4 is 12th.
        classList.clear();
        classList.add("Class 9th");
        classList.add("Class 10th");
        classList.add("Class 11th");
        classList.add("Class 11th (Arts)");
        classList.add("Class 12th");
        classListAdapter.notifyDataSetChanged();

        classSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(teacher_Login.this, classList.get(position), Toast.LENGTH_SHORT).show();
                // Changing class discards the old subject list and selection, so a subject picked
                // under another class cannot carry over.
                subjectList.clear();
                teacherSubject = "";
                teacherChooseSubjectTextView.setText("");
                teacherClass = classList.get(position);
                teacherChooseClassTextView.setText(teacherClass);
                // Positions 0 and 1 share the eight-subject set, positions 2 and 4 share the
                // eleven-subject set, and position 3 gets the five-subject set. Any other position
                // leaves the subject list empty.
                switch (position){
                    case 0: case 1: subjectList.add("English");
                                subjectList.add("Hindi Course A");
                                subjectList.add("Mathematics I");
                                subjectList.add("Physics I");
                                subjectList.add("Chemistry I");
                                subjectList.add("Biology I");
                                subjectList.add("Social Science");
                                subjectList.add("Computer Application");
                                subjectListAdapter.notifyDataSetChanged();
                                break;

                    case 2:  case 4: subjectList.add("English Core");
                                subjectList.add("Mathematics II");
                                subjectList.add("Physics II");
                                subjectList.add("Chemistry II");
                                subjectList.add("Biology II");
                                subjectList.add("Economics");
                                subjectList.add("Business Studies");
                                subjectList.add("Accountancy");
                                subjectList.add("Computer Science");
                                subjectList.add("Physical Education");
                                subjectList.add("Painting");
                                subjectListAdapter.notifyDataSetChanged();
                                break;

                    case 3: subjectList.add("English");
                                subjectList.add("Political Science");
                                subjectList.add("History");
                                subjectList.add("Geography");
                                subjectList.add("Sociology");
                                subjectListAdapter.notifyDataSetChanged();
                                break;
                }
            }
        });

        subjectSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes subjectList, which the class click filled, so it matches the
                // row the user tapped.
                teacherSubject = subjectList.get(position);
                Toast.makeText(teacher_Login.this, teacherSubject, Toast.LENGTH_SHORT).show();
                teacherChooseSubjectTextView.setText(teacherSubject);
                // The code is looked up by subject name alone, so "English" under Class 9th, Class
                // 10th and Arts all read the same node.
                database.getReference().child("Security Codes").child(teacherSubject).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Object value = snapshot.getValue();
                        // Whatever type is stored is turned into text with toString, so a numeric
                        // code is compared as its text form.
                        securityCode = value != null ? value.toString() : "";
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // On failure securityCode keeps whatever value it held before.
                        Toast.makeText(teacher_Login.this, "Error Getting Security Code", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
}
