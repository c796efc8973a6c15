/*
 * Robolectric checks of MainActivity: on first start it stores the app store name and shows the
 * banner under the home tab, the make tab shows a three-page pager with the banner hidden, and
 * that state must survive the activity being rebuilt.
 */
package com.callavex.aimakeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.view.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void opensOnTheHomeTabAndTheMakeTabShowsItsPager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("华为应用市场", SharedUtil.getString("appStore"));
        assertTrue(activity.findViewById(R.id.convenientBanner).isShown());
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());

        activity.findViewById(R.id.tab_make).performClick();
        // The tab switch may post work to the main looper, which is run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.view_makepagers);
        assertTrue(pager.isShown());
        assertEquals(3, pager.getAdapter().getCount());
        // The view two levels above the banner, not the banner itself, is the one expected to be
        // GONE here.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.convenientBanner).getParent().getParent()).getVisibility());
    }

    @Test
    public void turningTheDeviceKeepsTheMakeTabWithItsOwnPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_make).performClick();
        // recreate() tears the activity down and rebuilds it from saved state, as a rotation does,
        // so controller.get() below returns a new MainActivity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.tab_make).isSelected());
        assertFalse(activity.findViewById(R.id.convenientBanner).isShown());
        ViewPager pager = activity.findViewById(R.id.view_makepagers);
        // This counts the pager's child views, not its adapter's pages: the rebuilt pager must
        // hold three, the first a TextView with this title.
        assertEquals(3, pager.getChildCount());
        assertEquals("AI绘画", ((TextView) pager.getChildAt(0)).getText().toString());
    }
}
