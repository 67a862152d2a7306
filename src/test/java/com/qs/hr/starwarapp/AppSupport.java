package com.qs.hr.starwarapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.UserPreferences;
import backend.Backend;

/** Shared steps of the tests: the backend stand-in, the signed-in user, and waiting for the app's requests. */
public final class AppSupport {

    private AppSupport() {
    }

    /**
     * Starts the backend stand-in once and gives it its seed state again. Also creates the manifest's Picasso
     * provider, as a device does at start (Robolectric creates no content provider by itself).
     */
    public static void freshBackend() {
        Backend.start();
        Backend.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    public static void signIn(String userId) {
        new UserPreferences(RuntimeEnvironment.getApplication()).setUserId(userId);
    }

    /**
     * Runs the main looper, moving its clock a little each turn, until the condition holds (the app's requests
     * answer on it), or fails after 15 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity that the given one started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Grants the permission that the activity has just asked for, as the person does in the system's prompt. */
    public static void grantAskedPermission(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /** Answers the picture picker that the activity has opened with a small JPEG of the given size; returns the picker's intent. */
    public static Intent pickPicture(Activity activity, int width, int height) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri uri = Uri.parse("content://media.example/images/" + width + "x" + height);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return pick.intent;
    }

    /** The text that a TextView below the given view (or in the given activity) shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
