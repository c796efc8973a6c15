package com.callavex.aimakeimage.view.sonview.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callavex.aimakeimage.R;
import com.callavex.aimakeimage.view.sonview.makes.TexttoimageFragment;

/**
 * The make screen that every home entry opens: its "text" extra is the title, and it hosts the
 * text-to-image screen, on the free tab when the "free" extra is true.
 */
public class MakeimageActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeimage);
        String text = getIntent().getStringExtra("text");
        ((TextView) findViewById(R.id.title)).setText(text);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TexttoimageFragment.getInstance(text, getIntent().getBooleanExtra("free", false)))
                    .commit();
        }
    }
}
