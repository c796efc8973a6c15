/*
 * Robolectric tests of MakeimageActivity, opened on the member or the free tab, run against the
 * backend that setUp starts on port 8686. Each test gets a fresh random userID, so the server
 * knows it as a member only after becomeMember takes the trial and waits for the ismember
 * preference. Helpers drive the screen by clicks and field text, while waitFor idles the main
 * looper as network work ends on other threads. The job id under aihuihuaid ties a job to its
 * outcome: it appears once the server accepts a job, is gone after a result or a failure, and a
 * leftover id is resumed when the screen opens.
 */
package com.callavex.aimakeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavex.aimakeimage.api.ApiRetrofit;
import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.view.main.activity.MainActivity;
import com.callavex.aimakeimage.view.sonview.home.AimakesuccessActivity;
import com.callavex.aimakeimage.view.sonview.home.MakeimageActivity;
import com.callavex.aimakeimage.view.sonview.my.course.CourseActivity;
import com.callavex.aimakeimage.view.sonview.my.login.OneKeyLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.util.UUID;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TexttoimageFragmentTest {
    /**
     * Kept so tearDown, or a test, can destroy the screen; it stays null when a test never opens
     * it.
     */
    private ActivityController<MakeimageActivity> controller;
    private MakeimageActivity activity;
    /**
     * Assigned inside waitForResult's condition, so it holds the intent the screen started last.
     */
    private Intent result;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        // The backend outlives single tests, so a new id gives each test a user the server has
        // never seen.
        SharedUtil.putString("userID", UUID.randomUUID().toString());
    }

    /** The user leaves the screen, so that its polling ends with the test. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The user takes the trial on the server, as the home tab does, and becomes a member. */
    private void becomeMember() throws Exception {
        // toBlocking().first() waits for the trial reply, so the server counts the user as a
        // member before the user info is fetched.
        ApiRetrofit.getInstance().getApiService().maketryOuts(SharedUtil.getString("userID")).toBlocking().first();
        MainActivity.getUserInfo("aimakeimage", () -> { });
        TestSupport.waitFor(() -> SharedUtil.getBoolean("ismember"));
    }

    private void open(boolean free) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeimageActivity.class)
                .putExtra("text", "AI绘画").putExtra("free", free);
        // setup() runs the screen through resume, so it may already be resuming a stored job id
        // when this returns.
        controller = Robolectric.buildActivity(MakeimageActivity.class, intent).setup();
        activity = controller.get();
    }

    /** A member makes a picture of the description; returns the job id that make stores. */
    private String startMemberJob(String description) throws Exception {
        becomeMember();
        open(false);
        field().setText(description);
        click(R.id.make);
        TestSupport.waitFor(() -> SharedUtil.getString("aihuihuaid") != null);
        return SharedUtil.getString("aihuihuaid");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void pick(int list, int position) throws Exception {
        RecyclerView grid = activity.findViewById(list);
        // The holder is null until the grid lays out that row, which can come after its data, so
        // it is awaited before the click.
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private EditText field() {
        return activity.findViewById(R.id.feeaback);
    }

    private void waitForResult() throws Exception {
        // Each poll removes the intent it returns from the shadow's queue, so a later check sees
        // only later launches.
        TestSupport.waitFor(() -> (result = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AimakesuccessActivity.class.getName(), result.getComponent().getClassName());
    }

    /** Runs the main looper for some seconds, as a user who waits. */
    private static void waitSeconds(int seconds) throws Exception {
        // Each waitFor round sleeps 50 ms of real time and fails after 600 rounds, so waits of
        // about 30 s or more end in timed out; the 6 s used below fits.
        Instant end = Instant.now().plusSeconds(seconds);
        TestSupport.waitFor(() -> Instant.now().isAfter(end));
    }

    private static boolean loading() {
        // The most recent dialog recorded is taken to be the loading dialog.
        return ShadowDialog.getLatestDialog().isShowing();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aMembersDescriptionBecomesAPictureOfTheChosenStyleSizeAndArtist() throws Exception {
        becomeMember();
        open(false);
        field().setText("一只猫");
        // These four picks must together yield the title, the prompt suffix and the 1024 by 768
        // size checked below.
        click(R.id.gb2);
        pick(R.id.rl, 3);
        pick(R.id.rlysj, 4);
        click(R.id.text3);
        click(R.id.make);
        waitForResult();
        assertEquals("油画", result.getStringExtra("title"));
        assertEquals("一只猫", result.getStringExtra("titlems"));
        String url = result.getStringExtra("imageurl");
        assertTrue(url, url.contains(URLEncoder.encode("一只猫,oil painting, a beautiful impasto oil painting, oil painting with nice colour scheme,by Vincent Van Gogh", "UTF-8")));
        assertTrue(url, url.contains("&anime=0"));
        // Reading the URL fetches the picture from the backend, so its size is checked on the
        // image served.
        BufferedImage picture = ImageIO.read(new URL(url));
        assertEquals(1024, picture.getWidth());
        assertEquals(768, picture.getHeight());
        assertNull(SharedUtil.getString("aihuihuaid"));
    }

    @Test
    public void makeNeedsADescriptionAndMembership() {
        open(false);
        // An empty field gets the description toast even from a non-member, so that check comes
        // before the membership dialog.
        click(R.id.make);
        assertEquals("请输入您的描述", ShadowToast.getTextOfLatestToast());
        field().setText("一只猫");
        click(R.id.make);
        assertEquals("开通会员后即可自由描述并生成AI绘画", message());
    }

    @Test
    public void theServerRefusesAUserItDoesNotKnowAsAMember() throws Exception {
        // Only the local flag says member; the server has no trial for this fresh userID and
        // refuses the job.
        SharedUtil.putBoolean("ismember", true);
        open(false);
        field().setText("一只猫");
        click(R.id.make);
        TestSupport.waitFor(() -> "请先开通会员".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSecondJobWhileTheFirstRunsIsRetriedAfterTheServersDelay() throws Exception {
        String first = startMemberJob("一只猫");
        // The waits end once a second id replaces the first, which shows the retried job was
        // accepted after the delay.
        click(R.id.make);
        TestSupport.waitFor(() -> SharedUtil.getString("aihuihuaid") != null && !first.equals(SharedUtil.getString("aihuihuaid")));
        waitForResult();
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialogWithAMessage() throws Exception {
        startMemberJob("一只猫");
        click(R.id.make);
        // Waiting for the app's delay line under tag print stops the backend while the second
        // request is waiting to retry.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("print").stream().anyMatch(log -> log.msg.contains("执行延时")));
        TestSupport.stopBackend();
        try {
            TestSupport.waitFor(() -> "制作失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading());

            // The new failure toast has the same text as the first, so only the count tells them
            // apart.
            int toasts = ShadowToast.shownToastCount();
            click(R.id.make);
            assertTrue(loading());
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("制作失败", ShadowToast.getTextOfLatestToast());
            assertFalse(loading());
        } finally {
            // stop(0) released the port, so a new server binds here and later tests in this JVM
            // find it running.
            TestSupport.startBackend();
        }
    }

    @Test
    public void aJobTheServerReportsFailedEndsWithAMessage() throws Exception {
        // An id the server does not know: opening the screen resumes it, the server reports
        // failure and the id is dropped.
        SharedUtil.putString("aihuihuaid", "no-such-job");
        open(false);
        TestSupport.waitFor(() -> "Ai制作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading());
        assertNull(SharedUtil.getString("aihuihuaid"));
    }

    @Test
    public void backFromTheFreeTabTheStyleListShownIsTheOneMakeReads() throws Exception {
        open(false);
        click(R.id.textbt2);
        click(R.id.textbt1);
        assertEquals(View.GONE, activity.findViewById(R.id.dmmodely).getVisibility());
        // Back on the member tab, rl must hold the full list of 11 styles that make reads, and
        // dmmodely must be hidden.
        assertEquals(11, ((RecyclerView) activity.findViewById(R.id.rl)).getAdapter().getItemCount());
    }

    @Test
    public void aFreePresetBecomesOneOfTheTrialPicturesAndTheScreenCloses() throws Exception {
        open(true);
        assertTrue(activity.findViewById(R.id.textbt2).isSelected());
        click(R.id.mftext2);
        assertEquals("可爱萌宠、精致画作、酷炫霸气", field().getText().toString());
        click(R.id.make);
        waitForResult();
        assertEquals("可爱萌宠、精致画作、酷炫霸气", result.getStringExtra("titlems"));
        // The trial picture follows the preset's first phrase, before its first separator, as the
        // text query ending imageurl shows.
        assertTrue(result.getStringExtra("imageurl").endsWith("&text=" + URLEncoder.encode("可爱萌宠", "UTF-8")));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typingInTheFreeTabIsClearedWithTheDialogForMembersAndOthers() throws Exception {
        open(true);
        // Typing in the free tab is wiped at once with a dialog whose message differs for members.
        field().setText("猫");
        assertEquals("", field().getText().toString());
        assertEquals("免费试用只能选择推荐描述，开通会员即可自由输入", message());

        becomeMember();
        field().setText("猫");
        assertEquals("", field().getText().toString());
        assertEquals("您已是会员，请到会员制作中自由输入", message());
        // The positive button moves a member to the member tab, hiding randomly; the switch is
        // awaited as it may be posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.textbt1).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.randomly).getVisibility());
    }

    @Test
    public void leavingTheScreenMidJobOpensNothingAndTheJobIsPickedUpNextTime() throws Exception {
        open(true);
        click(R.id.mftext1);
        click(R.id.make);
        controller.destroy();
        startMemberJob("一只狗");
        controller.destroy();
        // After six seconds with no screen open the id is still stored, so nothing took the job
        // meanwhile.
        waitSeconds(6);
        assertNotNull(SharedUtil.getString("aihuihuaid"));

        open(false);
        assertEquals("您上次有未完成的任务", ShadowToast.getTextOfLatestToast());
        waitForResult();
        // The resumed result is the dog job, not the free job started first.
        assertTrue(result.getStringExtra("imageurl").contains(URLEncoder.encode("一只狗", "UTF-8")));
        assertNull(SharedUtil.getString("aihuihuaid"));
    }

    @Test
    public void theTutorialNeedsLogin() {
        open(false);
        // With a stored user, querys opens the tutorial; with none, queryss shows the login toast
        // and opens the login screen instead.
        click(R.id.querys);
        assertEquals(CourseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedUtil.putString("userID", null);
        click(R.id.queryss);
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCounterFollowsTheFieldAndDeleteClearsIt() {
        open(false);
        TextView counter = activity.findViewById(R.id.textnumber);
        field().setText("一只猫");
        // The counter shows characters against 30: three characters give 3/30, an empty field
        // 0/30.
        assertEquals("3/30", counter.getText().toString());
        click(R.id.deletetext);
        assertEquals("", field().getText().toString());
        assertEquals("0/30", counter.getText().toString());
    }
}
