package com.callavex.aimakeimage.view.sonview.my.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.callavex.aimakeimage.utils.SharedUtil;

import java.util.UUID;

/**
 * Stand-in for the carrier one-key sign-in service, which is not rebuilt here: one button stores a
 * new "userID" and closes the screen.
 */
public class OneKeyLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("一键登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtil.putString("userID", UUID.randomUUID().toString());
                finish();
            }
        });
        setContentView(login);
    }
}
