/*
 * A page whose whole view is a centred TextView; getInstance puts the title into the arguments
 * Bundle and onCreateView reads it back.
 */
package com.callavex.aimakeimage.view.sonview.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the make tab, showing its title.
 */
public class MyimageFrangment extends Fragment {

    /**
     * Passing the title as an argument rather than a field keeps it when the system re-creates the
     * fragment, since arguments are saved with it.
     */
    public static MyimageFrangment getInstance(String title) {
        MyimageFrangment sf = new MyimageFrangment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(getArguments().getString("title"));
        return view;
    }
}
