/*
 * Checks how notes travel from a teacher's upload form to a student's viewer, with the app running
 * on the in-memory Firebase stubs. upload walks the teacher from the dashboard through the chapter
 * list to the form, then submits three links. viewer walks the student from the subject's notes
 * list to the single dated entry of a chapter and opens it. The tests cover which viewer buttons
 * are enabled, what they open, an upload with no link, and a stored link that changes after a tap.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NotesTest extends AppTest {
    /**
     * Every link field is typed, even an empty one, before upload is pressed. The form is returned
     * unchecked so each test can judge whether it finished or stayed open.
     */
    static Teacher_Notes_Upload upload(String className, String subject, String chapter, String photo, String pdf, String video) {
        Teacher_Dashboard dashboard = teacherDashboard(className, subject);
        click(dashboard, R.id.shareNotesButton);
        Chapter_List chapters = follow(dashboard, Chapter_List.class);
        tap(chapters, R.id.chaptersListView, chapter);
        Teacher_Notes_Upload upload = follow(chapters, Teacher_Notes_Upload.class);
        type(upload, R.id.photoUrlEditText, photo);
        type(upload, R.id.pdfUrlEditText, pdf);
        type(upload, R.id.videoUrlEditText, video);
        click(upload, R.id.uploadNotesButton);
        return upload;
    }

    static Notes_Viewer_Activity viewer(Student_Subject_Notes_List notes, String chapter) {
        tap(notes, R.id.studentDashboardNotesListView, chapter);
        Notes_Date_Time_List entries = follow(notes, Notes_Date_Time_List.class);
        // Exactly one dated entry is expected, so two uploads to the same chapter in one test
        // would fail here.
        assertEquals(1, rows(entries, R.id.notesDateTimeListViewTeacher).size());
        tap(entries, R.id.notesDateTimeListViewTeacher, rows(entries, R.id.notesDateTimeListViewTeacher).get(0));
        return follow(entries, Notes_Viewer_Activity.class);
    }

    @Test
    public void uploadedNotesReachTheStudentsViewerAndOpen() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 12th", "Physics II");
        assertTrue(rows(notes, R.id.studentDashboardNotesListView).isEmpty());
        // The PDF link is left empty. One link is enough for the form to accept the upload and
        // finish.
        assertTrue(upload("Class 12th", "Physics II", "Chapter 3", "http://notes.test/p.jpg", "", "http://notes.test/v.mp4").isFinishing());
        // The stub database posts listener events to the main looper, so the looper must run
        // before the notes list shows the new chapter.
        idle();
        assertEquals("[Chapter 3]", rows(notes, R.id.studentDashboardNotesListView).toString());

        Notes_Viewer_Activity viewer = viewer(notes, "Chapter 3");
        // Each download button is enabled only for a link that was given: here the photo and the
        // video, not the PDF.
        assertTrue(viewer.downloadImageButton.isEnabled());
        assertFalse(viewer.downloadPdfButton.isEnabled());
        assertTrue(viewer.downloadVideoButton.isEnabled());
        click(viewer, R.id.downloadImageButton);
        // The photo opens through an ACTION_VIEW intent that carries the link as its data, not
        // inside the app.
        Intent photo = next(viewer);
        assertEquals(Intent.ACTION_VIEW, photo.getAction());
        assertEquals("http://notes.test/p.jpg", photo.getDataString());

        click(viewer, R.id.downloadVideoButton);
        // The video instead opens the app's own streaming screen, which plays the link at once.
        Video_Streaming video = follow(viewer, Video_Streaming.class);
        VideoView player = video.findViewById(R.id.videoView);
        assertEquals("http://notes.test/v.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void uploadWithNoLinkStoresNothing() {
        // The PDF field holds a single space, so a blank link counts as no link.
        Teacher_Notes_Upload upload = upload("Class 9th", "English", "Chapter 1", "", " ", "");
        assertEquals("Please Provide At Least One Link", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // Nothing is written under the class and subject path, so the read gives null.
        assertNull(stored("Users/Students/Class 9th/English"));
    }

    @Test
    public void theViewerOpensALinkOnceForEachTap() {
        upload("Class 10th", "Biology I", "Chapter 2", "", "http://notes.test/n.pdf", "");
        Notes_Viewer_Activity viewer = viewer(studentNotes("Ravi", "Class 10th", "Biology I"), "Chapter 2");
        click(viewer, R.id.downloadPdfButton);
        assertEquals("http://notes.test/n.pdf", next(viewer).getDataString());
        // The entry is found by the viewer's own key for it, and its PDF link is overwritten in
        // place.
        FirebaseDatabase.getInstance().getReference().child("Users/Students/Class 10th/Biology I/Chapter 2")
                .child(viewer.notesDateTime).child("PDF Url").setValue("http://notes.test/m.pdf");
        idle();
        // Changing the stored link after the tap opens nothing more. A link opens only when its
        // button is pressed.
        assertNull(next(viewer));
    }
}
