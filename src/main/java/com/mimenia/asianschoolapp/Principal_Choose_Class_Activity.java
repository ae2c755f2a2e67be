/*
 * Lets the principal pick a class and then a subject from fixed in-code lists, then opens
 * Teacher_Dashboard with both picks. Tapping a class refills subjectList with the subjects for
 * that class position and clears any earlier subject. Tapping a subject records it.
 * principalSubmitClick, the submit button's handler, continues only when both picks are non-blank,
 * and passes them as "Teacher_Class" and "Teacher_Subject".
 */
package com.mimenia.asianschoolapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Principal_Choose_Class_Activity extends AppCompatActivity {
    ListView principalChooseClassSpinner;
    ListView principalChooseSubjectSpinner;
    Button principalSubjectClassSubmitButton;
    TextView principalChooseClassTextView, principalChooseSubjectTextView;
    /**
     * An empty string means nothing has been picked yet; principalSubmitClick checks both fields
     * with trim().isEmpty().
     */
    String teacherClass = "";
    String teacherSubject = "";


    ArrayList<String> classList;
    ArrayList<String> subjectList;
    ArrayAdapter<String> classListAdapter;
    ArrayAdapter<String> subjectListAdapter;


    /**
     * The dashboard receives the exact strings shown in the lists, for example "Class 11th" and
     * "Economics".
     */
    public void principalSubmitClick(View view) {
        if (!teacherClass.trim().isEmpty() && !teacherSubject.trim().isEmpty()) {
            Intent intent = new Intent(this, Teacher_Dashboard.class);
            intent.putExtra("Teacher_Class", teacherClass);
            intent.putExtra("Teacher_Subject", teacherSubject);
            startActivity(intent);

        } else {
            Toast.makeText(Principal_Choose_Class_Activity.this, "Please Select Class and Subject", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal__choose__class_);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        principalChooseClassSpinner = findViewById(R.id.principalClassSpinner);
        principalChooseSubjectSpinner = findViewById(R.id.principalSubjectSpinner);
        principalChooseClassTextView = findViewById(R.id.principalChooseClassTextView);
        principalChooseSubjectTextView = findViewById(R.id.principalChooseSubjectTextView);
        principalSubjectClassSubmitButton = findViewById(R.id.principalSubjectClassSubmitButton);


        classList = new ArrayList<>();
        subjectList = new ArrayList<>();
        // Both adapters wrap their lists directly, so each list change needs notifyDataSetChanged
        // to show.
        classListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, classList);
        subjectListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, subjectList);
        principalChooseClassSpinner.setAdapter(classListAdapter);
        principalChooseSubjectSpinner.setAdapter(subjectListAdapter);

        classList.clear();

        // The order matters. The click handler picks subjects by index 0 to 4, so inserting or
        // reordering a class here changes which subjects each class gets.
        classList.add("Class 9th");
        classList.add("Class 10th");
        classList.add("Class 11th");
        classList.add("Class 11th (Arts)");
        classList.add("Class 12th");


        classListAdapter.notifyDataSetChanged();

        principalChooseClassSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(Principal_Choose_Class_Activity.this, classList.get(position), Toast.LENGTH_SHORT).show();
                // Every class tap clears the old subject list and the subject picked with it, so a
                // class is never submitted with a subject of another class.
                subjectList.clear();
                teacherSubject = "";
                principalChooseSubjectTextView.setText("");
                teacherClass = classList.get(position);
                principalChooseClassTextView.setText(teacherClass);

                // Positions 0 and 1 (9th, 10th) share one subject list, 2 and 4 (11th, 12th) share
                // another, and 3 (11th Arts) has its own.
                if (position == 0 || position == 1) {
                    subjectList.add("English");
                    subjectList.add("Hindi Course A");
                    subjectList.add("Mathematics I");
                    subjectList.add("Physics I");
                    subjectList.add("Chemistry I");
                    subjectList.add("Biology I");
                    subjectList.add("Social Science");
                    subjectList.add("Computer Application");

                    subjectListAdapter.notifyDataSetChanged();
                } else if (position == 2 || position == 4) {
                    subjectList.add("English Core");
                    subjectList.add("Mathematics II");
                    subjectList.add("Physics II");
                    subjectList.add("Chemistry II");
                    subjectList.add("Biology II");
                    subjectList.add("Economics");
                    subjectList.add("Business Studies");
                    subjectList.add("Accountancy");
                    subjectList.add("Computer Science");
                    subjectList.add("Physical Education");
                    subjectList.add("Painting");

                    subjectListAdapter.notifyDataSetChanged();
                } else if (position == 3) {
                    subjectList.add("English");
                    subjectList.add("Political Science");
                    subjectList.add("History");
                    subjectList.add("Geography");
                    subjectList.add("Sociology");
                    subjectListAdapter.notifyDataSetChanged();

                }

            }
        });
        principalChooseSubjectSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current subjectList. That list is rebuilt on every
                // class tap, so it always belongs to the class shown.
                teacherSubject = subjectList.get(position);
                principalChooseSubjectTextView.setText(teacherSubject);
                Toast.makeText(Principal_Choose_Class_Activity.this, teacherSubject, Toast.LENGTH_SHORT).show();
            }
        });

    }


}
