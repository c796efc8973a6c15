/*
 * Keeps the home and make tabs as two fragments in one container and switches by showing one and
 * hiding the other, so neither is destroyed and each keeps its state. The tab buttons' selected
 * flags follow whichever fragment is shown. The static getUserInfo needs no activity instance: it
 * fetches membership for the stored userID, saves it under ismember and only then calls onOk.
 */
package com.callavex.aimakeimage.view.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callavex.aimakeimage.R;
import com.callavex.aimakeimage.api.ApiRetrofit;
import com.callavex.aimakeimage.entity.Userentity;
import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.view.main.fragment.HomeFragment;
import com.callavex.aimakeimage.view.main.fragment.MakeFragment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher: a tab bar over the home tab and the make tab.
 */
public class MainActivity extends FragmentActivity {
    private Fragment homeFragment, makeFragment;

    public interface OnClickListeners {
        void onOk();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are added only on first creation; after re-creation the fragment manager has
        // already restored them, so they are looked up by tag rather than added a second time.
        if (savedInstanceState == null) {
            homeFragment = new HomeFragment();
            makeFragment = new MakeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, homeFragment, "home")
                    .add(R.id.container, makeFragment, "make")
                    .hide(makeFragment)
                    .commit();
        } else {
            homeFragment = getSupportFragmentManager().findFragmentByTag("home");
            makeFragment = getSupportFragmentManager().findFragmentByTag("make");
        }
        // Read from the fragments, so a restored screen that last showed the make tab keeps that
        // tab selected.
        findViewById(R.id.tab_home).setSelected(!homeFragment.isHidden());
        findViewById(R.id.tab_make).setSelected(homeFragment.isHidden());
        findViewById(R.id.tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(homeFragment, makeFragment, v);
            }
        });
        findViewById(R.id.tab_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(makeFragment, homeFragment, v);
            }
        });
    }

    private void showTab(Fragment shown, Fragment hidden, View tab) {
        getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
        findViewById(R.id.tab_home).setSelected(tab.getId() == R.id.tab_home);
        findViewById(R.id.tab_make).setSelected(tab.getId() == R.id.tab_make);
    }

    /**
     * Asks the server for the stored user's info, stores "ismember", then calls onOk.
     */
    public static void getUserInfo(String joinType, OnClickListeners listeners) {
        // Retrofit leaves a null userID out of the query. The call runs on the io scheduler and
        // its answer comes back on the main thread, where views and onOk may be touched.
        ApiRetrofit.getInstance().getApiService().getUserInfo(SharedUtil.getString("userID"), joinType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Userentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are swallowed: ismember keeps its old value and onOk is never
                    // called.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Userentity userentity) {
                        SharedUtil.putBoolean("ismember", userentity.getInfo().isMember());
                        listeners.onOk();
                    }
                });
    }
}
