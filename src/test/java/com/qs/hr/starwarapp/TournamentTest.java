/*
 * Drives the app's matches screens under Robolectric. Each test opens UpcomingGames for a game id,
 * picks one of its three tabs and waits for that tab's list to fill. It then finds cards by title
 * and checks their text, their visibility and the intents their buttons start. The static steps
 * chain in that order: matchesScreen or matches, then tab, list and card. MatchResult and
 * MatchDetails are reached by clicking a card and building the recorded intent. Tests change the
 * backend State through changeEvent, or break named answers through Backend.brokenAnswers, before
 * the screen that reads them is built or refreshed.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.click;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.qs.hr.starwarapp.Activities.JoinMatchConfirmation;
import com.qs.hr.starwarapp.Activities.MatchDetails;
import com.qs.hr.starwarapp.Activities.MatchResult;
import com.qs.hr.starwarapp.Activities.UpcomingGames;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

import app.data.UserPreferences;
import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

/** A game's matches: the three tabs of UpcomingGames, MatchDetails and MatchResult. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    /**
     * Tab positions in the TabLayout's order; tab() also uses the number as the pager item id in
     * the fragment tag, so the order must match the pager's pages.
     */
    static final int UPCOMING = 0, LIVE = 1, COMPLETED = 2;

    /**
     * JUnit runs this before each test: the backend is set up first, then user 1 is signed in, so
     * every screen below starts from the same data and user.
     */
    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    // ---- steps ----

    static UpcomingGames matches(String gameId) {
        // Hands back only the activity; use matchesScreen instead when the test must later pause,
        // stop or destroy the screen through its controller.
        return matchesScreen(gameId).get();
    }

    static ActivityController<UpcomingGames> matchesScreen(String gameId) {
        // The game id travels as the "game_id" extra; in the tests below game 1 has matches on all
        // three tabs, game 7 has none and game 4 lays its cards out differently.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpcomingGames.class).putExtra("game_id", gameId);
        // setup() takes the activity through create, start and resume, so the tabs and pager exist
        // before tab() selects one.
        return Robolectric.buildActivity(UpcomingGames.class, intent).setup();
    }

    /** Chooses a tab and gives its page once the page is shown. */
    static View tab(UpcomingGames screen, int index) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(index).select();
        // A one-slot array, because the lambda below may only read effectively final locals yet
        // must hand the found fragment back out.
        Fragment[] page = new Fragment[1];
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + item id, so
        // page 2 of pager X is found as "android:switcher:X:2"; the wait also needs the fragment's
        // view, which exists only once the fragment is created.
        AppSupport.waitFor("tab " + index, () -> (page[0] = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index)) != null && page[0].getView() != null);
        // Not null here, since the wait returned only after both the fragment and its view were
        // found.
        return page[0].getView();
    }

    /** The page's list once the answer has filled it. */
    static RecyclerView list(View page, int id) {
        RecyclerView list = page.findViewById(id);
        // An adapter on the list is the sign that the answer arrived; a list still waiting for its
        // answer has none.
        AppSupport.waitFor("the list", () -> list.getAdapter() != null);
        return list;
    }

    /** Lets the screen draw a frame (layouts and the tasks due in it). */
    static void frame() {
        // Robolectric's paused main looper runs nothing by itself; advancing its clock by 50 ms
        // runs layout passes and every posted or delayed task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Scrolls the list card by card until the card with this title shows. */
    static View card(RecyclerView list, String title) {
        // Walks adapter positions in order and stops at the first card whose title matches, so
        // with duplicate titles the earliest wins.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling brings the position on screen; without the frame after it the RecyclerView
            // would not yet have laid out and bound that card.
            list.scrollToPosition(i);
            frame();
            // Returns null for a position not laid out, which the check skips instead of failing
            // on.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(text(holder.itemView, R.id.title))) return holder.itemView;
        }
        // Reached when no position holds the title, including when the list is empty.
        throw new AssertionError("no card " + title);
    }

    static int shown(View root, int id) {
        // Gives View.VISIBLE, INVISIBLE or GONE; an id absent from root makes findViewById return
        // null and this throw.
        return root.findViewById(id).getVisibility();
    }

    static void changeEvent(String id, Consumer<State.Event> change) {
        // Edits the backend's State directly, so only requests made afterward, by a refresh or a
        // newly built screen, see the change.
        State s = Backend.state();
        // Holds the State's monitor so the edit does not interleave with other code synchronizing
        // on the same object; the consumer runs for every event whose id matches.
        synchronized (s) {
            for (State.Event e : s.events) if (e.id.equals(id)) change.accept(e);
        }
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the current clip as text; with nothing copied getPrimaryClip is
        // null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static Intent started(Activity screen, Class<?> expected) {
        // Takes the oldest start not yet read from the shadow's queue, so consecutive calls check
        // consecutive clicks; Robolectric records the intent instead of launching the activity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A click that started nothing leaves next null, so the check fails with an exception
        // instead of an assertion message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String viewed(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only the action and data are checked, which covers browser and app links alike; any
        // target package is left to the caller.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    // ---- UpcomingGames ----

    @Test
    public void matchesScreenShowsTheGamesMatchesInThreeTabs() {
        // Opening the screen also stores the game id in the user's preferences, which this line
        // reads back.
        UpcomingGames screen = matches("1");
        assertEquals("1", new UserPreferences(screen).getGameId());
        assertEquals("Matches", text(screen, ViewIds.tvtitle));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("UPCOMING", tabs.getTabAt(UPCOMING).getText());
        assertEquals("LIVE", tabs.getTabAt(LIVE).getText());
        assertEquals("COMPLETED", tabs.getTabAt(COMPLETED).getText());

        // Each tab has its own list id, and card() scrolls until the title shows, so a missing
        // match fails with "no card".
        card(list(tab(screen, UPCOMING), R.id.pendingEvents), "Solo Showdown #101");
        card(list(tab(screen, LIVE), R.id.ongoingMarches), "Live Solo #106");
        card(list(tab(screen, COMPLETED), R.id.resultMatches), "Solo Cup #107");

        // The back icon sits in the screen's header, not in a page, so it is looked up from the
        // window's decor view.
        click(screen.getWindow().getDecorView(), ViewIds.ivBack);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void brokenListAnswersShowTheNoMatchesViews() {
        // These are the answers behind the upcoming, live and completed lists; each gets a
        // non-JSON body so every tab takes its failure path.
        for (String answer : new String[] {"get_pending_events_new.php", "get_ongoing_events.php", "get_completed_events.php"}) {
            Backend.brokenAnswers.put(answer, "<html>oops</html>");
        }
        UpcomingGames screen = matches("1");
        for (int index : new int[] {UPCOMING, LIVE, COMPLETED}) {
            View page = tab(screen, index);
            // A broken answer must end like an empty one, with the no-matches view shown.
            AppSupport.waitFor("no matches on tab " + index, () -> shown(page, R.id.noMatchesLL) == View.VISIBLE);
        }
        // Every dialog shown so far, the loading one included, must be closed after the failures.
        for (Dialog loading : ShadowDialog.getShownDialogs()) assertFalse(loading.isShowing());
    }

    @Test
    public void leavingTheMatchesBeforeTheListsAnswerCrashesNothing() {
        // The app's queue is fetched first so the test can stop and restart that same queue around
        // the screen.
        RequestQueue queue = VolleySingleton.companion.getInstance().getRequestQueue();
        AppSupport.leaveBeforeAnswers(() -> {
            queue.stop(); // holds the three lists' requests until the screen is gone
            try {
                ActivityController<UpcomingGames> controller = matchesScreen("1");
                ((TabLayout) controller.get().findViewById(R.id.tabLayout)).getTabAt(COMPLETED).select();
                // The screen is destroyed while its requests still wait in the stopped queue.
                controller.pause().stop().destroy();
            } finally {
                // Restarting in finally lets the held answers arrive after destroy, which is the
                // case under test, and keeps the queue running even if building the screen throws.
                queue.start();
            }
        });
    }

    @Test
    public void aGameWithoutMatchesShowsTheNoMatchesViews() {
        // Game 7 has no matches: each tab shows the empty view, and the shimmer placeholder is
        // hidden once loading ends.
        UpcomingGames screen = matches("7");
        for (int index : new int[] {UPCOMING, LIVE, COMPLETED}) {
            View page = tab(screen, index);
            AppSupport.waitFor("no matches on tab " + index, () -> shown(page, R.id.noMatchesLL) == View.VISIBLE);
            assertEquals(View.GONE, shown(page, R.id.shimmer_view_container));
        }
    }

    // ---- upcoming ----

    @Test
    public void upcomingCardsShowEachMatchsState() {
        // Game 1's five upcoming matches cover the card states: open, joined, full, starting soon
        // and closed.
        View page = tab(matches("1"), UPCOMING);
        RecyclerView list = list(page, R.id.pendingEvents);
        assertEquals("PUBG Mobile Lite", text(page, R.id.game_name));
        assertEquals(5, list.getAdapter().getItemCount());

        View open = card(list, "Solo Showdown #101");
        int openAt = list.getChildAdapterPosition(open);
        // The open card counts down to a start two hours ahead; depending on how long rendering
        // took, it reads 02 : 00 : ss or 01 : 59 : ss.
        String startsInTwoHours = "02 : 00 : \\d\\d|01 : 59 : \\d\\d";
        assertEquals(View.VISIBLE, shown(open, R.id.mainTopBanner));
        assertTrue(text(open, R.id.timerCount), text(open, R.id.timerCount).matches(startsInTwoHours));
        assertEquals("Win Prize", text(open, R.id.win_prize_title));
        assertEquals("200", text(open, R.id.winPrize));
        assertEquals("Per Kill", text(open, R.id.per_kill_title));
        assertEquals("5", text(open, R.id.perKill));
        assertEquals("10", text(open, R.id.entryFee));
        assertEquals("Solo", text(open, R.id.matchType));
        assertEquals("Erangel", text(open, R.id.matchMap));
        // Joined over total spots: 2 of 100 taken leaves 100 − 2 = 98 in the spots line.
        assertEquals("2/100", text(open, R.id.size));
        assertEquals("Only 98 spots left", text(open, R.id.spots));
        assertEquals("JOIN", text(open, R.id.joinButton));
        assertEquals(View.GONE, shown(open, R.id.idPassLayout));
        assertEquals(View.GONE, shown(open, R.id.exclusivell));
        assertEquals(View.GONE, shown(open, R.id.sponsorTextArea));

        View joined = card(list, "Duo Clash #102");
        int joinedAt = list.getChildAdapterPosition(joined);
        assertEquals("JOINED", text(joined, R.id.joinButton));
        assertEquals("ID : 4711", text(joined, R.id.roomID));
        assertEquals("Pass: pw4711", text(joined, R.id.roomPassword));
        assertEquals(View.VISIBLE, shown(joined, R.id.exclusivell));
        assertEquals("Weekend Special", text(joined, R.id.exclusive));

        View full = card(list, "Squad Rush #103");
        assertEquals("MATCH FULL", text(full, R.id.joinButton));
        assertEquals("No Spots left!", text(full, R.id.spots));

        View soon = card(list, "Quick Solo #104");
        // A match close to its start shows a note instead of a countdown, and its room id row
        // stays hidden.
        assertEquals("Match will start soon", text(soon, R.id.timerCount));
        assertEquals(View.VISIBLE, shown(soon, R.id.idpass));
        assertEquals(View.GONE, shown(soon, R.id.idll));
        // Scrolling binds the card to another match: from then on it counts down to that match alone.
        RecyclerView.ViewHolder reused = list.getChildViewHolder(soon);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(reused, openAt);
        // 25 frames of 50 ms advance the clock by 1.25 s; had the old match's countdown kept
        // writing to this view, its text would leave the two-hour pattern.
        for (int i = 0; i < 25; i++) {
            frame();
            assertTrue(text(soon, R.id.timerCount), text(soon, R.id.timerCount).matches(startsInTwoHours));
        }
        // Bound to a joined match with its room, the card shows the ID and password rows, not the note.
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(reused, joinedAt);
        assertEquals(View.VISIBLE, shown(soon, R.id.idll));
        assertEquals(View.VISIBLE, shown(soon, R.id.passwordll));
        assertEquals(View.GONE, shown(soon, R.id.idpass));
        // Rebinds every card to its own match, undoing the manual binds before the scan for the
        // last card.
        list.getAdapter().notifyDataSetChanged();

        View closed = card(list, "Late Entry #105");
        // Late Entry #105 is closed for registration, so the closed banner replaces the join row.
        assertEquals(View.VISIBLE, shown(closed, R.id.registrationClosed));
        assertEquals(View.GONE, shown(closed, R.id.joinll));
    }

    @Test
    public void upcomingCountdownsStopWhenTheirCardsGo() {
        // The controller is kept so the screen can be destroyed later in the test.
        ActivityController<UpcomingGames> controller = matchesScreen("1");
        View page = tab(controller.get(), UPCOMING);
        RecyclerView list = list(page, R.id.pendingEvents);
        TextView replaced = card(list, "Solo Showdown #101").findViewById(R.id.timerCount);
        // A refresh installs a new adapter, so a different adapter instance shows that the new
        // list arrived.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(page, R.id.refresh);
        AppSupport.waitFor("the new list", () -> list.getAdapter() != before);
        TextView destroyed = card(list, "Solo Showdown #101").findViewById(R.id.timerCount);
        // The first timer's card was replaced by the refresh, and the second's screen is now
        // destroyed; neither countdown may write again.
        controller.pause().stop().destroy();
        // Marker texts that any later countdown write would overwrite.
        replaced.setText("stopped");
        destroyed.setText("stopped");
        // Three seconds of main-looper time run every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("stopped", replaced.getText().toString());
        assertEquals("stopped", destroyed.getText().toString());
    }

    @Test
    public void upcomingJoinOpensTheConfirmationAndTheCardItsDetails() {
        UpcomingGames screen = matches("1");
        RecyclerView list = list(tab(screen, UPCOMING), R.id.pendingEvents);

        click(card(list, "Solo Showdown #101"), R.id.joinButton);
        // Joining passes the event id, fee, game id, winner count and start time to the
        // confirmation screen as extras.
        Intent join = started(screen, JoinMatchConfirmation.class);
        assertEquals("101", join.getStringExtra("event_id"));
        assertEquals("10", join.getStringExtra("entry_fee"));
        assertEquals("1", join.getStringExtra("game_id"));
        assertEquals("1", join.getStringExtra("total_winner"));
        // The start time is given in the two-digit/two-digit/four-digit-year shape with a 12-hour
        // clock and AM or PM.
        assertTrue(join.getStringExtra("dateTimes").matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M"));

        click(card(list, "Duo Clash #102"), R.id.joinButton);
        assertEquals("102", started(screen, JoinMatchConfirmation.class).getStringExtra("event_id"));

        click(card(list, "Squad Rush #103"), R.id.joinButton);
        // A full match shows a toast and starts nothing, so the queue of started activities stays
        // empty.
        assertEquals("No Spots left!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Tapping the card body, not its button, opens the details and carries the button text and
        // registration flag along.
        click(card(list, "Duo Clash #102"), R.id.mainCard);
        Intent details = started(screen, MatchDetails.class);
        assertEquals("102", details.getStringExtra("event_id"));
        assertEquals("JOINED", details.getStringExtra("button_name"));
        assertEquals("0", details.getStringExtra("registration"));
        assertEquals("2", details.getStringExtra("total_winner"));
    }

    @Test
    public void upcomingFilterShowsSoloDuoOrSquadMatches() {
        View page = tab(matches("1"), UPCOMING);
        RecyclerView list = list(page, R.id.pendingEvents);
        // Of the five loaded matches 3 are solo, 1 duo and 1 squad, and "all" brings back 5.
        click(page, R.id.solo);
        assertEquals(3, list.getAdapter().getItemCount());
        click(page, R.id.duo);
        assertEquals(1, list.getAdapter().getItemCount());
        card(list, "Duo Clash #102");
        click(page, R.id.squad);
        assertEquals(1, list.getAdapter().getItemCount());
        card(list, "Squad Rush #103");
        click(page, R.id.all);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void upcomingRefreshLoadsTheMatchesAgain() {
        View page = tab(matches("1"), UPCOMING);
        RecyclerView list = list(page, R.id.pendingEvents);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Total spots drop from 100 to 3 with 2 joined, so after the refresh the card reads 3 − 2
        // = 1 spot left.
        changeEvent("101", e -> e.totalSpots = "3");
        click(page, R.id.refresh);
        AppSupport.waitFor("the new list", () -> list.getAdapter() != before);
        assertEquals("Only 1 spots left", text(card(list, "Solo Showdown #101"), R.id.spots));
    }

    @Test
    public void upcomingRoomIdAndPasswordCopy() {
        View joined = card(list(tab(matches("1"), UPCOMING), R.id.pendingEvents), "Duo Clash #102");
        // Each copy button puts the bare room id or password on the clipboard, without the "ID : "
        // or "Pass: " label, and confirms with a toast.
        click(joined, R.id.copyId);
        assertEquals("4711", clipboard());
        assertEquals("ID Copied", ShadowToast.getTextOfLatestToast());
        click(joined, R.id.copyPassword);
        assertEquals("pw4711", clipboard());
        assertEquals("Password Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upcomingPrizePoolOpensInADialog() {
        click(card(list(tab(matches("1"), UPCOMING), R.id.pendingEvents), "Solo Showdown #101"), R.id.prizePoolLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog lists the prize per place and then the per-kill amount, one per line.
        assertEquals("1st: 200\n2nd: 100\nPer kill: 5", text(dialog.getWindow().getDecorView(), R.id.poolText));
        click(dialog, R.id.ok);
        assertFalse(dialog.isShowing());
    }

    /** Gives match 102's sponsor this link, refreshes the list and taps the sponsor button. */
    static Intent sponsor(UpcomingGames screen, View page, String type, String link) {
        // Both fields change together, because the type decides which link form the button builds
        // from bannerLink.
        changeEvent("102", e -> {
            e.linkType = type;
            e.bannerLink = link;
        });
        RecyclerView list = page.findViewById(R.id.pendingEvents);
        RecyclerView.Adapter<?> before = list.getAdapter();
        // Cards show data from the last answer, so the changed link takes effect only after a
        // refresh.
        click(page, R.id.refresh);
        AppSupport.waitFor("the new list", () -> list.getAdapter() != before);
        click(card(list, "Duo Clash #102"), R.id.sponsorButton);
        // Each call consumes one started intent, so calls can follow one another on the same
        // screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next;
    }

    @Test
    public void upcomingSponsorButtonOpensItsLinkByType() {
        UpcomingGames screen = matches("1");
        View page = tab(screen, UPCOMING);
        View sponsored = card(list(page, R.id.pendingEvents), "Duo Clash #102");
        assertEquals(View.VISIBLE, shown(sponsored, R.id.sponsorTextArea));
        assertEquals("Watch the live stream", text(sponsored, R.id.sponsorText));
        assertEquals("Watch", text(sponsored, R.id.sponsorButton));

        // A full watch URL is opened unchanged but aimed at the video app's package, while a bare
        // id becomes a vnd.youtube: link.
        Intent youtube = sponsor(screen, page, "youtube", "https://www.youtube.com/watch?v=Xy9Zt3Qw1Ab");
        assertEquals("https://www.youtube.com/watch?v=Xy9Zt3Qw1Ab", youtube.getDataString());
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals("vnd.youtube:Xy9Zt3Qw1Ab", sponsor(screen, page, "youtube", "Xy9Zt3Qw1Ab").getDataString());
        assertEquals("fb://page/1234567", sponsor(screen, page, "facebook", "1234567").getDataString());
        assertEquals("https://sponsor.example/", sponsor(screen, page, "website", "https://sponsor.example/").getDataString());
        assertEquals("market://details?id=com.sponsor.app",
                sponsor(screen, page, "playstore", "com.sponsor.app").getDataString());

        assertEquals("http://instagram.com/starclub", sponsor(screen, page, "instagram", "starclub").getDataString());
        // The app link differs from the browser one by the _u path segment and a set package.
        Intent instagramApp = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/starclub"))
                .setPackage("com.instagram.android");
        ResolveInfo instagram = new ResolveInfo();
        instagram.activityInfo = new ActivityInfo();
        instagram.activityInfo.packageName = "com.instagram.android";
        instagram.activityInfo.name = "com.instagram.android.Main";
        // Making that intent resolvable through the shadow package manager switches the button
        // from the browser link to the app link.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(instagramApp, instagram);
        Intent app = sponsor(screen, page, "instagram", "starclub");
        assertEquals("http://instagram.com/_u/starclub", app.getDataString());
        assertEquals("com.instagram.android", app.getPackage());

        assertEquals("http://twitter.com/sample_account",
                sponsor(screen, page, "twitter", "https://twitter.com/sponsor").getDataString());
        // Installing the package changes the intent the button builds; before that, the expected
        // data does not follow the link that was passed.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(screen.getPackageManager()).installPackage(twitter);
        assertEquals("https://twitter.com/sponsor", sponsor(screen, page, "twitter", "https://twitter.com/sponsor").getDataString());
    }

    // ---- live ----

    @Test
    public void liveMatchesAreLaidOutPerGameWithSpectate() {
        UpcomingGames screen = matches("1");
        // Game 1's live cards show the per-kill and version rows and hide the play button.
        View live = card(list(tab(screen, LIVE), R.id.ongoingMarches), "Live Solo #106");
        assertEquals("Per Kill", text(live, R.id.per_kill_title));
        assertEquals("5", text(live, R.id.perKill));
        assertEquals("TPP", text(live, R.id.matchVersion));
        assertEquals(View.GONE, shown(live, R.id.playButtonLL));
        click(live, R.id.spectateButton);
        assertEquals("vnd.youtube:Lv1aB2cD3eF", viewed(screen));

        // With a full URL the spectate button targets the video app's package; the screen is built
        // again so the list is fetched with the changed event.
        changeEvent("106", e -> e.youtube = "https://www.youtube.com/watch?v=Lv1aB2cD3eF");
        screen = matches("1");
        click(card(list(tab(screen, LIVE), R.id.ongoingMarches), "Live Solo #106"), R.id.spectateButton);
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=Lv1aB2cD3eF", app.getDataString());
        assertEquals("com.google.android.youtube", app.getPackage());

        // Game 4's cards use the per-kill slot for a mode and hide the second row.
        View ludo = card(list(tab(matches("4"), LIVE), R.id.ongoingMarches), "Ludo Live #402");
        assertEquals("Mode", text(ludo, R.id.per_kill_title));
        assertEquals("1 vs 1", text(ludo, R.id.perKill));
        assertEquals(View.GONE, shown(ludo, R.id.second_row));
    }

    // ---- completed ----

    @Test
    public void completedMatchesShowJoinedThumbnailAndLayoutPerGame() {
        RecyclerView list = list(tab(matches("1"), COMPLETED), R.id.resultMatches);
        View mine = card(list, "Solo Cup #107");
        // The play button shows whether the signed-in user took part: #107 joined, #108 not.
        assertEquals("JOINED", text(mine, R.id.playButton));
        assertEquals("Per Kill", text(mine, R.id.per_kill_title));
        assertEquals("NOT JOINED", text(card(list, "Solo Cup #108"), R.id.playButton));

        View ludo = card(list(tab(matches("4"), COMPLETED), R.id.resultMatches), "Ludo 4 Players #403");
        assertEquals("Mode", text(ludo, R.id.per_kill_title));
        assertEquals("4 Players", text(ludo, R.id.perKill));
        assertEquals(View.GONE, shown(ludo, R.id.second_row));
    }

    @Test
    public void completedSpectateUsesTheYouTubeAppOrTheBrowser() {
        UpcomingGames screen = matches("1");
        View done = card(list(tab(screen, COMPLETED), R.id.resultMatches), "Solo Cup #107");
        click(done, R.id.spectateButton);
        // Without the video app installed, spectate opens a plain browser link.
        assertEquals("http://www.youtube.com/watch?v=Rs7tU8vW9xY", viewed(screen));

        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Once the package is known to the package manager, the same click opens the app with a
        // vnd.youtube: link and the force_fullscreen extra.
        shadowOf(screen.getPackageManager()).installPackage(youtube);
        click(done, R.id.spectateButton);
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals("vnd.youtube:Rs7tU8vW9xY", app.getDataString());
        assertEquals("com.google.android.youtube", app.getPackage());
        assertTrue(app.getBooleanExtra("force_fullscreen", false));
    }

    // ---- MatchResult ----

    /** Opens the completed match's card of the game and its result screen. */
    static MatchResult result(String gameId, String title) {
        UpcomingGames screen = matches(gameId);
        // The card is clicked to capture the intent the app sends, and the result screen is built
        // from it, because started activities are only recorded.
        click(card(list(tab(screen, COMPLETED), R.id.resultMatches), title), R.id.mainCard);
        Intent intent = started(screen, MatchResult.class);
        return Robolectric.buildActivity(MatchResult.class, intent).setup().get();
    }

    static String row(RecyclerView list, int position) {
        // The frame lets the list lay out its rows first; position indexes the list's children,
        // which matches the adapter position only while the list sits at its top.
        frame();
        View row = list.getChildAt(position);
        // A row reads as name, kills and amount won, for example "Sniper_X 9 145".
        return text(row, R.id.playerName) + " " + text(row, R.id.totalKills) + " " + text(row, R.id.totalAmountWon);
    }

    /** The kills column's title above the players' list (its rows use the same id, so look inside the titles' row). */
    static String killsTitle(Activity screen) {
        return text(screen.findViewById(ViewIds.participants), ViewIds.totalKills);
    }

    @Test
    public void matchResultListsWinnersAndPlayersByKills() {
        MatchResult screen = result("1", "Solo Cup #107");
        // The players' list is waited on before any of the result data is checked.
        RecyclerView players = list(screen.getWindow().getDecorView(), ViewIds.recyclerView);
        RecyclerView winners = screen.findViewById(ViewIds.recyclerViewWinner);
        assertEquals("Solo Cup #107", text(screen, ViewIds.matchTitle));
        assertTrue(text(screen, ViewIds.datetime).startsWith("Organized on "));
        assertEquals("Win Prize", text(screen, ViewIds.win_prize_title));
        assertEquals("Per Kill", text(screen, ViewIds.per_kill_title));
        assertEquals("100", text(screen, ViewIds.winPrize));
        assertEquals("Kills", killsTitle(screen));
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.specialNotesCard).getVisibility());
        assertEquals("Prizes have been credited to the winners' wallets.", text(screen, ViewIds.notesText));
        // Two winners, each also in the players' list, which holds all four players ordered by
        // kills: 12, 9, 7, 0.
        assertEquals(2, winners.getAdapter().getItemCount());
        assertEquals("P2_Hawk 12 10", row(winners, 0));
        assertEquals("Sniper_X 9 145", row(winners, 1));
        assertEquals(4, players.getAdapter().getItemCount());
        assertEquals("P2_Hawk 12 10", row(players, 0));
        assertEquals("Sniper_X 9 145", row(players, 1));
        assertEquals("P1_Ghost 7 35", row(players, 2));
        assertEquals("Queen_P 0 0", row(players, 3));

        click(screen.getWindow().getDecorView(), ViewIds.youtube);
        assertEquals("vnd.youtube:Rs7tU8vW9xY", viewed(screen));
    }

    @Test
    public void matchResultTitlesPerGame() {
        // Game 3 titles the column Rank in both lists and shows its own note.
        MatchResult rank = result("3", "Bermuda Cup #303");
        RecyclerView players = list(rank.getWindow().getDecorView(), ViewIds.recyclerView);
        assertEquals("Rank", text(rank, ViewIds.totalKillsWinner));
        assertEquals("Rank", killsTitle(rank));
        assertEquals("Sniper_X 3 0", row(players, 0));
        assertEquals("Queen_P 1 80", row(players, 2));
        assertEquals("Ranks are final after review.", text(rank, ViewIds.notesText));

        // Game 4 titles the column Run and the prize Winning, hides the per-kill row, and shows no
        // notes card.
        MatchResult run = result("4", "Ludo 4 Players #403");
        list(run.getWindow().getDecorView(), ViewIds.recyclerView);
        assertEquals("Run", killsTitle(run));
        assertEquals("Winning", text(run, ViewIds.win_prize_title));
        assertEquals(View.GONE, run.findViewById(ViewIds.perkillll).getVisibility());
        assertEquals(View.GONE, run.findViewById(ViewIds.specialNotesCard).getVisibility());
    }

    @Test
    public void matchResultYouTubeLinkOpensInTheApp() {
        MatchResult done = result("1", "Solo Cup #108");
        // The captured intent is copied with two extras overridden, so the screen must show the
        // given prize text unchanged and open the given full URL.
        Intent intent = new Intent(done.getIntent()).putExtra("youtube", "https://www.youtube.com/watch?v=Hk4Lm5Nb6Vc")
                .putExtra("win_prize", "75.5");
        MatchResult screen = Robolectric.buildActivity(MatchResult.class, intent).setup().get();
        assertEquals("75.5", text(screen, ViewIds.winPrize));
        click(screen.getWindow().getDecorView(), ViewIds.youtube);
        Intent app = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=Hk4Lm5Nb6Vc", app.getDataString());
        assertEquals("com.google.android.youtube", app.getPackage());
    }

    @Test
    public void matchResultOfAMatchWithoutResultsSaysSomethingWentWrong() {
        MatchResult done = result("1", "Solo Cup #108");
        // The result screen is built again from the same intent after the event's results are
        // unpublished, so its new request sees the change.
        changeEvent("108", e -> e.resultsPublished = false);
        Robolectric.buildActivity(MatchResult.class, done.getIntent()).setup();
        toast("Something went wrong! Please try again.");
    }

    @Test
    public void matchResultWithABrokenReplyOrLeftEarly() {
        MatchResult done = result("1", "Solo Cup #108");
        // The first screen's answer must finish before the reply is broken, so only the second
        // screen gets the broken answer.
        list(done.getWindow().getDecorView(), ViewIds.recyclerView);
        Backend.brokenAnswers.put("get_match_result_update1.php", "<html>oops</html>");
        Robolectric.buildActivity(MatchResult.class, done.getIntent()).setup();
        toast("Something went wrong! Please try again.");
        // The loading dialog must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing restores the normal answers for the next case.
        Backend.brokenAnswers.clear();
        ActivityController<MatchResult> left = Robolectric.buildActivity(MatchResult.class, done.getIntent());
        AppSupport.leaveBeforeAnswers(() -> left.create().destroy()); // left at once, before the answer
        // Destroyed right after create, the screen must never install the answer's adapter.
        assertNull(((RecyclerView) left.get().findViewById(ViewIds.recyclerView)).getAdapter());
    }

    // ---- MatchDetails ----

    /** Opens the upcoming match's card of the game and its details screen. */
    static MatchDetails details(String gameId, String title) {
        UpcomingGames screen = matches(gameId);
        click(card(list(tab(screen, UPCOMING), R.id.pendingEvents), title), R.id.mainCard);
        Intent intent = started(screen, MatchDetails.class);
        MatchDetails details = Robolectric.buildActivity(MatchDetails.class, intent).setup().get();
        // An adapter on the rules list shows that the details answer has been handled.
        AppSupport.waitFor("the rules", () -> ((RecyclerView) details.findViewById(ViewIds.listRules)).getAdapter() != null);
        return details;
    }

    @Test
    public void matchDetailsShowTheMatchRulesAndRoomOfAJoinedMatch() {
        MatchDetails screen = details("1", "Duo Clash #102");
        assertEquals("Duo Clash #102", text(screen, ViewIds.matchTitle));
        assertEquals("Win Prize : ", text(screen, ViewIds.win_prize_title));
        assertEquals("300", text(screen, ViewIds.winnerPrize));
        assertEquals("Prize Pool : ", text(screen, ViewIds.prize_pool_title));
        assertEquals("1st: 100\nPer kill: 5", text(screen, ViewIds.prize_pool));
        assertEquals("20", text(screen, ViewIds.fee));
        assertEquals("Paid", text(screen, ViewIds.matchType));
        // This match carries four rules; game 4's match below carries three.
        assertEquals(4, ((RecyclerView) screen.findViewById(ViewIds.listRules)).getAdapter().getItemCount());

        // A joined match with a room shows the room block and hides the upcoming-room note.
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.roomIDPassRL).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds.RoomIDPassUpcoming).getVisibility());
        assertEquals("4711", text(screen, ViewIds.roomIDValue));
        click(screen.getWindow().getDecorView(), ViewIds.copyId);
        assertEquals("4711", clipboard());
        click(screen.getWindow().getDecorView(), ViewIds.copyPassword);
        assertEquals("pw4711", clipboard());
        assertEquals("Password Copied", ShadowToast.getTextOfLatestToast());

        click(screen.getWindow().getDecorView(), ViewIds.JoinButton);
        Intent join = started(screen, JoinMatchConfirmation.class);
        assertEquals("102", join.getStringExtra("event_id"));
        assertEquals("20", join.getStringExtra("entry_fee"));
        assertEquals("2", join.getStringExtra("total_winner"));
    }

    @Test
    public void matchDetailsListParticipantsAfterLoad() {
        MatchDetails screen = details("1", "Duo Clash #102");
        click(screen.getWindow().getDecorView(), ViewIds.loadBtn);
        assertEquals(View.GONE, screen.findViewById(ViewIds.loadBtn).getVisibility());
        RecyclerView names = list(screen.getWindow().getDecorView(), ViewIds.listParticipants);
        frame();
        assertEquals(1, names.getChildCount());
        assertEquals("Ravi Kumar", text(names.getChildAt(0), R.id.name));
        assertEquals("P1_Ghost", text(names.getChildAt(0), R.id.user_name));

        MatchDetails empty = details("1", "Late Entry #105");
        click(empty.getWindow().getDecorView(), ViewIds.loadBtn);
        AppSupport.waitFor("no participants", () -> empty.findViewById(ViewIds.noParticipantsText).getVisibility() == View.VISIBLE);
        // Late Entry #105 lists no participants and, being closed, offers no join button.
        assertEquals(View.GONE, empty.findViewById(ViewIds.JoinButton).getVisibility());
    }

    @Test
    public void matchDetailsJoinFreeFullAndLudo() {
        MatchDetails open = details("1", "Solo Showdown #101");
        // A match not yet joined shows no room block.
        assertEquals(View.GONE, open.findViewById(ViewIds.roomIDPassRL).getVisibility());
        click(open.getWindow().getDecorView(), ViewIds.JoinButton);
        assertEquals("101", started(open, JoinMatchConfirmation.class).getStringExtra("event_id"));

        MatchDetails full = details("1", "Squad Rush #103");
        assertEquals("Free", text(full, ViewIds.matchType));
        click(full.getWindow().getDecorView(), ViewIds.JoinButton);
        assertEquals("No Spots left!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(full).getNextStartedActivity());

        MatchDetails ludo = details("4", "Ludo 1v1 #401");
        assertEquals("Mode : ", text(ludo, ViewIds.type_title));
        assertEquals("1 vs 1", text(ludo, ViewIds.type));
        // Game 4 leaves the prize-pool title empty and hides the per-kill, version and map cards.
        assertEquals("", text(ludo, ViewIds.prize_pool_title));
        assertEquals(View.GONE, ludo.findViewById(ViewIds.perKillCard).getVisibility());
        assertEquals(View.GONE, ludo.findViewById(ViewIds.versionCard).getVisibility());
        assertEquals(View.GONE, ludo.findViewById(ViewIds.mapCard).getVisibility());
        assertEquals(3, ((RecyclerView) ludo.findViewById(ViewIds.listRules)).getAdapter().getItemCount());
    }

    @Test
    public void matchDetailsThatFailCloseTheLoaderAndJoinWaitsForThem() {
        UpcomingGames screen = matches("1");
        click(card(list(tab(screen, UPCOMING), R.id.pendingEvents), "Solo Showdown #101"), R.id.mainCard);
        Intent intent = started(screen, MatchDetails.class);
        // Changed after the card is clicked but before the details screen is built, so only the
        // details request sees it.
        changeEvent("101", e -> e.rules = null); // the server fails on this match
        MatchDetails failed = Robolectric.buildActivity(MatchDetails.class, intent).setup().get();
        toast("Something went wrong! Please try again");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the failure the join button must start nothing.
        click(failed.getWindow().getDecorView(), ViewIds.JoinButton);
        assertNull(shadowOf(failed).getNextStartedActivity());

        // Clears recorded toasts so that only a new toast can meet the second check.
        ShadowToast.reset();
        // Second case: the details answer itself is broken, instead of the match failing on the
        // server.
        Backend.brokenAnswers.put("get_single_game_detail_new.php", "<html>oops</html>");
        Robolectric.buildActivity(MatchDetails.class, intent).setup();
        toast("Something went wrong! Please try again");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
