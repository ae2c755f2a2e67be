/*
 * Shared helpers for the screen tests that subclass this class. start, follow and next move from
 * screen to screen through the intents Robolectric records. type, click, menu and tap act on a
 * screen, and all but type then idle so that queued callbacks run. rows and stored read back what
 * a list shows and what the database holds. signUp, studentNotes, teacherLogin and
 * teacherDashboard chain these helpers into the usual ways into the app.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a user does; each test starts with the stand-ins as freshly seeded. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * studentNotes passes this code to signUp.
     */
    static final String STUDENT_CODE = "2468";

    /**
     * Runs before every test. It nulls the static field named instance in FirebaseDatabase and in
     * FirebaseAuth, and empties MainActivity.principalEmail.
     */
    @Before
    public void freshServices() throws Exception {
        for (Class<?> service : new Class<?>[] {FirebaseDatabase.class, FirebaseAuth.class}) {
            Field instance = service.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainActivity.principalEmail = "";
    }

    /**
     * Runs every task queued on the main looper, where database and click callbacks land, before a
     * test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a screen; what earlier screens started is forgotten. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Without this clearing, next or follow could take an intent recorded by an earlier screen
        // for one sent by the new screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one started last, from the intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Fails if the recorded intent targets another class. The same intent, extras included,
        // then starts the screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static Intent next(Activity from) {
        // Consumes one recorded intent and returns null when none remains.
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * The RoboMenuItem carries only the item id, so the screen must choose its action by id.
     */
    static void menu(Activity screen, int id) {
        screen.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    /**
     * Each row is the adapter item's toString(), in adapter order.
     */
    static List<String> rows(Activity screen, int id) {
        ListAdapter adapter = ((ListView) screen.findViewById(id)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    static void tap(Activity screen, int id, String row) {
        // Finds the row by its text; a row that is not there gives position -1.
        int position = rows(screen, id).indexOf(row);
        ((ListView) screen.findViewById(id)).performItemClick(null, position, position);
        idle();
    }

    static Object stored(String path) {
        // A one-element array gives the anonymous listener somewhere to write its result.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener fires during idle. The result is null if nothing is stored at the path;
        // otherwise it is what getValue() returns, such as a String.
        idle();
        return value[0];
    }

    /** Fills in and sends the sign-up form; the screen that follows is the subject list. */
    static StudentSignUp signUp(String name, String email, String password, String code, String className) {
        StudentSignUp signUp = start(StudentSignUp.class, new Intent());
        type(signUp, R.id.studentNameEditText, name);
        type(signUp, R.id.studentSignupEmailEditText, email);
        type(signUp, R.id.studentSignUpPassword, password);
        type(signUp, R.id.studentSignUpCodeEditTextView, code);
        // Clicks every radio button, in either group, whose label exactly equals className.
        for (RadioGroup group : new RadioGroup[] {signUp.findViewById(R.id.radioGroup1), signUp.findViewById(R.id.radioGroup2)}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                if (button.getText().toString().equals(className)) {
                    button.performClick();
                }
            }
        }
        click(signUp, R.id.studentSignupButton);
        return signUp;
    }

    /** A new student's notes list for one subject, reached from the subject list. */
    static Student_Subject_Notes_List studentNotes(String name, String className, String subject) {
        Subject_Activity subjects = follow(signUp(name, name.toLowerCase() + "@school.test", "secret1", STUDENT_CODE, className), Subject_Activity.class);
        tap(subjects, R.id.subjectsListView, subject);
        return follow(subjects, Student_Subject_Notes_List.class);
    }

    /** Signs a teacher in on the login screen; the screen that follows is the dashboard. */
    static teacher_Login teacherLogin(String className, String subject, String email, String password, String code) {
        teacher_Login login = start(teacher_Login.class, new Intent());
        tap(login, R.id.classSpinner, className);
        tap(login, R.id.subjectSpinner, subject);
        type(login, R.id.teacherLoginEmailEditText, email);
        type(login, R.id.teacherLoginPasswordEditText, password);
        type(login, R.id.securityCodeEditText, code);
        click(login, R.id.teacherLoginButton);
        return login;
    }

    static Teacher_Dashboard teacherDashboard(String className, String subject) {
        // Reads the code stored for the subject, so the login uses whatever value the database
        // holds.
        String code = stored("Security Codes/" + subject).toString();
        return follow(teacherLogin(className, subject, "teacher1@school.test", "teacher123", code), Teacher_Dashboard.class);
    }
}
