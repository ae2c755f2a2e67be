/*
 * Lets a teacher pick a chapter for the class and subject received in the launching Intent, then
 * opens the notes-upload screen with all three values. A fixed list of twenty chapter labels backs
 * an ArrayAdapter. The item click reads the tapped label straight from that list by its position.
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Chapter_List extends AppCompatActivity {
    TextView chooseChapterTextView;
    ListView chapterListView;
    String teacherClass,teacherSubject;
    ArrayAdapter<String> chapterListAdapter;
    ArrayList<String> chapterList;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter__list);
        chooseChapterTextView = findViewById(R.id.chooseChapterTextView);
        chapterListView = findViewById(R.id.chaptersListView);
        Intent intent = getIntent();
        // The class and subject are not used on this screen and are only passed on to the next
        // one; if the launching Intent lacks these extras, they are forwarded as null.
        teacherClass = intent.getStringExtra("Teacher_Class");
        teacherSubject = intent.getStringExtra("Teacher_Subject");
        chapterList = new ArrayList<>();
        // The adapter holds a reference to chapterList itself, so labels added to the list
        // afterwards become rows once the adapter is notified.
        chapterListAdapter = new ArrayAdapter<>(this , android.R.layout.simple_list_item_1 , chapterList);
        chapterListView.setAdapter(chapterListAdapter);

        chapterList.add("Chapter 1");
        chapterList.add("Chapter 2");
        chapterList.add("Chapter 3");
        chapterList.add("Chapter 4");
        chapterList.add("Chapter 5");
        chapterList.add("Chapter 6");
        chapterList.add("Chapter 7");
        chapterList.add("Chapter 8");
        chapterList.add("Chapter 9");
        chapterList.add("Chapter 10");
        chapterList.add("Chapter 11");
        chapterList.add("Chapter 12");
        chapterList.add("Chapter 13");
        chapterList.add("Chapter 14");
        chapterList.add("Chapter 15");
        chapterList.add("Chapter 16");
        chapterList.add("Chapter 17");
        chapterList.add("Chapter 18");
        chapterList.add("Chapter 19");
        chapterList.add("Chapter 20");

        // Tells the list view that its backing list has grown to twenty items so it redraws the
        // rows.
        chapterListAdapter.notifyDataSetChanged();

        chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i equals the index in chapterList because the adapter shows the list in
                // order, so tapping the third row yields "Chapter 3" for both the toast and the
                // extra.
                Toast.makeText(Chapter_List.this,chapterList.get(i) , Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Chapter_List.this,Teacher_Notes_Upload.class);
                intent.putExtra("Teacher_Class",teacherClass);
                intent.putExtra("Teacher_Subject",teacherSubject);
                intent.putExtra("Chapter",chapterList.get(i));
                startActivity(intent);
            }
        });

    }
}
