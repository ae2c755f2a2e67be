/*
 * Gates student sign-in behind a shared security code that is read live from the database node
 * "Security Codes/student", then signs in with Firebase email/password auth. On success it opens
 * Subject_Activity with the account's display name as the class. onCreate registers the value
 * listener whose callback fills `code`, and studentLoginClick will not sign in until that field is
 * non-empty and equals the typed code. onDestroy detaches the listener from the same path.
 */
package com.mimenia.asianschoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class StudentLoginSignup extends AppCompatActivity {
    EditText studentEmailEditText, studentPasswordEditText, studentLoginCodeEditText;
    Button studentLoginButton;
    TextView studentSignupTextView;
    FirebaseDatabase database;
    FirebaseAuth mAuth;
    String currentUserUUID;
    ProgressDialog dialog;
    /**
     * Filled from the signed-in account's display name, which StudentSignUp sets to the chosen
     * class.
     */
    String studentClass = "";
    /**
     * Stays empty until the first onDataChange arrives, so an empty value means the code has not
     * been fetched yet and login is held back.
     */
    String code = "";
    /**
     * Kept so onDestroy can detach this exact listener instance.
     */
    ValueEventListener codeListener;

    /**
     * The View parameter fits a click-handler signature. The sign-up screen is started without
     * finishing this one, so back returns here.
     */
    public void studentSignUp(View v)
    {
        Intent in = new Intent(StudentLoginSignup.this,StudentSignUp.class);
        startActivity(in);
    }

    public void studentLoginClick(View v)
    {
        // While the code is still empty the user is told to wait, rather than having the input
        // compared against an empty string.
        if(code.trim().isEmpty())
        {
            Toast.makeText(StudentLoginSignup.this,"Fetching Details",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The typed code is trimmed and then compared exactly and case-sensitively with the
            // fetched value.
            if(studentLoginCodeEditText.getText().toString().trim().equals(code))
            {
                // The fields are checked in order, so each click flags only the first empty field.
                if(studentEmailEditText.getText().toString().trim().isEmpty())
                {
                    studentEmailEditText.setError("Please Enter Email");
                }
                else if(studentPasswordEditText.getText().toString().trim().isEmpty())
                {
                    studentPasswordEditText.setError("Please Enter Password");
                }
                else {
                    // The dialog is shown before the asynchronous call, and each branch of the
                    // callback dismisses it.
                    dialog.show();
                    // Email and password are sent untrimmed, even though emptiness was tested on
                    // trimmed text. Passing the activity scopes the callback to this activity's
                    // lifecycle.
                    mAuth.signInWithEmailAndPassword(studentEmailEditText.getText().toString(), studentPasswordEditText.getText().toString()).addOnCompleteListener(StudentLoginSignup.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(StudentLoginSignup.this, "Student Login Successful", Toast.LENGTH_SHORT).show();
                                FirebaseUser user = mAuth.getCurrentUser();
                                // The display name carries the class, so the next screen receives
                                // the class chosen at sign-up.
                                studentClass = user.getDisplayName();
                                dialog.dismiss();
                                Intent goToSubject_Activity = new Intent(getApplicationContext(), Subject_Activity.class);
                                goToSubject_Activity.putExtra("Class_Name", studentClass);
                                startActivity(goToSubject_Activity);
                                // Finishing removes the login screen from the back stack.
                                finish();
                            } else {
                                dialog.dismiss();
                                // Failures that are not auth errors, such as network errors, show
                                // the exception message and return before the error-code switch.
                                if (!(task.getException() instanceof FirebaseAuthException)) {
                                    Toast.makeText(StudentLoginSignup.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Error codes not matched here leave only the dismissed dialog and
                                // show no message.
                                switch (((FirebaseAuthException) task.getException()).getErrorCode()) {
                                    case "ERROR_INVALID_EMAIL":
                                        studentEmailEditText.setError("Invalid Email Address.");
                                        break;

                                    case "ERROR_WRONG_PASSWORD":
                                        studentPasswordEditText.setError("Wrong Password.");
                                        break;

                                    case "ERROR_USER_NOT_FOUND":
                                        studentEmailEditText.setError("User does not exist.");
                                        break;

                                    case "ERROR_WEAK_PASSWORD":
                                        studentPasswordEditText.setError("Invalid Password.");
                                        break;
                                }
                            }
                        }
                    });
                }
            }
            else
            {
                Toast.makeText(StudentLoginSignup.this,"Invalid Security Code",Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_login_signup);
        setTitle("Student's Login");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        // Tapping outside hides the dialog, but the sign-in request still completes and its
        // callback still runs.
        dialog.setCanceledOnTouchOutside(true);
        studentEmailEditText = findViewById(R.id.studentEmailEditText);
        studentPasswordEditText = findViewById(R.id.studentPasswordEditText);
        studentLoginButton = findViewById(R.id.studentLoginButton);
        studentSignupTextView = findViewById(R.id.studentSignupTextView);
        studentLoginCodeEditText = findViewById(R.id.studentLoginCodeEditText);
        // addValueEventListener delivers the current value once and again on every change, so
        // `code` follows updates while the screen is open.
        codeListener = database.getReference().child("Security Codes").child("student").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // toString turns a numeric stored value into text, so it can be compared with the
                // typed string.
                code = dataSnapshot.getValue().toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(StudentLoginSignup.this,"Error in Fetching Security Code, Try Again!",Toast.LENGTH_SHORT).show();
            }
        });
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching at the same path stops callbacks from reaching a destroyed activity.
        database.getReference().child("Security Codes").child("student").removeEventListener(codeListener);
    }


}
