/*
 * Fills the result screen from three Intent extras, title, titlems and imageurl, the last loaded
 * into the image view by Glide.
 */
package com.callavex.aimakeimage.view.sonview.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.callavex.aimakeimage.R;

/**
 * The result screen: the style's title, the description and the picture.
 */
public class AimakesuccessActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aimakesuccess);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.titlems)).setText(getIntent().getStringExtra("titlems"));
        // Glide fetches the URL off the main thread and ties the request to this activity, so it
        // stops when the screen is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imageurl")).into((ImageView) findViewById(R.id.image));
    }
}
