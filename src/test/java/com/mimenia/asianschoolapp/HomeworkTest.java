/*
 * Checks the homework flow between the teacher's dashboard and the student screens.
 * homeworkDashboard gives one homework with a fixed image link, and options opens the single
 * homework from the student's list. The tests follow a homework through giving, viewing,
 * submitting and checking. They also check that a destroyed list stops listening, that blank links
 * are refused, and that the viewer opens its image only when tapped.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeworkTest extends AppTest {
    /**
     * Reaches the dashboard through the teacher login and its menu, then gives one homework. The
     * returned screen stays open with its listener attached.
     */
    static Teacher_Homework_Dashboard homeworkDashboard(String className, String subject) {
        Teacher_Dashboard dashboard = teacherDashboard(className, subject);
        menu(dashboard, R.id.teacherHomeworkDashboard);
        Teacher_Homework_Dashboard homework = follow(dashboard, Teacher_Homework_Dashboard.class);
        type(homework, R.id.homeworkUrlEditText, "http://homework.test/h.jpg");
        click(homework, R.id.giveHomeworkButton);
        return homework;
    }

    static Student_Homework_Options options(Student_Subject_Notes_List notes) {
        menu(notes, R.id.studentHomeworkDashboard);
        Student_HomeWork_List list = follow(notes, Student_HomeWork_List.class);
        // Exactly one homework must be listed. Its row text is the key, so the first row is
        // tapped.
        assertEquals(1, rows(list, R.id.studentHomeworkListView).size());
        tap(list, R.id.studentHomeworkListView, rows(list, R.id.studentHomeworkListView).get(0));
        return follow(list, Student_Homework_Options.class);
    }

    @Test
    public void homeworkIsGivenViewedSubmittedAndChecked() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 12th", "Accountancy");
        Teacher_Homework_Dashboard homework = homeworkDashboard("Class 12th", "Accountancy");
        // The list shows the key written by giveHomeworkClick, and the path check below reuses it.
        String key = rows(homework, R.id.teacherHomeworkListView).get(0);
        assertEquals("http://homework.test/h.jpg", stored("Homework/Class 12th/Accountancy/" + key + "/Homework Image Url"));

        Student_Homework_Options options = options(notes);
        click(options, R.id.studentViewHomeworkButton);
        Homework_Viewer viewer = follow(options, Homework_Viewer.class);
        click(viewer, R.id.homeworkViewerDownloadButton);
        // The viewer opens the image as an ACTION_VIEW intent whose data is the stored link.
        Intent image = next(viewer);
        assertEquals(Intent.ACTION_VIEW, image.getAction());
        assertEquals("http://homework.test/h.jpg", image.getDataString());

        click(options, R.id.studentSubmitHomeworkButton);
        Student_Homework_Submit submit = follow(options, Student_Homework_Submit.class);
        type(submit, R.id.submitPhotoUrlEditText, "http://homework.test/ravi.jpg");
        type(submit, R.id.submitAudioUrlEditText, "http://homework.test/ravi.mp3");
        click(submit, R.id.submitHomeworkButton);
        // With both links given, the screen finishes itself.
        assertTrue(submit.isFinishing());

        // The teacher's dashboard is still open; tapping the same key there reaches the
        // submissions stored under it.
        tap(homework, R.id.teacherHomeworkListView, key);
        Student_Submission_List submissions = follow(homework, Student_Submission_List.class);
        assertEquals("[Ravi]", rows(submissions, R.id.studentSubmittedListView).toString());
        tap(submissions, R.id.studentSubmittedListView, "Ravi");
        Homework_Submission_Viewer submission = follow(submissions, Homework_Submission_Viewer.class);
        click(submission, R.id.homeworkSubmissionViewerDownloadImageButton);
        assertEquals("http://homework.test/ravi.jpg", next(submission).getDataString());
        click(submission, R.id.homeworkSubmissionViewerDownloadAudioButton);
        assertEquals("http://homework.test/ravi.mp3", next(submission).getDataString());
    }

    @Test
    public void aClosedHomeworkListHearsNoMore() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 9th", "English");
        menu(notes, R.id.studentHomeworkDashboard);
        // Built directly rather than through follow, and destroyed before any homework exists, so
        // any row seen later could only come from a listener left attached.
        ActivityController<Student_HomeWork_List> list = Robolectric.buildActivity(Student_HomeWork_List.class, next(notes)).setup();
        list.destroy();
        homeworkDashboard("Class 9th", "English");
        assertTrue(rows(list.get(), R.id.studentHomeworkListView).isEmpty());
    }

    @Test
    public void emptyLinksAreRefused() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 11th (Arts)", "History");
        Teacher_Homework_Dashboard homework = homeworkDashboard("Class 11th (Arts)", "History");
        // The field was cleared after the first homework, so this click sends a blank link. The
        // error is set and no second key is written.
        click(homework, R.id.giveHomeworkButton);
        assertEquals("Please Provide Homework Link", ((EditText) homework.findViewById(R.id.homeworkUrlEditText)).getError().toString());
        assertEquals(1, rows(homework, R.id.teacherHomeworkListView).size());

        Student_Homework_Options options = options(notes);
        click(options, R.id.studentSubmitHomeworkButton);
        Student_Homework_Submit submit = follow(options, Student_Homework_Submit.class);
        click(submit, R.id.submitHomeworkButton);
        assertEquals("Please Provide At Least One Link", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
        // When both fields are blank, nothing is written under Submission.
        assertNull(stored("Homework/Class 11th (Arts)/History/" + options.notesDateTime + "/Submission"));

        click(options, R.id.studentCheckSubmissionButton);
        Homework_Submission_Viewer submission = follow(options, Homework_Submission_Viewer.class);
        // With no submission stored, the viewer disables both of its open buttons.
        assertFalse(submission.homeworkSubmissionViewerDownloadImageButton.isEnabled());
        assertFalse(submission.homeworkSubmissionViewerDownloadAudioButton.isEnabled());
    }

    @Test
    public void theHomeworkViewerOpensTheImageOnceForEachTap() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 10th", "English");
        homeworkDashboard("Class 10th", "English");
        Student_Homework_Options options = options(notes);
        click(options, R.id.studentViewHomeworkButton);
        Homework_Viewer viewer = follow(options, Homework_Viewer.class);
        click(viewer, R.id.homeworkViewerDownloadButton);
        assertEquals("http://homework.test/h.jpg", next(viewer).getDataString());
        // Changing the stored link after the tap must not start another intent, because the viewer
        // opens the image only on a tap.
        FirebaseDatabase.getInstance().getReference().child("Homework/Class 10th/English").child(viewer.notesDateTime)
                .child("Homework Image Url").setValue("http://homework.test/g.jpg");
        idle();
        assertNull(next(viewer));
    }
}
