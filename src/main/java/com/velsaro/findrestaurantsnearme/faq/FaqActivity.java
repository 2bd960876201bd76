/*
 * Builds the FAQ screen at run time. For each entry of the question array it adds a bold question
 * view and then a regular-weight answer view to one vertical layout, so entry i of both arrays
 * shows as a pair.
 */
package com.velsaro.findrestaurantsnearme.faq;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaro.findrestaurantsnearme.R;
import com.velsaro.findrestaurantsnearme.utils.CustomUtils;

/**
 * Questions with their answers, paired by index from two string arrays.
 */
public class FaqActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_faq);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(R.string.faq);
        findViewById(R.id.btnToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        LinearLayout llFaq = findViewById(R.id.llFaq);
        String[] questions = getResources().getStringArray(R.array.faq_questions);
        String[] answers = getResources().getStringArray(R.array.faq_answers);
        // The loop runs over the question array's length and reads answers at the same index, so
        // the answer array needs the same order and at least as many entries.
        for (int i = 0; i < questions.length; i++) {
            TextView question = new TextView(this);
            question.setText(questions[i]);
            question.setTypeface(CustomUtils.getFontTypeBold(this));
            // setPadding takes pixels: 16 above each question separates it from the previous
            // answer, and 4 below keeps it close to its own answer.
            question.setPadding(0, 16, 0, 4);
            TextView answer = new TextView(this);
            answer.setText(answers[i]);
            answer.setTypeface(CustomUtils.getFontTypeRegular(this));
            llFaq.addView(question);
            llFaq.addView(answer);
        }
    }
}
