/*
 * Robolectric checks of two screens opened on their own: clicking the login screen's first content
 * view must store a non-empty userID and finish the screen, and the result screen must show its
 * style and description extras and load the picture from the local backend into its ImageView.
 */
package com.callavex.aimakeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.view.sonview.home.AimakesuccessActivity;
import com.callavex.aimakeimage.view.sonview.my.login.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void loginStoresANewUserAndCloses() {
        Activity login = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // With no id stored beforehand, the check below can only pass if the click stored one.
        assertNull(SharedUtil.getString("userID"));
        ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(SharedUtil.getString("userID").length() > 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void theResultScreenShowsTheStyleTheDescriptionAndThePicture() throws Exception {
        // The picture URL points at port 8686, where this starts the backend unless an earlier
        // test class already holds the port.
        TestSupport.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AimakesuccessActivity.class)
                .putExtra("title", "油画").putExtra("titlems", "一只猫")
                .putExtra("imageurl", "http://127.0.0.1:8686/img?w=64&h=48&text=cat");
        Activity result = Robolectric.buildActivity(AimakesuccessActivity.class, intent).setup().get();
        assertEquals("油画", ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertEquals("一只猫", ((TextView) result.findViewById(R.id.titlems)).getText().toString());
        ImageView image = result.findViewById(R.id.image);
        // The picture arrives off the main thread, so the looper is idled until a drawable is set.
        TestSupport.waitFor(() -> image.getDrawable() != null);
    }
}
