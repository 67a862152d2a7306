/*
 * A plain main hands control to JUnit, because only the Robolectric runner supplies the Android
 * environment, and the exit code reports whether start passed (0) or not (1). start follows the
 * chain of started activities until one starts nothing, then lets replies settle, and print walks
 * the final view tree depth first, writing out visible text.
 */
package com.qs.hr.starwarapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qs.hr.starwarapp.Activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The start command (see README): runs the app in Robolectric, its host here. It starts the backend stand-in,
 * launches MainActivity, follows the activities that it starts, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Backend.start();
        // Picasso's provider is created by hand so that the library has a context when the screens
        // load images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next;
        // Each activity is built with the intent that started it, so its extras arrive. The loop
        // stops at the first activity that starts nothing.
        while ((next = shadowOf(current).getNextStartedActivity()) != null) {
            Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(target, next).setup().get();
        }
        // Twenty rounds of idling, each followed by a 50 ms sleep, give background replies about a
        // second to arrive and have their posted work run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Screen: " + current.getClass().getSimpleName());
        print(current.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not shown ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint in brackets; for example, a blank field hinted
            // Password prints [Password]. Any other empty text prints nothing.
            CharSequence shown = text.getText().length() > 0 || !(text instanceof EditText) ? text.getText() : "[" + text.getHint() + "]";
            if (shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
