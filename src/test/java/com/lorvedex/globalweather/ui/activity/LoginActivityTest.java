/*
 * Checks that the QQ login button routes through LoginToolActivity with the QQ type. It also
 * checks that the QQ SDK's error answer is logged once, shown as a toast, and closes that page.
 */
package com.lorvedex.globalweather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvedex.globalweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void qqButtonEndsInTheQqSdkAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_qq).performClick();

        // The login page only starts the tool activity; building it from this intent runs the QQ
        // path.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginToolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginToolActivity.LOGIN_QQ, next.getIntExtra("type", -1));

        // QQ is not in this build: its SDK answers the login with an error, which the user is told, and the page closes
        LoginToolActivity tool = Robolectric.buildActivity(LoginToolActivity.class, next).setup().get();
        // Joining all logs of the tag and comparing to one line also proves that only this single
        // message was logged.
        assertEquals("onError -1: QQ login is not available", ShadowLog.getLogsForTag("BaseUIListener").stream()
                .map(log -> log.msg).collect(Collectors.joining("\n")));
        assertEquals("QQ login is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(tool.isFinishing());
    }
}
