/*
 * Robolectric tests for DrawerActivity's header, back handling and dialogs, the games page with
 * its grid, banners and cards, and the AppUpdate, Terms, TopPlayers, Notifications and Videos
 * screens. The class also holds the static helpers that DrawerMenuTest imports: edit changes the
 * backend State under its lock, drawer opens the screen at a page index, shown flushes the main
 * looper before reading the current fragment, after and drain isolate the intent one step starts,
 * install fakes packages in Robolectric's package manager, and dialogWith polls for a shown
 * dialog. Screens fetch their data when they are set up, so each test edits State or sets a broken
 * answer before building the activity and then waits with AppSupport.waitFor.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.click;
import static com.qs.hr.starwarapp.AppSupport.row;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.toast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.Activities.AppUpdate;
import com.qs.hr.starwarapp.Activities.ConditionsText;
import com.qs.hr.starwarapp.Activities.DrawerActivity;
import com.qs.hr.starwarapp.Activities.HtmlGamesCategory;
import com.qs.hr.starwarapp.Activities.Login;
import com.qs.hr.starwarapp.Activities.Notifications;
import com.qs.hr.starwarapp.Activities.Terms;
import com.qs.hr.starwarapp.Activities.TopPlayers;
import com.qs.hr.starwarapp.Activities.UpcomingGames;
import com.qs.hr.starwarapp.Activities.Videos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import app.addmoney.GamesFragment;
import app.addmoney.ReferEarnFragment;
import app.data.UserPreferences;
import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Same reset as DrawerMenuTest: a fresh backend and user "1" before each test.
     */
    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    // ---- shared steps of HomeTest and DrawerMenuTest ----

    static Application app() {
        // Robolectric's application, used for preferences, resources and the package manager.
        return RuntimeEnvironment.getApplication();
    }

    static void edit(Consumer<State> change) {
        // The change is applied while holding the State object's monitor, so code that
        // synchronizes on the same object sees the change as a whole.
        State s = Backend.state();
        synchronized (s) {
            change.accept(s);
        }
    }

    static DrawerActivity drawer(int index) {
        // The "index" extra picks the page: the tests show 0 opens GamesFragment and 1 opens
        // ReferEarnFragment; setup() takes the activity through create, start and resume.
        Intent intent = new Intent(app(), DrawerActivity.class).putExtra("index", index);
        return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
    }

    static Fragment shown(DrawerActivity activity) {
        // Runs the main looper's pending work first, so a fragment queued by the activity or a
        // menu item is attached; returns null if content_frame holds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Forgets the activities started so far, so that the next one is the one the test's step starts. */
    static void drain(Activity activity) {
        // The loop body is empty on purpose: each call removes one recorded intent, and the loop
        // ends when none remain.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    static Intent after(Activity activity, Runnable step) {
        drain(activity);
        step.run();
        // Because drain ran first, the intent returned is one started by the step, not by anything
        // earlier.
        return AppSupport.nextStarted(activity);
    }

    /** Makes an installed app with one activity that answers the given intent (and is its launcher). */
    static void install(String pkg, Intent answers) {
        // Registering the PackageInfo makes package lookups find pkg; when answers is null nothing
        // else is added, which suits code that only checks that a package exists.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
        if (answers != null) {
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.packageName = pkg;
            // The activity name pkg + ".Main" is the component a launch of the installed app
            // resolves to, as asserted later for the game with its own app.
            resolve.activityInfo.name = pkg + ".Main";
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(answers, resolve);
        }
    }

    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Only the class name is compared, so the check passes whatever package the component
        // names.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static Dialog dialogWith(int viewId) {
        // A one-element array holds the result because the lambda cannot assign a local; polling
        // continues until a showing dialog contains viewId, and the view's entry name goes into
        // the wait's description.
        Dialog[] found = new Dialog[1];
        AppSupport.waitFor("a dialog with " + app().getResources().getResourceEntryName(viewId), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static RecyclerView gameGrid(DrawerActivity activity) {
        View root = shown(activity).getView();
        // The grid is made visible only after games load, so waiting for VISIBLE also waits for
        // the data.
        AppSupport.waitFor("the games grid", () -> root.findViewById(R.id.gameList).getVisibility() == View.VISIBLE);
        return root.findViewById(R.id.gameList);
    }

    // ---- DrawerActivity ----

    @Test
    public void headerShowsTheUserAndTheBadgeAndTheBellOpensNotifications() {
        DrawerActivity activity = drawer(0);
        View header = ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view))
                .getHeaderView(0);
        AppSupport.waitFor("the header", () -> text(header, R.id.name).length() > 0);
        assertEquals("Ravi Kumar", text(header, R.id.name));
        assertEquals("player1", text(header, R.id.myusername));
        // The badge sits in the drawer layout, not in the header view, so it is read from
        // drawer_layout.
        assertEquals("3", text(activity.findViewById(R.id.drawer_layout), R.id.cart_badge));
        ImageView picture = activity.findViewById(ViewIds.profileImage);
        // The picture loads asynchronously; the wait ends once the image view holds the image
        // library's drawable type.
        AppSupport.waitFor("the picture", () -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        assertOpens(Notifications.class, after(activity, () -> click(activity.getWindow().getDecorView(), R.id.notification_frame)));
    }

    @Test
    public void serverFailureShowsAToastInTheHeaderAndTheNoMatchesView() {
        // Without users the header request fails with a toast, and the games page falls back to
        // the no-matches view with the grid gone.
        edit(s -> s.users = null);
        DrawerActivity activity = drawer(0);
        toast("Something went wrong! Please try again");
        View games = shown(activity).getView();
        AppSupport.waitFor("the no-matches view", () -> games.findViewById(R.id.noMatchesLL).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, games.findViewById(R.id.gameList).getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenAsksThenExits() {
        DrawerActivity activity = drawer(0);
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        // Opened without animation, then 100 ms of idling lets the open state settle before the
        // first back press.
        layout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.onBackPressed();
        // Closing animates: at most 100 frames of 16 ms, about 1.6 s of simulated time, stopping
        // as soon as the drawer reports closed.
        for (int frame = 0; frame < 100 && layout.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll(); // what each drawn frame does while the drawer slides (Robolectric draws none)
        }
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer: no toast and no finish.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second back press warns with a toast and the third finishes the activity.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // ---- GamesFragment ----

    @Test
    public void gamesGridShowsEachGameAndOpensItsScreen() {
        DrawerActivity activity = drawer(0);
        assertTrue(shown(activity) instanceof GamesFragment);
        RecyclerView grid = gameGrid(activity);
        // The fresh data has 8 games: row 0 has no "new" badge, row 4 shows it, and row 7 is the
        // HTML game reading "Free Matches".
        assertEquals(8, grid.getAdapter().getItemCount());
        View pubgLite = row(grid, 0);
        assertEquals("PUBG Mobile Lite", text(pubgLite, R.id.game_name));
        assertEquals("Matches available: 5", text(pubgLite, R.id.availableMatch));
        assertEquals(View.GONE, pubgLite.findViewById(R.id.newGame).getVisibility());
        View wcc2 = row(grid, 4);
        assertEquals("WCC2", text(wcc2, R.id.game_name));
        assertEquals(View.VISIBLE, wcc2.findViewById(R.id.newGame).getVisibility());
        View html = row(grid, 7);
        assertEquals("Free Matches", text(html, R.id.availableMatch));

        Intent upcoming = after(activity, () -> click(pubgLite, R.id.cardViewLL));
        assertOpens(UpcomingGames.class, upcoming);
        // The game's id travels as a String extra, "1" for the first game.
        assertEquals("1", upcoming.getStringExtra("game_id"));
        assertOpens(HtmlGamesCategory.class, after(activity, () -> click(html, R.id.cardViewLL)));
    }

    @Test
    public void gameWithItsOwnAppOrLinkOpensOutsideTheApp() {
        // Games are chosen by list index: 5 gets an installed package, 6 gets a link plus a
        // package that is never installed, and 4 gets only an absent package with no link.
        edit(s -> {
            s.games.get(5).packageName = "com.example.cod";
            s.games.get(6).url = "http://games.example/militia";
            s.games.get(6).packageName = "com.example.militia";
            s.games.get(4).packageName = "com.example.absent";
        });
        // A launcher intent for com.example.cod resolves to com.example.cod.Main through install.
        install("com.example.cod", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.cod"));
        DrawerActivity activity = drawer(0);
        RecyclerView grid = gameGrid(activity);

        Intent app = after(activity, () -> click(row(grid, 5), R.id.cardViewLL));
        // Game 6's package is absent, so its link opens; a package that is installed wins over the
        // link.
        assertEquals(new ComponentName("com.example.cod", "com.example.cod.Main"), app.getComponent());
        assertView("http://games.example/militia", after(activity, () -> click(row(grid, 6), R.id.cardViewLL)));
        // A package that is not installed, without a link: nothing opens (a device has no screen for an empty link).
        shadowOf(app()).checkActivities(true);
        drain(activity);
        click(row(grid, 4), R.id.cardViewLL);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The banner pictures below this view, in page order. */
    static List<View> banners(View view) {
        // Depth-first over the children in order, so banners come out in page order.
        List<View> found = new ArrayList<>();
        if (view.getId() == R.id.game_banner) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(banners(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Test
    public void bannersAndAnnouncementsOpenTheirTargets() {
        DrawerActivity activity = drawer(0);
        View root = shown(activity).getView();
        gameGrid(activity);
        // The slider fills asynchronously; the test waits until exactly the 2 banners of the fresh
        // data exist.
        AppSupport.waitFor("the banners", () -> banners(root.findViewById(R.id.sliderView)).size() == 2);
        List<View> banners = banners(root.findViewById(R.id.sliderView));
        // The first banner opens game "1"; the second opens a web page.
        Intent game = after(activity, banners.get(0)::performClick);
        assertOpens(UpcomingGames.class, game);
        assertEquals("1", game.getStringExtra("game_id"));
        assertView("http://home.example/", after(activity, banners.get(1)::performClick));

        TextView announcement = root.findViewById(R.id.announcementText);
        assertEquals(View.VISIBLE, announcement.getVisibility());
        // The announcement is visible with its text, and tapping its row opens the same web page
        // as the second banner.
        assertEquals("Weekend Special: Duo Clash with a 300 prize.", announcement.getText().toString());
        assertView("http://home.example/", after(activity, () -> click(root, R.id.announcemantll)));
    }

    @Test
    public void cardsOpenReferTutorialsAndLeaderboard() {
        DrawerActivity activity = drawer(0);
        View root = shown(activity).getView();
        // The refer card starts a new DrawerActivity at index 1 rather than swapping the fragment;
        // building that intent shows it lands on ReferEarnFragment.
        Intent refer = after(activity, () -> click(root, R.id.ReferCard));
        assertOpens(DrawerActivity.class, refer);
        assertEquals(1, refer.getIntExtra("index", -1));
        DrawerActivity referScreen = Robolectric.buildActivity(DrawerActivity.class, refer).setup().get();
        assertTrue(shown(referScreen) instanceof ReferEarnFragment);

        // Tutorials and custom rooms both open Videos.
        assertOpens(Videos.class, after(activity, () -> click(root, R.id.tutorialCard1)));
        assertOpens(Videos.class, after(activity, () -> click(root, R.id.customRoomsCard1)));
        assertOpens(TopPlayers.class, after(activity, () -> click(root, R.id.leaderBoardCard1)));
    }

    @Test
    public void noGamesShowsTheNoMatchesView() {
        // An empty games list shows the no-matches view and hides the loading shimmer.
        edit(s -> s.games.clear());
        View root = shown(drawer(0)).getView();
        AppSupport.waitFor("the no-matches view", () -> root.findViewById(R.id.noMatchesLL).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.shimmer_view_container).getVisibility());

        // brokenAnswers maps an endpoint name to a raw body served in place of its data; a body
        // that is not the expected data also ends at the no-matches view, checked on a newly built
        // screen because fetching happens at setup.
        Backend.brokenAnswers.put("get_games_new.php", "<html>oops</html>");
        View broken = shown(drawer(0)).getView();
        AppSupport.waitFor("the no-matches view of a broken answer", () -> broken.findViewById(R.id.noMatchesLL).getVisibility() == View.VISIBLE);
    }

    @Test
    public void blockedUserSeesTheBlockedDialogWhoseOkSignsOut() {
        // Signing in again replaces setUp's user with "3", whose account is blocked in the fresh
        // data.
        AppSupport.signIn("3");
        DrawerActivity activity = drawer(0);
        Dialog dialog = dialogWith(R.id.blocked_text);
        assertEquals("Your account has been blocked for fair-play violations.", text(dialog.getWindow().getDecorView(), R.id.blocked_text));
        // The dialog's OK signs out: Login opens, the user id resets to "0", and the activity
        // finishes.
        assertOpens(Login.class, after(activity, () -> dialog.findViewById(R.id.ok).performClick()));
        assertEquals("0", new UserPreferences(app()).getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maintenanceDialogOkClosesTheApp() {
        // A maintenance flag of "1" shows the maintenance dialog, and its OK finishes the
        // activity.
        edit(s -> s.settings.maintenance = "1");
        DrawerActivity activity = drawer(0);
        Dialog dialog = dialogWith(R.id.maintenance_text);
        assertEquals("We are upgrading our servers. Please come back in an hour.",
                text(dialog.getWindow().getDecorView(), R.id.maintenance_text));
        dialog.findViewById(R.id.maintenance_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogOpensTheStoreLinkOrAsksStoragePermissionThenAppUpdate() {
        // With the app version set to 1.11 the update dialog appears, showing that version and the
        // release notes.
        edit(s -> s.settings.appVersion = "1.11");
        DrawerActivity activity = drawer(0);
        Dialog dialog = dialogWith(R.id.updateButton);
        View view = dialog.getWindow().getDecorView();
        assertEquals("New Version: v1.11", text(view, R.id.version));
        assertEquals("Faster match lists and new HTML games.", text(view, R.id.whatsnew));
        // With the default store flag the button opens a download link in the browser.
        assertView("http://download.example/download/app.apk", after(activity, () -> click(view, R.id.updateButton)));
        dialog.dismiss();

        // With isPlaystore "0" the in-app path is used: the first click asks for storage
        // permission, which Robolectric records as an ACTION_REQUEST_PERMISSIONS intent.
        edit(s -> s.settings.isPlaystore = "0");
        DrawerActivity inApp = drawer(0);
        View button = dialogWith(R.id.updateButton).findViewById(R.id.updateButton);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, after(inApp, button::performClick).getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(inApp).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The person grants both in the system's prompt, which answers the activity.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Once granted, a second click skips the request and opens AppUpdate directly.
        assertOpens(AppUpdate.class, after(inApp, () -> inApp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted)));
        // Already granted: straight to AppUpdate.
        assertOpens(AppUpdate.class, after(inApp, button::performClick));

        // A cancelled prompt answers with empty arrays: nothing opens.
        dialogWith(R.id.updateButton).dismiss();
        // Permissions are denied again so a newly built screen has to ask.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DrawerActivity cancelled = drawer(0);
        // after discards the permission-request intent, so the null check below concerns only what
        // follows the cancelled result.
        after(cancelled, dialogWith(R.id.updateButton).findViewById(R.id.updateButton)::performClick);
        cancelled.onRequestPermissionsResult(shadowOf(cancelled).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    // ---- AppUpdate, Terms, TopPlayers, Notifications, Videos ----

    @Test
    public void appUpdateDownloadsTheNewPackageIntoDownloadsAndCloses() {
        // AppUpdate queues exactly one download when set up and then finishes; the file goes to
        // the Downloads directory as app.apk.
        AppUpdate activity = Robolectric.buildActivity(AppUpdate.class).setup().get();
        DownloadManager manager = app().getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://download.example/download/app.apk"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().getPath()
                .endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/app.apk"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsOpensEachPolicyPageWithItsTitleAndText() {
        Terms terms = Robolectric.buildActivity(Terms.class).setup().get();
        // Parallel arrays indexed by card: card i opens ConditionsText with "no" set to i + 1,
        // from 1 to 6, so the three arrays must keep the same order and length.
        int[] cards = {R.id.aboutUsCard, R.id.termsConditionCard, R.id.privacyPolicyCard, R.id.fairPlayCard,
                R.id.refundCard, R.id.disclaimerCard};
        String[] titles = {"About us", "Terms & conditions", "Privacy policy", "Fair play policy",
                "Refund & cancellation policy", "Disclaimer"};
        int[] texts = {R.string.about_us, R.string.terms_condition, R.string.privacy_policy, R.string.fair_play,
                R.string.refund, R.string.disclaimer};
        for (int i = 0; i < cards.length; i++) {
            int card = cards[i];
            Intent page = after(terms, () -> click(terms.getWindow().getDecorView(), card));
            assertOpens(ConditionsText.class, page);
            assertEquals(String.valueOf(i + 1), page.getStringExtra("no"));
            // Each page is built from the captured intent to check that its title and body come
            // from the matching string resource.
            ConditionsText text = Robolectric.buildActivity(ConditionsText.class, page).setup().get();
            assertEquals(titles[i], text(text.getWindow().getDecorView(), ViewIds.topTitle));
            assertEquals(app().getString(texts[i]), text(text.getWindow().getDecorView(), ViewIds.detail));
        }
    }

    @Test
    public void topPlayersAreRankedByAmountWon() {
        // The ranking follows amount won: the first of 4 rows has 365, the signed-in player is row
        // 2, and the last row has 80.
        TopPlayers activity = Robolectric.buildActivity(TopPlayers.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.topPlayersListRecyclerView);
        AppSupport.waitFor("the players", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Arjun Mehta", text(first, R.id.name));
        assertEquals("sniper_x", text(first, R.id.user_name));
        assertEquals("₹ 365", text(first, R.id.amountWon));
        assertEquals("player1", text(row(list, 2), R.id.user_name));
        assertEquals("₹ 80", text(row(list, 3), R.id.amountWon));
    }

    @Test
    public void topPlayersWithoutResultsOrServerSayWhy() {
        // No results gives "Nothing found"; no users gives the error text ending with a period,
        // unlike the header's toast.
        edit(s -> s.results.clear());
        Robolectric.buildActivity(TopPlayers.class).setup();
        toast("Nothing found");
        edit(s -> s.users = null);
        Robolectric.buildActivity(TopPlayers.class).setup();
        toast("Something went wrong! Please try again.");
    }

    @Test
    public void notificationsShowTitleTextPictureAndViewMoreOpensTheLink() {
        Notifications activity = Robolectric.buildActivity(Notifications.class).setup().get();
        // Notifications reuses the list id of the players screen.
        RecyclerView list = activity.findViewById(ViewIds.topPlayersListRecyclerView);
        AppSupport.waitFor("the notifications", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        View html = row(list, 0);
        assertEquals("New HTML games", text(html, R.id.tvNotiTitle));
        assertEquals("Play 2048 and Sudoku for free in Free Games.", text(html, R.id.tvNotiDesc));
        // Row 0 has a picture but no link, so view_more is hidden; row 1's view_more opens its
        // link; row 2 has no picture.
        assertEquals(View.VISIBLE, html.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, html.findViewById(R.id.view_more).getVisibility());
        View weekend = row(list, 1);
        assertView("http://home.example/", after(activity, () -> click(weekend, R.id.view_more)));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.image).getVisibility());
    }

    @Test
    public void notificationsEmptyOrFailingSayWhy() {
        // Empty, missing and unreadable data each end in a toast; the reset clears earlier toasts
        // so the third check cannot pass on an old one.
        edit(s -> s.notifications.clear());
        Robolectric.buildActivity(Notifications.class).setup();
        toast("Nothing found");
        edit(s -> s.notifications = null);
        Robolectric.buildActivity(Notifications.class).setup();
        toast("Something went wrong! Please try again.");
        ShadowToast.reset();
        Backend.brokenAnswers.put("get_notification.php", "<html>oops</html>");
        Robolectric.buildActivity(Notifications.class).setup();
        toast("Something went wrong! Please try again.");
        // After the failure the most recently shown dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void videosPlayInTheYouTubeAppOrTheBrowser() {
        // Without the video app installed, tapping a video opens its watch page in the browser.
        Videos activity = Robolectric.buildActivity(Videos.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.topPlayersListRecyclerView);
        AppSupport.waitFor("the videos", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("How to join a match", text(first, R.id.game_name));
        assertView("http://www.youtube.com/watch?v=Xy9Zt3Qw1Ab", after(activity, () -> click(first, R.id.game_banner)));

        // With only the package installed, the same tap opens the video id in the app's own
        // scheme, pinned to the package and asking for fullscreen.
        install("com.google.android.youtube", null);
        Intent play = after(activity, () -> click(first, R.id.game_banner));
        assertView("vnd.youtube:Xy9Zt3Qw1Ab", play);
        assertEquals("com.google.android.youtube", play.getPackage());
        assertTrue(play.getBooleanExtra("force_fullscreen", false));
    }

    @Test
    public void videosEmptyOrFailingSayWhy() {
        // Same three failure cases as Notifications: empty, missing, then an unreadable body for
        // get_videos.php.
        edit(s -> s.videos.clear());
        Robolectric.buildActivity(Videos.class).setup();
        toast("Nothing found");
        edit(s -> s.videos = null);
        Robolectric.buildActivity(Videos.class).setup();
        toast("Something went wrong! Please try again.");
        ShadowToast.reset();
        Backend.brokenAnswers.put("get_videos.php", "<html>oops</html>");
        Robolectric.buildActivity(Videos.class).setup();
        toast("Something went wrong! Please try again.");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
