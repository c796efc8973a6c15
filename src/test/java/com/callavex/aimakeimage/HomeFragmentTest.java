/*
 * Robolectric checks of the home tab as seen from MainActivity: entry clicks that need a stored
 * userID, the auto-turning banner, the free-trial entry that depends on the stored appStore, and
 * the dialog shown with no network. Each test builds a fresh MainActivity through start. The
 * message helper reads the text of the newest AlertDialog, which is how the Showdiog texts are
 * compared.
 */
package com.callavex.aimakeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.view.main.activity.MainActivity;
import com.callavex.aimakeimage.view.sonview.home.MakeimageActivity;
import com.callavex.aimakeimage.view.sonview.my.login.OneKeyLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anEntryAsksForLoginThenOpensTheMakeScreenWithItsExtras() {
        MainActivity activity = start();
        activity.findViewById(R.id.image4).performClick();
        // With no userID stored, the click shows this toast and starts the login screen instead of
        // the make screen.
        assertEquals("请先登录后再试用", ShadowToast.getTextOfLatestToast());
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Writing userID here has the same effect as the login screen's button, so the next click
        // passes the check.
        SharedUtil.putString("userID", "someone");
        activity.findViewById(R.id.image4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MakeimageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("imgacg", intent.getStringExtra("type"));
        assertEquals("AI拍照", intent.getStringExtra("text"));
    }

    @Test
    public void theBannerTurnsEverySevenSecondsAndWrapsAround() {
        ConvenientBanner<?> banner = start().findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        assertEquals(10, dots.getChildCount());
        // 7.1 s covers one 7 s turn with margin: page 1 is shown, its dot switches to page_now and
        // dot 0 goes back to page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.page_now, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.page, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Nine more turns after the first make ten, which with ten pages brings the pager back to
        // index 0.
        for (int page = 2; page <= 10; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theFreeTrialShowsOnlyOnHuaweiAndMakesTheUserAMember() throws Exception {
        // Written after App.onCreate has stored the build's own channel, so the home tab created
        // by start reads this value.
        SharedUtil.putString("appStore", "应用宝");
        assertEquals(View.GONE, start().findViewById(R.id.freeuse).getVisibility());

        SharedUtil.putString("appStore", "华为应用市场");
        MainActivity activity = start();
        View freeuse = activity.findViewById(R.id.freeuse);
        assertEquals(View.VISIBLE, freeuse.getVisibility());
        freeuse.performClick();
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh random userID, so the once-per-user trial that maketryOuts grants has not been
        // used for it.
        SharedUtil.putString("userID", UUID.randomUUID().toString());
        freeuse.performClick();
        // The answer is asynchronous, so the test waits until a dialog shows before checking the
        // stored flag and the dialog's text.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(SharedUtil.getBoolean("ismember"));
        assertEquals("恭喜您获得会员试用，快去制作吧", message());
    }

    @Test
    public void withoutNetworkTheHomeTabShowsTheDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isNetworkAvailable reports as unavailable.
        shadowOf(manager).setActiveNetworkInfo(null);
        start();
        assertEquals("网络不可用，请检查网络设置", message());
    }
}
