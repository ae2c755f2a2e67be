/*
 * Checks that chat messages flow both ways between a student and the teacher of one class and
 * subject. An empty message is refused. Each sent message shows on both screens, in send order, as
 * "sender : text", and the input is cleared after sending. The teacher's sender name is the
 * subject followed by " Teacher".
 */
package com.mimenia.asianschoolapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends AppTest {
    @Test
    public void aMessageFromOneSideShowsOnTheOther() {
        Student_Subject_Notes_List notes = studentNotes("Ravi", "Class 11th", "Painting");
        click(notes, R.id.studentChatIcon);
        Chat_Activity studentChat = follow(notes, Chat_Activity.class);
        Teacher_Dashboard dashboard = teacherDashboard("Class 11th", "Painting");
        click(dashboard, R.id.teacherChatIcon);
        Chat_Activity teacherChat = follow(dashboard, Chat_Activity.class);

        click(studentChat, R.id.sendImageButton);
        assertEquals("Please Type Something..!", ShadowToast.getTextOfLatestToast());
        type(studentChat, R.id.messageEditText, "When is the test?");
        click(studentChat, R.id.sendImageButton);
        // The teacher's screen shows the student's message after the click's idle, without being
        // reopened.
        assertEquals("[Ravi : When is the test?]", rows(teacherChat, R.id.chatListView).toString());
        assertEquals("[Ravi : When is the test?]", rows(studentChat, R.id.chatListView).toString());
        assertEquals("", studentChat.messageEditText.getText().toString());
        type(teacherChat, R.id.messageEditText, "On Monday.");
        click(teacherChat, R.id.sendImageButton);
        type(studentChat, R.id.messageEditText, "Thanks!");
        click(studentChat, R.id.sendImageButton);
        assertEquals("[Ravi : When is the test?, Painting Teacher : On Monday., Ravi : Thanks!]", rows(studentChat, R.id.chatListView).toString());
        assertEquals("Painting Teacher", teacherChat.senderName);
    }
}
