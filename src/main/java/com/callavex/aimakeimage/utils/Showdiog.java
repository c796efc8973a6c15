package com.callavex.aimakeimage.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The app's message dialogs.
 */
public class Showdiog {

    public interface OnClickListeners {
        void determine();

        void onCancel();
    }

    private void show(Activity activity, String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("知道了", null).show();
    }

    /** Making a picture needs membership. */
    public void showdiogvip(Activity activity) {
        show(activity, "开通会员后即可自由描述并生成AI绘画");
    }

    /** A non-member typed into the free tab, which takes only the presets. */
    public void showdiogviprandom(Activity activity) {
        show(activity, "免费试用只能选择推荐描述，开通会员即可自由输入");
    }

    /** A member typed into the free tab: confirm goes to the member tab. */
    public void shownosr(Activity activity, OnClickListeners listeners) {
        new AlertDialog.Builder(activity).setMessage("您已是会员，请到会员制作中自由输入")
                .setPositiveButton("去制作", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listeners.determine();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listeners.onCancel();
                    }
                })
                .show();
    }

    public void shownowifi(Activity activity) {
        show(activity, "网络不可用，请检查网络设置");
    }

    public void showontrialmess(Activity activity, String msg) {
        show(activity, msg);
    }
}
