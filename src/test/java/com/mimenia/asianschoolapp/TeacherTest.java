/*
 * Checks the teacher's login, which takes a class, a subject, an email, a password and a security
 * code, and the dashboard and logout that follow it.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TeacherTest extends AppTest {
    @Test
    public void loginOpensTheDashboardOfTheClassAndSubject() {
        teacher_Login login = teacherLogin("Class 11th (Arts)", "Geography", "teacher2@school.test", "teacher456", "1022");
        // After login, the display name holds the class and the subject joined by a dot.
        assertEquals("Class 11th (Arts).Geography", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertTrue(login.isFinishing());
        Teacher_Dashboard dashboard = follow(login, Teacher_Dashboard.class);
        assertEquals("Class : Class 11th (Arts)\nSubject : Geography", ((TextView) dashboard.findViewById(R.id.dashboardClassTextView)).getText().toString());
        // The dashboard names the teacher after the subject.
        assertEquals("Geography Teacher", dashboard.teacherName);
    }

    @Test
    public void loginWithAnotherSubjectsCodeIsRefused() {
        // The code accepted for Class 11th (Arts) Geography is refused for Class 9th English, and
        // nobody is left signed in.
        teacher_Login login = teacherLogin("Class 9th", "English", "teacher1@school.test", "teacher123", "1022");
        assertEquals("Invalid Security Code", ShadowToast.getTextOfLatestToast());
        assertNull(next(login));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aClassTapClearsTheSubjectPickedBefore() {
        teacher_Login login = start(teacher_Login.class, new android.content.Intent());
        tap(login, R.id.classSpinner, "Class 9th");
        tap(login, R.id.subjectSpinner, "Hindi Course A");
        tap(login, R.id.classSpinner, "Class 12th");
        // Choosing a class again clears the subject picked before.
        assertEquals("", ((TextView) login.findViewById(R.id.teacherChooseSubjectTextView)).getText().toString());
        type(login, R.id.teacherLoginEmailEditText, "teacher1@school.test");
        type(login, R.id.teacherLoginPasswordEditText, "teacher123");
        type(login, R.id.securityCodeEditText, "1002");
        click(login, R.id.teacherLoginButton);
        // A form whose other fields are filled is still refused for lack of a subject.
        assertEquals("Please Select Class and Subject", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void logoutFromTheDashboardSignsOutAndGoesHome() {
        Teacher_Dashboard dashboard = teacherDashboard("Class 10th", "Social Science");
        // Logging out from the dashboard menu signs out, finishes the dashboard and returns home.
        menu(dashboard, R.id.teacherLogout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(dashboard.isFinishing());
        follow(dashboard, MainActivity.class);
    }
}
