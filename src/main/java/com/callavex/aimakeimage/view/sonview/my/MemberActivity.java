package com.callavex.aimakeimage.view.sonview.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * The membership-purchase screen. Purchase is a billing service and is not rebuilt here: nothing
 * opens this screen; the home banner uses its page holder.
 */
public class MemberActivity extends FragmentActivity {

    /** A banner page showing one local drawable. */
    public static class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }
}
