/*
 * Checks that launching MainActivity starts Login next, and that Login can then be created,
 * started and resumed from that intent without throwing.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.qs.hr.starwarapp.Activities.Login;
import com.qs.hr.starwarapp.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesTheSignInScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = AppSupport.nextStarted(main);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(Login.class, next).setup();
    }
}
