package com.qs.hr.starwarapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.data.UserPreferences;
import backend.Backend;
import backend.State;

/** Shared steps of the tests: the backend stand-in, the signed-in user, and waiting for the app's requests. */
public final class AppSupport {

    /**
     * Only static helpers; nothing creates an instance.
     */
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

    /**
     * Only the user id is stored; no token is set here.
     */
    public static void signIn(String userId) {
        new UserPreferences(RuntimeEnvironment.getApplication()).setUserId(userId);
    }

    /**
     * Runs the main looper, moving its clock a little each turn, until the condition holds (the app's requests
     * answer on it), or fails after 15 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock, not the looper's clock, because idleFor only moves the
        // latter. That gives about 750 turns of 20 ms sleep in 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The looper runs before the first check, so even a condition already true gets one
            // turn of pending work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives background threads time to deliver their answers to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs the step, which leaves a screen while its requests are out, then runs the main looper until each request
     * queued meanwhile has finished: answered, or dropped as cancelled.
     */
    public static void leaveBeforeAnswers(Runnable step) {
        RequestQueue queue = VolleySingleton.companion.getInstance().getRequestQueue();
        // Request events can arrive from threads other than the test's, so the set must be
        // concurrent.
        Set<Request<?>> open = ConcurrentHashMap.newKeySet();
        RequestQueue.RequestEventListener events = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.remove(request);
        };
        // Registered before the step runs, so no request it queues is missed. It is removed in
        // finally because the queue outlives this call and would otherwise keep tracking.
        queue.addRequestEventListener(events);
        try {
            step.run();
            // If the step queued nothing, the set is already empty and this returns after one
            // turn.
            waitFor("the requests to finish", open::isEmpty);
        } finally {
            queue.removeRequestEventListener(events);
        }
    }

    /** Shows the fragment in a plain activity, as the drawer's content frame would. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's view exist when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Removes the fragment from its activity, as leaving for another screen does. */
    public static void remove(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** Waits for the toast with this text. */
    public static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The backend's user with this id. */
    public static State.User user(String id) {
        State s = Backend.state();
        // Same lock as HomeTest.edit, so the list is not read while a test changes it.
        synchronized (s) {
            for (State.User u : s.users) if (u.id.equals(id)) return u;
        }
        throw new AssertionError("no seed user " + id);
    }

    /** The row of a list at this position, laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        // The width is exactly 1000 and the height up to 100000, so every row is laid out. A row
        // left out would make findViewHolderForAdapterPosition return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    public static void click(Dialog dialog, int id) {
        // A dialog has its own window, so its views are not under the activity's decor view.
        click(dialog.getWindow().getDecorView(), id);
    }

    /** The next activity that the given one started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Each call takes one started intent off the recorded list. The array holds it because a
        // lambda cannot assign a local.
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Grants the permission that the activity has just asked for, as the person does in the system's prompt. */
    public static void grantAskedPermission(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Requesting the permission also records the prompt as a started activity. Taking it here
        // keeps later nextStarted or pickPicture calls from seeing it.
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
        // The size is in the URI, so pictures of different sizes get different URIs.
        Uri uri = Uri.parse("content://media.example/images/" + width + "x" + height);
        // The supplier makes a new stream on each open, so the app can read the picture more than
        // once.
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
