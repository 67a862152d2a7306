/*
 * Tests the profile screens. These cover loading and saving the profile with the date picker and
 * gender, changing the password and signing in again, and picking and uploading a picture. They
 * also cover how UserStats and ProfileFragment load and fail. Failures are injected either through
 * Backend.brokenAnswers or by nulling a State list so that the handler's request fails.
 * openEditProfile() waits for the first name to fill, so every test acts only after the profile
 * reply has arrived. picture() reads the size Robolectric recorded for the bitmap Picasso decoded,
 * which shows which image reached a view.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.toast;
import static com.qs.hr.starwarapp.AppSupport.user;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.Activities.DrawerActivity;
import com.qs.hr.starwarapp.Activities.EditProfile;
import com.qs.hr.starwarapp.Activities.Login;
import com.qs.hr.starwarapp.Activities.UserStats;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.addmoney.ProfileFragment;
import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static EditProfile openEditProfile() {
        EditProfile a = Robolectric.buildActivity(EditProfile.class).setup().get();
        // A filled first name is the sign that the profile reply has been bound to the form.
        AppSupport.waitFor("the profile", () -> text(a, ViewIds.firstname).length() > 0);
        return a;
    }

    /**
     * How the picture that Picasso put in the view was made (Robolectric's bitmaps record the size of the image
     * they were decoded from), "" before it has.
     */
    private static String picture(ImageView v) {
        Drawable d = v.getDrawable();
        // Any other drawable, such as a placeholder, gives "", so a wait on picture() keeps
        // polling until Picasso's image arrives.
        if (d == null || !d.getClass().getSimpleName().equals("PicassoDrawable")) return "";
        return shadowOf(((BitmapDrawable) d).getBitmap()).getDescription();
    }

    @Test
    public void profileIsShownAndSavedWithDatePickerAndGender() {
        EditProfile a = openEditProfile();
        // These values come from user "1"'s seed profile; the date is day/month/year without zero
        // padding.
        assertEquals("Ravi", text(a, ViewIds.firstname));
        assertEquals("Kumar", text(a, ViewIds.lastname));
        assertEquals("player1", text(a, ViewIds.username));
        assertEquals("player1@mail.example", text(a, ViewIds.email));
        assertEquals("9000000001", text(a, ViewIds.mobileNumber));
        assertEquals("12/5/1998", text(a, ViewIds.dob));
        assertTrue(((RadioButton) a.findViewById(ViewIds.male)).isChecked());

        type(a, ViewIds.firstname, "Ravindra");
        type(a, ViewIds.lastname, "Kumar Singh");
        type(a, ViewIds.mobileNumber, "9000000002");
        // This first save, with mobile 9000000002, must be refused with the error toast, and the
        // one after it with 9000000011 must succeed.
        a.findViewById(ViewIds.saveBtn).performClick();
        toast("Error saving info! Please try again later");

        type(a, ViewIds.mobileNumber, "9000000011");
        a.findViewById(ViewIds.dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2000, 0, 15) is 15 January and appears as "15/1/2000".
        picker.updateDate(2000, 0, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppSupport.waitFor("the picked date", () -> text(a, ViewIds.dob).equals("15/1/2000"));
        a.findViewById(ViewIds.female).performClick();
        a.findViewById(ViewIds.saveBtn).performClick();
        toast("Info saved successfully");
        // A successful save also shows the message view, and the stored user then holds every
        // edited field.
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.messageView).getVisibility());

        State.User u = user("1");
        synchronized (Backend.state()) {
            assertEquals("Ravindra", u.firstName);
            assertEquals("Kumar Singh", u.lastName);
            assertEquals("9000000011", u.mobile);
            assertEquals("15/1/2000", u.dob);
            assertEquals("Female", u.gender);
        }
    }

    @Test
    public void brokenProfileReplyShowsTheError() {
        // With the profile reply broken, the error toast appears and the loading dialog must
        // close.
        Backend.brokenAnswers.put("get_user_profile.php", "<html>oops</html>");
        Robolectric.buildActivity(EditProfile.class).setup();
        toast("Something went wrong! Please try again");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordChangeChecksThenNewPasswordSignsIn() {
        EditProfile a = openEditProfile();
        type(a, ViewIds.oldpass, "secret1");
        a.findViewById(ViewIds.changePassBtn).performClick();
        // The checks run in order: a missing field first, then the new passwords not matching,
        // then a wrong old password, which also clears the old-password field.
        toast("Please fill all three the details");

        type(a, ViewIds.newpass, "newpass1");
        type(a, ViewIds.retypeNewPass, "newpass2");
        a.findViewById(ViewIds.changePassBtn).performClick();
        toast("Password didn't match");

        type(a, ViewIds.oldpass, "wrong");
        type(a, ViewIds.retypeNewPass, "newpass1");
        a.findViewById(ViewIds.changePassBtn).performClick();
        toast("Wrong old password. Please check again.");
        assertEquals("", text(a, ViewIds.oldpass));

        type(a, ViewIds.oldpass, "secret1");
        a.findViewById(ViewIds.changePassBtn).performClick();
        toast("Password change successfully");
        // A successful change clears the new-password field.
        assertEquals("", text(a, ViewIds.newpass));

        // With the signed-in id switched to "0", a fresh Login screen rejects the old password and
        // accepts the new one, which opens DrawerActivity.
        AppSupport.signIn("0");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, ViewIds.username, "player1");
        type(login, ViewIds.password, "secret1");
        login.findViewById(ViewIds.signinbtn).performClick();
        toast("Invalid user! try again");
        type(login, ViewIds.password, "newpass1");
        login.findViewById(ViewIds.signinbtn).performClick();
        assertEquals(DrawerActivity.class.getName(), AppSupport.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void pickedPictureIsUploadedAndShownInHeaderAndProfile() {
        EditProfile a = openEditProfile();
        a.findViewById(ViewIds.profile_pic).performClick();
        // The tap asks for storage permission first, and the chooser opens only once it is
        // granted.
        AppSupport.grantAskedPermission(a);
        assertEquals(Intent.ACTION_CHOOSER, AppSupport.pickPicture(a, 48, 36).getAction());
        toast("Success");

        String path;
        synchronized (Backend.state()) {
            path = user("1").profilePic;
            byte[] stored = Backend.state().uploads.get(path);
            // The first two bytes of the upload stored under the user's new picture path are
            // compared.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{stored[0], stored[1]});
        }
        // The stored path is prefixed with the user's id.
        assertTrue(path.startsWith("profile_pics/1_"));

        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // The 48 by 36 size recorded on the bitmap shows that the uploaded picture is served back
        // to both the drawer header and the profile form.
        AppSupport.waitFor("the header picture", () -> picture(home.findViewById(ViewIds.profileImage)).contains("width 48 and height 36"));
        EditProfile again = openEditProfile();
        AppSupport.waitFor("the profile picture", () -> picture(again.findViewById(ViewIds.profile_pic)).contains("width 48 and height 36"));
    }

    @Test
    public void pictureTapAsksToReadStorageAndACancelledAskOpensNothing() {
        EditProfile a = openEditProfile();
        a.findViewById(ViewIds.profile_pic).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // This call clears any earlier started entry, so the null check below sees only what the
        // answer to the permission request starts.
        shadowOf(a).getNextStartedActivityForResult();
        // Empty grant results stand for a request the user dismissed, and no picker may open after
        // it.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // A recent Android grants reading storage but never writing it: the picker opens.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(ViewIds.profile_pic).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void statisticsFailuresCloseTheSpinnerWithAToast() {
        // With the stats reply broken, the toast appears and the spinner must close.
        Backend.brokenAnswers.put("user_match_stats_new.php", "<html>oops</html>");
        UserStats broken = Robolectric.buildActivity(UserStats.class).setup().get();
        toast("Something went wrong! Please try again.");
        assertFalse(broken.getProgressDialog().getDialog().isShowing());

        Backend.brokenAnswers.clear();
        synchronized (Backend.state()) {
            Backend.state().joins = null;   // the stats handler then fails: the stand-in answers HTTP 500
        }
        // Resetting the toasts keeps the second half from passing on the first half's identical
        // toast.
        ShadowToast.reset();
        UserStats failed = Robolectric.buildActivity(UserStats.class).setup().get();
        toast("Something went wrong! Please try again.");
        assertFalse(failed.getProgressDialog().getDialog().isShowing());
    }

    @Test
    public void profileTabSaysWhenItsAnswerIsBrokenAndCrashesNothingOnceLeft() {
        Backend.brokenAnswers.put("user_event_info.php", "<html>oops</html>");
        ProfileFragment broken = new ProfileFragment();
        // Hosting the fragment starts its request, which meets the broken user_event_info.php
        // reply.
        AppSupport.host(broken);
        toast("Something went wrong! Please try again");
        assertFalse(ProfileFragment.getProgressDialog(broken).getDialog().isShowing());
        Backend.brokenAnswers.clear();
        synchronized (Backend.state()) {
            Backend.state().users = null;   // the request then fails
        }
        ProfileFragment left = new ProfileFragment();
        // The fragment is hosted and removed inside leaveBeforeAnswers, and no assertion follows,
        // so the test passes as long as the failing reply throws nothing once the fragment is
        // gone.
        AppSupport.leaveBeforeAnswers(() -> {
            AppSupport.host(left);
            AppSupport.remove(left);
        });
    }

    @Test
    public void statisticsListTheMatchesPlayed() {
        UserStats a = Robolectric.buildActivity(UserStats.class).setup().get();
        // User "1"'s seed data gives 8 matches, 16 kills and 115 won, so the list has 8 rows.
        AppSupport.waitFor("the statistics", () -> text(a, ViewIds.matchesPlayed).equals("8"));
        assertEquals("16", text(a, ViewIds.myKills));
        assertEquals("115", text(a, ViewIds.amountWon));
        RecyclerView list = a.findViewById(ViewIds.matchListRecyclerView);
        assertEquals(8, list.getAdapter().getItemCount());
        // The list is laid out as in HtmlGamesTest so that its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View row = list.getChildAt(3);
        assertEquals("Solo Cup #107", ((TextView) row.findViewById(R.id.matchTitle)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.matchDate)).getText().length() > 0);
        // Row 3 is Solo Cup #107, paid ₹10 and won ₹35.
        assertEquals("\u20B9 10", ((TextView) row.findViewById(R.id.amountPaid)).getText().toString());
        assertEquals("\u20B9 35", ((TextView) row.findViewById(R.id.amountWon)).getText().toString());
        assertEquals(View.GONE, a.findViewById(ViewIds.noStatsLL).getVisibility());
    }

    @Test
    public void statisticsShowTheEmptyViewWithoutMatches() {
        // User "6" has played no matches, so the empty view shows and the stats layout is hidden.
        AppSupport.signIn("6");
        UserStats a = Robolectric.buildActivity(UserStats.class).setup().get();
        AppSupport.waitFor("the empty view", () -> a.findViewById(ViewIds.noStatsLL).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(ViewIds.statsLL).getVisibility());
    }
}
