/*
 * Checks the principal's path from the home screen: a login that refuses other accounts, a chooser
 * that needs both a class and a subject, and the teacher dashboard it then opens under the name
 * "Principal". It also checks two more things: the home screen skips the login for a principal who
 * is already signed in, and picking a class again clears the subject.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrincipalTest extends AppTest {
    /**
     * Presses login without checking the outcome. Callers assert the toast or follow to the next
     * screen.
     */
    static Principal_Login login(MainActivity home, String email, String password) {
        click(home, R.id.principalButton);
        Principal_Login login = follow(home, Principal_Login.class);
        type(login, R.id.principalEmailEditText, email);
        type(login, R.id.principalPasswordEditText, password);
        click(login, R.id.principalLoginButton);
        return login;
    }

    @Test
    public void principalChoosesAClassAndSubjectAndSeesItsDashboard() {
        MainActivity home = start(MainActivity.class, new Intent());
        // A teacher's email and password are refused on this screen.
        Principal_Login refused = login(home, "teacher1@school.test", "teacher123");
        assertEquals("Please Provide Valid Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(next(refused));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        Principal_Choose_Class_Activity choose = follow(login(home, "principal@school.test", "principal123"), Principal_Choose_Class_Activity.class);
        click(choose, R.id.principalSubjectClassSubmitButton);
        assertEquals("Please Select Class and Subject", ShadowToast.getTextOfLatestToast());
        assertNull(next(choose));
        tap(choose, R.id.principalClassSpinner, "Class 12th");
        tap(choose, R.id.principalSubjectSpinner, "Computer Science");
        click(choose, R.id.principalSubjectClassSubmitButton);
        Teacher_Dashboard dashboard = follow(choose, Teacher_Dashboard.class);
        // The dashboard header names the class and the subject on two lines.
        assertEquals("Class : Class 12th\nSubject : Computer Science", ((TextView) dashboard.findViewById(R.id.dashboardClassTextView)).getText().toString());
        assertEquals("Principal", dashboard.teacherName);

        // With the principal still signed in, the principal button leads straight to the chooser.
        // The student and teacher buttons still lead to their login screens.
        click(home, R.id.principalButton);
        follow(home, Principal_Choose_Class_Activity.class);
        click(home, R.id.studentButton);
        follow(home, StudentLoginSignup.class);
        click(home, R.id.teacherButton);
        follow(home, teacher_Login.class);
    }

    @Test
    public void aClassTapClearsTheSubjectPickedBefore() {
        Principal_Choose_Class_Activity choose = start(Principal_Choose_Class_Activity.class, new Intent());
        tap(choose, R.id.principalClassSpinner, "Class 9th");
        tap(choose, R.id.principalSubjectSpinner, "Hindi Course A");
        // Choosing a class again clears the subject picked for the old one, so submit is refused
        // as if no subject had been picked.
        tap(choose, R.id.principalClassSpinner, "Class 12th");
        assertEquals("", ((TextView) choose.findViewById(R.id.principalChooseSubjectTextView)).getText().toString());
        click(choose, R.id.principalSubjectClassSubmitButton);
        assertEquals("Please Select Class and Subject", ShadowToast.getTextOfLatestToast());
        assertNull(next(choose));
    }
}
