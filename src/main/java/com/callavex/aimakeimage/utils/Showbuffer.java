/*
 * Shows a dialog holding only a spinner that the back key cannot dismiss; closedialog removes it
 * and does nothing if no dialog was shown.
 */
package com.callavex.aimakeimage.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a picture is being made.
 */
public class Showbuffer {
    private Dialog dialog;

    public Showbuffer showdialogload(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return this;
    }

    public void closedialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
