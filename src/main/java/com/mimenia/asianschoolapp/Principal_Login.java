/*
 * Signs the principal in with Firebase Authentication using email and password. On success it
 * replaces this screen with Principal_Choose_Class_Activity. principalLoginClick, the login
 * button's handler, marks blank fields with errors, then starts sign-in only when the typed email
 * equals MainActivity.principalEmail. The progress dialog is shown before the sign-in call and
 * dismissed on both success and failure. Any exception thrown in the handler shows a generic toast
 * instead.
 */
package com.mimenia.asianschoolapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class Principal_Login extends AppCompatActivity {
    EditText principalEmailEditText;

    EditText principalPasswordEditText;
    Button principalLoginButton;
    ImageView principalLoginImageView;
    FirebaseAuth mAuth;
    /**
     * Built once in onCreate and reused for every attempt; a tap outside it dismisses it.
     */
    ProgressDialog dialog;


    public void principalLoginClick(View view) {
        try {

            // Setting an error does not return from the method, so the email comparison below
            // still runs after these checks.
            if (principalEmailEditText.getText().toString().trim().equals("")) {
                principalEmailEditText.setError("Please Provide Email");
            } else if (principalPasswordEditText.getText().toString().trim().equals("")) {
                principalPasswordEditText.setError("Please Provide Password");
            } else if (principalEmailEditText.getText().toString().trim().equals("") && principalPasswordEditText.getText().toString().trim().equals("")) {
                principalPasswordEditText.setError("Provide Password");
                principalEmailEditText.setError("Provide Email Address");

            }

            // The comparison is exact and untrimmed, so spaces typed around the email make it
            // fail.
            if (!principalEmailEditText.getText().toString().equals(MainActivity.principalEmail)) {
                Toast.makeText(this, "Please Provide Valid Credentials", Toast.LENGTH_SHORT).show();

            } else {
                if (principalEmailEditText.getText().toString().equals(MainActivity.principalEmail)) {
                    dialog.show();


                    // Sign-in runs asynchronously and its result arrives in onComplete. The
                    // listener is scoped to this activity, so it is removed if the activity stops
                    // before the task finishes.
                    mAuth.signInWithEmailAndPassword(principalEmailEditText.getText().toString(),
                            principalPasswordEditText.getText().toString()).addOnCompleteListener(Principal_Login.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(Principal_Login.this, "Principal Login Successful", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                Intent intent = new Intent(Principal_Login.this, Principal_Choose_Class_Activity.class);
                                startActivity(intent);
                                // finish() removes the login screen from the back stack, so
                                // pressing back from the class chooser does not return here.
                                finish();

                            } else {
                                dialog.dismiss();
                                Toast.makeText(Principal_Login.this, "Principal Login Failed", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });

                }

            }
        } catch (Exception e) {
            Toast.makeText(this, "Error Occurred!,Please Try again.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal__login);
        setTitle("Principal Login");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mAuth = FirebaseAuth.getInstance();


        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setTitle("Loading");
        dialog.setMessage("Loading. Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(true);


        principalLoginImageView = findViewById(R.id.principalLoginImageView);
        principalEmailEditText = findViewById(R.id.principalEmailEditText);
        principalPasswordEditText = findViewById(R.id.principalPasswordEditText);
        principalLoginButton = findViewById(R.id.principalLoginButton);


    }


}
