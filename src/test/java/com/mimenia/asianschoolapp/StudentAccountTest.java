/*
 * Checks student sign-up, login and logout against the in-memory Firebase stubs. signUp, inherited
 * from AppTest, and login fill their forms and press the button without checking the outcome.
 * error reads the message a form set on one field. The tests follow each successful form to the
 * subject list of the student's class, and check that refused attempts leave nobody signed in.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StudentAccountTest extends AppTest {
    static StudentLoginSignup login(String email, String password, String code) {
        StudentLoginSignup login = start(StudentLoginSignup.class, new Intent());
        type(login, R.id.studentEmailEditText, email);
        type(login, R.id.studentPasswordEditText, password);
        type(login, R.id.studentLoginCodeEditText, code);
        click(login, R.id.studentLoginButton);
        return login;
    }

    /**
     * Null means the field shows no error.
     */
    static CharSequence error(android.app.Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    @Test
    public void signUpMakesTheAccountAndRecordAndOpensTheClassSubjects() {
        StudentLoginSignup login = start(StudentLoginSignup.class, new Intent());
        click(login, R.id.studentSignupTextView);
        // The sign-up link only starts StudentSignUp. The tests fill that form through signUp
        // instead.
        assertEquals(StudentSignUp.class.getName(), next(login).getComponent().getClassName());

        StudentSignUp signUp = signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 11th (Arts)");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Sign-up stores the chosen class as the account's display name.
        assertEquals("Class 11th (Arts)", user.getDisplayName());
        // The student's record sits under the class, keyed by the new account's uid.
        String record = "Users/Students/Class 11th (Arts)/Student UserIds/" + user.getUid();
        assertEquals("ravi@school.test", stored(record + "/Email Ids"));
        assertEquals("Ravi", stored(record + "/Student Name"));
        Subject_Activity subjects = follow(signUp, Subject_Activity.class);
        // This is the Class 11th (Arts) list in the order shown. A changed subject set or order
        // fails this check.
        assertEquals("[English, Political Science, History, Geography, Sociology]", rows(subjects, R.id.subjectsListView).toString());
    }

    @Test
    public void signUpWithAWrongCodeOrNoClassMakesNoAccount() {
        StudentSignUp signUp = signUp("Ravi", "ravi@school.test", "secret1", "1111", "Class 9th");
        // A wrong security code is refused with a toast, and no account is made, as checked below.
        assertEquals("Invalid Security Code", ShadowToast.getTextOfLatestToast());
        StudentSignUp noClass = signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "");
        // An empty class is refused the same way.
        assertEquals("Please Choose Your Class", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(next(signUp));
        assertNull(next(noClass));
    }

    @Test
    public void aStudentWhoseNameIsGoneStillReachesTheNotes() {
        StudentSignUp signUp = signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 9th");
        // Writing null removes the name node from the stub tree, as if the record had lost it.
        FirebaseDatabase.getInstance().getReference().child("Users/Students/Class 9th/Student UserIds")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("Student Name").setValue(null);
        Subject_Activity subjects = follow(signUp, Subject_Activity.class);
        tap(subjects, R.id.subjectsListView, "English");
        Student_Subject_Notes_List notes = follow(subjects, Student_Subject_Notes_List.class);
        click(notes, R.id.studentChatIcon);
        // The chat icon still answers with its toast though the name is gone.
        assertEquals("Fetching Chats", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpErrorsMarkTheirField() {
        signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 9th");
        // Signing out first means the second sign-up meets a taken email, not an already signed-in
        // user.
        FirebaseAuth.getInstance().signOut();
        StudentSignUp taken = signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 9th");
        // Sign-up errors come from string resources and land on the field they concern: the email
        // field for a taken or malformed address, the password field for one under six characters.
        assertEquals(taken.getString(R.string.error_user_exists), error(taken, R.id.studentSignupEmailEditText));
        StudentSignUp weak = signUp("Mira", "mira@school.test", "abc", STUDENT_CODE, "Class 9th");
        assertEquals(weak.getString(R.string.error_weak_password), error(weak, R.id.studentSignUpPassword));
        StudentSignUp malformed = signUp("Mira", "mira-at-school", "secret1", STUDENT_CODE, "Class 9th");
        assertEquals(malformed.getString(R.string.error_invalid_email), error(malformed, R.id.studentSignupEmailEditText));
        // The failed sign-ups after sign-out leave nobody signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void loginOpensTheSubjectsOfTheStudentsClass() {
        signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 12th");
        // Signing out makes the login below start with no current user.
        FirebaseAuth.getInstance().signOut();
        StudentLoginSignup login = login("ravi@school.test", "secret1", STUDENT_CODE);
        assertEquals("Student Login Successful", ShadowToast.getTextOfLatestToast());
        // A successful login finishes the login screen, so Back does not return to it.
        assertTrue(login.isFinishing());
        Subject_Activity subjects = follow(login, Subject_Activity.class);
        // The subject screen gets the class the student signed up with.
        assertEquals("Class 12th", subjects.className);
        assertTrue(rows(subjects, R.id.subjectsListView).contains("Computer Science"));
    }

    @Test
    public void loginErrorsMarkTheirField() {
        signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 12th");
        FirebaseAuth.getInstance().signOut();
        StudentLoginSignup wrongPassword = login("ravi@school.test", "secret2", STUDENT_CODE);
        // Login errors are fixed English texts on the field at fault, unlike the resource strings
        // of sign-up.
        assertEquals("Wrong Password.", error(wrongPassword, R.id.studentPasswordEditText).toString());
        StudentLoginSignup unknown = login("nobody@school.test", "secret1", STUDENT_CODE);
        assertEquals("User does not exist.", error(unknown, R.id.studentEmailEditText).toString());
        StudentLoginSignup malformed = login("ravi-at-school", "secret1", STUDENT_CODE);
        assertEquals("Invalid Email Address.", error(malformed, R.id.studentEmailEditText).toString());
        // The email and password are right here, and only the code is wrong. Whatever order the
        // app checks them in, nobody may be left signed in.
        StudentLoginSignup wrongCode = login("ravi@school.test", "secret1", "1111");
        assertEquals("Invalid Security Code", ShadowToast.getTextOfLatestToast());
        assertNull(next(wrongCode));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void logoutFromTheSubjectListSignsOutAndGoesHome() {
        Subject_Activity subjects = follow(signUp("Ravi", "ravi@school.test", "secret1", STUDENT_CODE, "Class 9th"), Subject_Activity.class);
        // The About item only starts About_Activity.
        menu(subjects, R.id.about);
        assertEquals(About_Activity.class.getName(), next(subjects).getComponent().getClassName());
        // Logout signs out, finishes the list and goes back to MainActivity.
        menu(subjects, R.id.logout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(subjects.isFinishing());
        follow(subjects, MainActivity.class);
    }
}
