/*
 * Checks how the home screen routes its buttons. With nobody signed in, the three buttons open the
 * login screens. With a student signed in, the student button opens the subject list for that
 * student's class. With a teacher signed in, the teacher button opens the dashboard with class and
 * subject extras.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {
    @Test
    public void buttonsRouteByWhoIsSignedIn() {
        // Built with create() alone and never idled, so no queued callbacks have run when the
        // principal button is clicked.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        home.findViewById(R.id.principalButton).performClick();
        assertEquals("Fetching Details", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));

        home = start(MainActivity.class, new Intent());
        assertEquals("Home Page", home.getTitle().toString());
        click(home, R.id.studentButton);
        assertEquals(StudentLoginSignup.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.teacherButton);
        assertEquals(teacher_Login.class.getName(), next(home).getComponent().getClassName());
        click(home, R.id.principalButton);
        assertEquals(Principal_Login.class.getName(), next(home).getComponent().getClassName());
        menu(home, R.id.aboutInfo);
        follow(home, About_Activity.class);

        // Signing up leaves Asha signed in, so the same home screen now routes the student button
        // by her class.
        signUp("Asha", "asha@school.test", "secret1", STUDENT_CODE, "Class 10th");
        click(home, R.id.studentButton);
        Intent subjects = next(home);
        assertEquals(Subject_Activity.class.getName(), subjects.getComponent().getClassName());
        assertEquals("Class 10th", subjects.getStringExtra("Class_Name"));

        FirebaseAuth.getInstance().signOut();
        teacherDashboard("Class 9th", "Physics I");
        // The earlier home screen is reused. Its buttons pick their route at click time, from
        // whoever is signed in then.
        click(home, R.id.teacherButton);
        Intent dashboard = next(home);
        assertEquals(Teacher_Dashboard.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("Class 9th", dashboard.getStringExtra("Teacher_Class"));
        assertEquals("Physics I", dashboard.getStringExtra("Teacher_Subject"));
    }
}
