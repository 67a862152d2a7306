/*
 * Exercises customer support: the complaint list, the contact button for a messaging app, and
 * raising complaints through AddComplaint's cascading spinners, date and time pickers and
 * screenshot upload, with user "1" signed in on a fresh backend. Helpers wait for the asynchronous
 * loads, namely the complaint list, the categories and the profile, before a test acts. clickFor
 * waits for a specific new toast. Saved complaints are checked in Backend.state() through
 * lastComplaint and then read back from a newly opened support list.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.row;
import static com.qs.hr.starwarapp.AppSupport.toast;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.Activities.AddComplaint;
import com.qs.hr.starwarapp.Activities.CustomerSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPackageManager;

import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    /** Clicks the view and waits for the toast it shows. */
    private static void clickFor(View v, String toast) {
        // Counting toasts before the click means an identical toast from an earlier step cannot
        // satisfy the wait; the new toast must also be the latest one.
        int before = ShadowToast.shownToastCount();
        v.performClick();
        AppSupport.waitFor("toast " + toast,
                () -> ShadowToast.shownToastCount() > before && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static CustomerSupport openSupport(int complaints) {
        CustomerSupport a = Robolectric.buildActivity(CustomerSupport.class).setup().get();
        RecyclerView list = a.findViewById(ViewIds.complainListRv);
        // complaints is the expected item count, for example 3 once a new complaint has joined the
        // 2 already listed.
        AppSupport.waitFor("the complaints", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == complaints);
        return a;
    }

    private static void select(Activity a, int spinnerId, int position) {
        Spinner spinner = a.findViewById(spinnerId);
        // The wait checks the spinner's reported position before the test goes on to read fields
        // that depend on it.
        spinner.setSelection(position);
        AppSupport.waitFor("selection " + spinner.getItemAtPosition(position), () -> spinner.getSelectedItemPosition() == position);
    }

    private static AddComplaint openAddComplaint() {
        AddComplaint a = Robolectric.buildActivity(AddComplaint.class).setup().get();
        Spinner main = a.findViewById(ViewIds.main_spinner);
        // Four top-level categories and the profile name must both have loaded; the profile also
        // fills the e-mail and phone shown on the form.
        AppSupport.waitFor("the categories", () -> main.getAdapter() != null && main.getAdapter().getCount() == 4);
        AppSupport.waitFor("the profile", () -> text(a.getWindow().getDecorView(), ViewIds.name).equals("Ravi Kumar"));
        return a;
    }

    private static State.Complaint lastComplaint() {
        State s = Backend.state();
        synchronized (s) {
            // The complaint at the last index is the one the test just raised.
            return s.complaints.get(s.complaints.size() - 1);
        }
    }

    @Test
    public void complaintsAreListedWithTheirStatus() {
        CustomerSupport a = openSupport(2);
        // Rows come with the higher ticket first, TKT1002 above TKT1001, and a newly raised
        // complaint later appears at row 0.
        View first = row(a.findViewById(ViewIds.complainListRv), 0);
        assertEquals("TKT1002", text(first, R.id.ticket));
        assertEquals("2025-01-14 21:00:00", text(first, R.id.date));
        assertEquals("No room id for Solo Cup #107.", text(first, R.id.issue));
        assertEquals("REJECTED", text(first, R.id.status));
        assertEquals("The room details were shown on the match 15 minutes before the start.", text(first, R.id.response));
        View second = row(a.findViewById(ViewIds.complainListRv), 1);
        assertEquals("TKT1001", text(second, R.id.ticket));
        assertEquals("SOLVED", text(second, R.id.status));
        assertEquals("The amount was credited to your wallet on 10/01/2025.", text(second, R.id.response));

        // Raise complaint opens AddComplaint by explicit intent.
        a.findViewById(ViewIds.raise_complain).performClick();
        assertEquals(AddComplaint.class.getName(), AppSupport.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void noComplaintsSaysSo() {
        AppSupport.signIn("2");
        // User "2" has no complaints, so the screen shows the no-complaint toast.
        Robolectric.buildActivity(CustomerSupport.class).setup();
        toast("No complain added");
    }

    private static void installMessenger() {
        // Registers a package under the messaging app's package name in the shadow package
        // manager; the button then behaves as if that app were installed.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        messenger.applicationInfo = new ApplicationInfo();
        messenger.applicationInfo.packageName = messenger.packageName;
        pm.installPackage(messenger);
    }

    @Test
    public void messengerButtonOpensTheLinkOrSaysItIsNotInstalled() {
        CustomerSupport a = openSupport(2);
        // Before the package exists, tapping the button only shows the not-installed toast.
        clickFor(a.findViewById(ViewIds.fb), "Messenger is not installed in your phone.");

        installMessenger();
        a.findViewById(ViewIds.fb).performClick();
        // Once the package is installed, the tap opens an ACTION_VIEW intent for the support link.
        Intent open = AppSupport.nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://m.me/support.example", open.getDataString());
    }

    @Test
    public void brokenComplaintListSaysTryAgainAndMessengerHasNoLinkToOpen() {
        // With the complaint list broken, the screen shows its retry toast and closes its dialog.
        Backend.brokenAnswers.put("get_complain.php", "<html>oops</html>");
        CustomerSupport a = Robolectric.buildActivity(CustomerSupport.class).setup().get();
        toast("Please try again.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        installMessenger();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens an empty link
        // Even with the app installed, the link would have come with the broken reply, so the tap
        // records no start.
        a.findViewById(ViewIds.fb).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void gameComplaintWithScreenshotIsRaisedAndListedAsPending() {
        AddComplaint a = openAddComplaint();
        assertEquals("player1@mail.example", text(a.getWindow().getDecorView(), ViewIds.email));
        assertEquals("9000000001", text(a.getWindow().getDecorView(), ViewIds.phone));
        // An empty form is refused first.
        clickFor(a.findViewById(ViewIds.raise_complain), "Please add all the details");

        // Category 1 shows the game and event cards and loads four sub-categories; position 1
        // among them is Room ID not received.
        select(a, ViewIds.main_spinner, 1);
        AppSupport.waitFor("the game fields", () -> a.findViewById(ViewIds.game_card).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.event_time_card).getVisibility());
        Spinner sub = a.findViewById(ViewIds.sub_spinner);
        AppSupport.waitFor("the sub-categories", () -> sub.getAdapter().getCount() == 4);
        select(a, ViewIds.sub_spinner, 1);
        assertEquals("Room ID not received", sub.getSelectedItem());
        ((EditText) a.findViewById(ViewIds.issue)).setText("No room id for the squad match.");
        // The game fields are still empty, so the form is refused again.
        clickFor(a.findViewById(ViewIds.raise_complain), "Please add all the details");

        select(a, ViewIds.game_spinner, 1);
        // Game position 1 and game-type position 3 are saved below as the game name and the SQUAD
        // type.
        select(a, ViewIds.sub_game_spinner, 3);
        a.findViewById(ViewIds.event_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 appears as month 1 in the day/month/year
        // text, which has no leading zeros.
        date.updateDate(2025, 0, 14);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        a.findViewById(ViewIds.event_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 20:30 is shown in 12-hour form as 08:30 PM.
        time.updateTime(20, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppSupport.waitFor("the picked time", () -> text(a.getWindow().getDecorView(), ViewIds.event_time).equals("08:30 PM"));
        assertEquals("14/1/2025", text(a.getWindow().getDecorView(), ViewIds.event_date));

        // The upload button asks for storage permission first. After the grant, the picker opens
        // and a picture is handed back through AppSupport.
        a.findViewById(ViewIds.upload_screenshot).performClick();
        AppSupport.grantAskedPermission(a);
        AppSupport.pickPicture(a, 30, 20);

        // Success finishes AddComplaint. The saved complaint holds user "1", the names of the
        // chosen category, sub-category, game and type, the date and time as shown, and a
        // screenshot key found in the uploads.
        clickFor(a.findViewById(ViewIds.raise_complain), "Success");
        assertTrue(a.isFinishing());
        State.Complaint c = lastComplaint();
        synchronized (Backend.state()) {
            assertEquals("1", c.userId);
            assertEquals("Match issue", c.category);
            assertEquals("Room ID not received", c.subCategory);
            assertEquals("PUBG Mobile Lite", c.game);
            assertEquals("SQUAD", c.gameType);
            assertEquals("14/1/2025", c.eventDate);
            assertEquals("08:30 PM", c.eventTime);
            assertTrue(Backend.state().uploads.containsKey(c.screenshot));
        }

        // The support list now holds 3 complaints, with the new one first, marked PENDING and
        // showing the default reply.
        CustomerSupport support = openSupport(3);
        View first = row(support.findViewById(ViewIds.complainListRv), 0);
        assertEquals(c.ticket, text(first, R.id.ticket));
        assertEquals("No room id for the squad match.", text(first, R.id.issue));
        assertEquals("PENDING", text(first, R.id.status));
        assertEquals("We will get back to you soon.", text(first, R.id.response));
    }

    @Test
    public void categoryWithoutGameFieldsIsRaisedWithoutThem() {
        AddComplaint a = openAddComplaint();
        // Category 2 has three sub-categories and no game or event fields.
        select(a, ViewIds.main_spinner, 2);
        AppSupport.waitFor("the sub-categories", () -> ((Spinner) a.findViewById(ViewIds.sub_spinner)).getAdapter().getCount() == 3);
        assertEquals(View.GONE, a.findViewById(ViewIds.game_card).getVisibility());
        assertEquals(View.GONE, a.findViewById(ViewIds.event_date_card).getVisibility());
        select(a, ViewIds.sub_spinner, 2);
        ((EditText) a.findViewById(ViewIds.issue)).setText("My withdrawal has not arrived.");
        clickFor(a.findViewById(ViewIds.raise_complain), "Success");
        State.Complaint c = lastComplaint();
        synchronized (Backend.state()) {
            assertEquals("Payment", c.category);
            assertEquals("Withdrawal not received", c.subCategory);
            // Fields that do not apply are saved as empty strings, and a new complaint's status is
            // stored as "0".
            assertEquals("", c.game);
            assertEquals("", c.screenshot);
            assertEquals("0", c.status);
        }
    }

    @Test
    public void raisingBeforeTheCategoriesArriveAsksForTheDetails() {
        // Without categories the form cannot be completed. The profile still loads, so only the
        // profile is waited for.
        Backend.brokenAnswers.put("get_complain_category.php", "<html>oops</html>");
        AddComplaint a = Robolectric.buildActivity(AddComplaint.class).setup().get();
        AppSupport.waitFor("the profile", () -> text(a.getWindow().getDecorView(), ViewIds.name).equals("Ravi Kumar"));
        clickFor(a.findViewById(ViewIds.raise_complain), "Please add all the details");
    }

    @Test
    public void screenshotPickerNeedsOnlyReadingStorageAndSurvivesADismissedPrompt() {
        AddComplaint a = openAddComplaint();
        a.findViewById(ViewIds.upload_screenshot).performClick();
        // The click requested a permission, and its request code is reused below to answer that
        // request.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a).getNextStartedActivityForResult(); // the system's prompt
        // Answering with empty grant results is what a dismissed prompt returns; no picker may
        // start then.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // a recent Android grants reading storage, never writing it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(ViewIds.upload_screenshot).performClick();
        // With only read access granted, the click opens the picker's chooser at once instead of
        // asking again.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }
}
