/*
 * Shows the tutorial text from R.string.course_text in one padded TextView that is the whole
 * content view.
 */
package com.callavex.aimakeimage.view.sonview.my.course;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.callavex.aimakeimage.R;

/**
 * The tutorial: how to describe a picture and make it.
 */
public class CourseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView course = new TextView(this);
        // Padding is in pixels, not dp, so it is thinner on denser screens.
        course.setPadding(40, 40, 40, 40);
        course.setText(R.string.course_text);
        setContentView(course);
    }
}
