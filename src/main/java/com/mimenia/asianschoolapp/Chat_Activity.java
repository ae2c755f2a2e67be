/*
 * Runs a group chat for one class and subject named in the launching Intent. Messages are stored
 * in Firebase Realtime Database under "Chat Messages"/class/subject, one pushed child per message,
 * whose "message" value is the text prefixed by the sender's name. onCreate attaches a child
 * listener that appends each message to the list shown in the ListView, and sendMessageClick
 * writes new messages. onDestroy detaches the listener from the same path, so className and
 * subjectName must not change in between.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class Chat_Activity extends AppCompatActivity {
    String subjectName , className , senderName;
    ListView chatListView;
    ArrayAdapter<String> messageAdapter;
    ArrayList<String> messageList;
    ImageButton sendButton;
    FirebaseDatabase database;
    EditText messageEditText;
    ChildEventListener chatListener;


    /**
     * Writes only when the trimmed text is non-empty but stores the untrimmed text, so sender "S"
     * typing " hi " stores "S :  hi ". The message reaches messageList only when the child
     * listener reports it back, not here.
     */
    public void sendMessageClick(View view){
        if(messageEditText.getText().toString().trim().equals("")){
            Toast.makeText(Chat_Activity.this , "Please Type Something..!",Toast.LENGTH_SHORT).show();
        }
        else{
            String msg = senderName + " : " + messageEditText.getText().toString() ;
            // push() creates a child with a unique, time-ordered key, so messages never overwrite
            // each other and arrive back in the order they were sent.
            database.getReference().child("Chat Messages").child(className).child(subjectName)
                    .push().child("message").
                    setValue(msg);
        }
        // Runs in both branches, so the box is also cleared after the empty-input warning.
        messageEditText.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_);
        // ADJUST_PAN pans the window to keep the focused input box visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("Chat Box");
        chatListView = findViewById(R.id.chatListView);
        sendButton  = findViewById(R.id.sendImageButton);
        messageEditText = findViewById(R.id.messageEditText);

        database = FirebaseDatabase.getInstance();
        messageList = new ArrayList<>();
        messageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1 , messageList);
        chatListView.setAdapter(messageAdapter);

        Intent intent = getIntent();
        className = intent.getStringExtra("Class_Name");
        subjectName = intent.getStringExtra("Subject_Name");
        senderName = intent.getStringExtra("User_Name");

        Toast.makeText(this, senderName , Toast.LENGTH_SHORT).show();
        chatListener = database.getReference().child("Chat Messages").child(className).child(subjectName).
                addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                        // Firebase calls this once for every existing message when the listener
                        // attaches and again for each later one, so loaded history and live
                        // messages both reach the list this way.
                        messageList.add(dataSnapshot.child("message").getValue().toString());
                        messageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.getReference().child("Chat Messages").child(className).child(subjectName).removeEventListener(chatListener);
    }

}
