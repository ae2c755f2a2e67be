/*
 * Checks attendance end to end. A new student opens the attendance screen from the notes menu, is
 * refused without a roll number, submits once, and is blocked on reopening. A teacher of the same
 * class and subject then finds today's date and the student's stored name through
 * DateWise_Attendance and Teacher_Student_AttedanceList.
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AttendanceTest extends AppTest {
    @Test
    public void attendanceIsGivenOnceADayAndTheTeacherSeesIt() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 11th", "Economics");
        menu(notes, R.id.attendance);
        // The intent is kept so the same screen can be opened a second time below.
        Intent sent = next(notes);
        Student_Attendance attendance = start(Student_Attendance.class, sent);
        assertTrue(attendance.studentGiveAttendanceButton.isEnabled());
        click(attendance, R.id.giveAttendanceButton);
        assertEquals("Please Enter Your Roll.No", ((EditText) attendance.findViewById(R.id.studentRollNoEditText)).getError().toString());
        type(attendance, R.id.studentRollNoEditText, "7");
        click(attendance, R.id.giveAttendanceButton);
        assertEquals("Attendance Submitted!", ShadowToast.getTextOfLatestToast());
        assertFalse(attendance.studentGiveAttendanceButton.isEnabled());
        // Today's date uses the pattern dd-MMM-yyyy in the test's default time zone. The record
        // sits under the signed-in user's uid and holds the name with the roll number appended.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Ravi  (Roll.No - 7)", stored("Attendance/Class 11th/Economics/" + today + "/" + uid + "/Name"));

        // Reopened from the same intent, the screen finds today's record, disables the button and
        // says so in a toast.
        Student_Attendance again = start(Student_Attendance.class, sent);
        assertFalse(again.studentGiveAttendanceButton.isEnabled());
        assertEquals("You Have Already Given Attendance Today..!", ShadowToast.getTextOfLatestToast());

        Teacher_Dashboard dashboard = teacherDashboard("Class 11th", "Economics");
        menu(dashboard, R.id.checkAttendance);
        DateWise_Attendance dates = follow(dashboard, DateWise_Attendance.class);
        assertEquals("[" + today + "]", rows(dates, R.id.teacherAttendanceDateListView).toString());
        tap(dates, R.id.teacherAttendanceDateListView, today);
        Teacher_Student_AttedanceList names = follow(dates, Teacher_Student_AttedanceList.class);
        assertEquals("[Ravi  (Roll.No - 7)]", rows(names, R.id.attendanceListView).toString());
    }
}
