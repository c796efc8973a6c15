/*
 * Robolectric check, with native graphics so drawing yields real pixels, that the make tab's
 * MagicIndicator titles and the line under them follow the ViewPager. The page is changed both by
 * a title tap and by setting the pager directly. Title colours are read from each TextView, and
 * the line is checked by rendering the indicator layer to a bitmap and sampling it under a title.
 */
package com.callavex.aimakeimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callavex.aimakeimage.view.main.activity.MainActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeFragmentTest {
    /**
     * Expected colours of the selected title text, the unselected title text and the line.
     */
    private static final int SELECTED = Color.parseColor("#EC71FF");
    private static final int NORMAL = Color.parseColor("#9A9A9A");
    private static final int LINE = Color.parseColor("#E06FE3");

    private ViewGroup navigator;

    /** The colour of the line under the middle of a title. */
    private int lineUnder(View title) {
        // The navigator's second child is the layer that holds the line; the first holds the
        // titles.
        View line = navigator.getChildAt(1);
        Bitmap bitmap = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(bitmap));
        // Samples the bottom pixel row at the title's horizontal middle; where no line is drawn
        // the pixel is transparent, 0.
        return bitmap.getPixel((title.getLeft() + title.getRight()) / 2, line.getHeight() - 1);
    }

    /** Draws frames for a second: the pager's smooth scroll moves as frames are drawn. */
    private static void scroll(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 50 frames 20 ms apart give one second of simulated time, enough for the smooth scroll to
        // settle.
        for (int i = 0; i < 50; i++) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void theTitlesAndTheLineFollowThePagerBothWays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_make).performClick();
        // Lets the tab switch's fragment transaction run so the pager and indicator are laid out.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_makepagers);
        navigator = (ViewGroup) ((MagicIndicator) activity.findViewById(R.id.magic_indicatorsmake)).getChildAt(0);
        LinearLayout titles = (LinearLayout) navigator.getChildAt(0);
        TextView first = (TextView) titles.getChildAt(0);
        TextView third = (TextView) titles.getChildAt(2);
        assertEquals(3, titles.getChildCount());
        assertEquals("AI绘画", first.getText().toString());
        assertEquals("AI生图", ((TextView) titles.getChildAt(1)).getText().toString());
        assertEquals("AI拍照", third.getText().toString());
        assertEquals(SELECTED, first.getCurrentTextColor());
        assertEquals(LINE, lineUnder(first));

        third.performClick();
        scroll(activity);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(SELECTED, third.getCurrentTextColor());
        assertEquals(NORMAL, first.getCurrentTextColor());
        assertEquals(LINE, lineUnder(third));
        // The line has left the first title entirely rather than stretching across both.
        assertEquals(0, lineUnder(first));

        // Setting the pager directly checks the reverse path, from pager to indicator, without a
        // title tap.
        pager.setCurrentItem(0);
        scroll(activity);
        assertEquals(SELECTED, first.getCurrentTextColor());
        assertEquals(NORMAL, third.getCurrentTextColor());
        assertEquals(LINE, lineUnder(first));
    }
}
