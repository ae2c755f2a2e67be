/*
 * Registers a new student after checking the same shared security code. Email, password, name and
 * exactly one class picked across two radio groups are required. A Firebase Auth account is then
 * created, email and name are written under Users/Students/<class>/Student UserIds/<uid>, and the
 * class is stored as the account's display name, which the login screen reads back. The two radio
 * listeners keep `studentClass` current and keep only one group checked. onCreate starts the code
 * listener, onDestroy removes it, and signupFunction ends the flow by opening Subject_Activity.
 */
package com.mimenia.asianschoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class StudentSignUp extends AppCompatActivity {
    EditText studentSignUpEmailEditText, studentSignupPasswordEditText, studentNameEditText, studentSignUpCodeEditText;
    Button studentSignUpButton;
    TextView chooseClassTextView;
    FirebaseDatabase database;
    FirebaseAuth mAuth;
    RadioGroup rg1, rg2;
    /**
     * Null until a radio button is checked, and null is treated as "no class chosen".
     */
    String studentClass;
    ProgressDialog dialog;
    /**
     * Empty until the database listener delivers the code, and while empty the signup button only
     * shows a wait message.
     */
    String code ="";
    ValueEventListener codeListener;
    // Checking a class in one group clears the other group without re-triggering its listener
    public RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int checkedId) {
            // A checkedId of -1 means this group was just cleared, so only a real selection clears
            // the other group.
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
                Log.e("XXX2", "do the work");

            }
            // The class is the checked button's label text. That label later becomes both a
            // database path segment and the account display name.
            RadioButton radio_button = findViewById(checkedId);
            studentClass = radio_button.getText().toString();
            Toast.makeText(getApplicationContext(), studentClass, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Mirror of listener1 for the second group, detaching listener1 while it clears the first
     * group.
     */
    public RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int checkedId) {
            if (checkedId != -1) {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
                Log.e("XXX2", "do the work");
            }
            RadioButton radio_button = findViewById(checkedId);
            studentClass = radio_button.getText().toString();
            Toast.makeText(getApplicationContext(), studentClass, Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Dismisses the dialog, passes the class on, and finishes so back does not return to sign-up.
     * It is called without waiting for the database writes or the profile update.
     */
    public void signupFunction() {
        dialog.dismiss();
        Intent goToSubject_Activity = new Intent(StudentSignUp.this, Subject_Activity.class);
        goToSubject_Activity.putExtra("Class_Name", studentClass);
        startActivity(goToSubject_Activity);
        finish();
    }


    public void studentSignup(View v) {

        // Same guard as on login: an empty code means it has not been fetched yet.
        if(code.trim().isEmpty())
        {
            Toast.makeText(StudentSignUp.this,"Fetching Details",Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (studentSignUpCodeEditText.getText().toString().trim().equals(code)) {
            // This chain reports only the first missing input. The separate condition below
            // re-checks all four before an account is created.
            if (studentSignUpEmailEditText.getText().toString().trim().isEmpty()) {
                studentSignUpEmailEditText.setError("Please Enter Email Address");
            } else if (studentSignupPasswordEditText.getText().toString().trim().isEmpty()) {
                studentSignupPasswordEditText.setError("Please Enter Password");
            } else if (studentNameEditText.getText().toString().trim().isEmpty()) {
                studentNameEditText.setError("Please Enter Name");
            } else if (studentClass == null) {
                Toast.makeText(StudentSignUp.this, "Please Choose Your Class", Toast.LENGTH_SHORT).show();
            }
            // Every one of the four inputs must be present, with text fields tested after
            // trimming. Otherwise nothing is sent and the error set above is all the user sees.
            if (studentClass != null && !studentNameEditText.getText().toString().trim().isEmpty() && !studentSignUpEmailEditText.getText().toString().trim().isEmpty() && !studentSignupPasswordEditText.getText().toString().trim().isEmpty()) {
                // This catch covers only exceptions thrown while starting the request.
                // Asynchronous failures arrive through the task in the callback.
                try {
                    dialog.show();
                    mAuth.createUserWithEmailAndPassword(studentSignUpEmailEditText.getText().toString(), studentSignupPasswordEditText.getText().toString()).addOnCompleteListener(StudentSignUp.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // The new account's uid is nested under the class label, so each
                                // student is stored under the class chosen at sign-up.
                                DatabaseReference nodeRefClass = database.getReference().child("Users").child("Students").child(studentClass).child("Student UserIds").child(task.getResult().getUser().getUid());
                                // The two writes are separate and not awaited, so navigation can
                                // happen before they reach the server.
                                nodeRefClass.child("Email Ids").setValue(studentSignUpEmailEditText.getText().toString());
                                nodeRefClass.child("Student Name").setValue(studentNameEditText.getText().toString());
                                Toast.makeText(StudentSignUp.this, "Sign-Up Successful", Toast.LENGTH_SHORT).show();
                                FirebaseUser user = mAuth.getCurrentUser();
                                // Storing the class as display name is what lets the login screen
                                // recover it without a database read.
                                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(studentClass).build();
                                // The profile callback is not tied to the activity, so its toast
                                // can appear after signupFunction has already finished this
                                // screen.
                                user.updateProfile(profileUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            Toast.makeText(StudentSignUp.this, "Class Setup Successful", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                signupFunction();
                            } else if (!task.isSuccessful()) {
                                dialog.dismiss();
                                try {
                                    // Rethrowing the task's exception lets the catch clauses
                                    // choose by type. FirebaseAuthWeakPasswordException extends
                                    // FirebaseAuthInvalidCredentialsException, so the
                                    // weak-password clause must come first to be reached.
                                    throw task.getException();
                                } catch (FirebaseAuthWeakPasswordException e) {
                                    // Weak password
                                    studentSignupPasswordEditText.setError(getString(R.string.error_weak_password));
                                    studentSignupPasswordEditText.requestFocus();

                                } catch (FirebaseAuthInvalidCredentialsException e) {
                                    // Invalid email
                                    studentSignUpEmailEditText.setError(getString(R.string.error_invalid_email));
                                    studentSignUpEmailEditText.requestFocus();

                                } catch (FirebaseAuthUserCollisionException e) {
                                    // Email already in use

                                    studentSignUpEmailEditText.setError(getString(R.string.error_user_exists));
                                    studentSignUpEmailEditText.requestFocus();

                                } catch (Exception e) {
                                    // Any other failure, such as a network error, shows its
                                    // message in a toast.
                                    Toast.makeText(StudentSignUp.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    Toast.makeText(StudentSignUp.this, "Sign-Up Failed, Try again!", Toast.LENGTH_SHORT).show();
                }
            }
        }
            else
            {
                Toast.makeText(StudentSignUp.this,"Invalid Security Code",Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_sign_up);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("Student Sign-up");
        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(true);
        studentSignUpEmailEditText = findViewById(R.id.studentSignupEmailEditText);
        studentSignupPasswordEditText = findViewById(R.id.studentSignUpPassword);
        studentSignUpButton = findViewById(R.id.studentSignupButton);
        chooseClassTextView = findViewById(R.id.chooseClassTextView);
        studentNameEditText = findViewById(R.id.studentNameEditText);
        studentSignUpCodeEditText = findViewById(R.id.studentSignUpCodeEditTextView);
        rg1 = findViewById(R.id.radioGroup1);
        rg2 = findViewById(R.id.radioGroup2);
        // Both groups start unchecked so no class is preselected. Clearing them before the
        // listeners are attached fires no callbacks, so `studentClass` stays null.
        rg1.clearCheck();
        rg2.clearCheck();
        rg1.setOnCheckedChangeListener(listener1);
        rg2.setOnCheckedChangeListener(listener2);
        // Same live code listener as on login, so `code` tracks changes to the shared value.
        codeListener = database.getReference().child("Security Codes").child("student").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                code = dataSnapshot.getValue().toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                    Toast.makeText(StudentSignUp.this,"Error in Fetching Security Code, Try Again!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate from the same path.
        database.getReference().child("Security Codes").child("student").removeEventListener(codeListener);
    }
}
