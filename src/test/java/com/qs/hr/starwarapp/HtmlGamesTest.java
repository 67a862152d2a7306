/*
 * Drives the HTML games screens and the push-message service under Robolectric, against the
 * backend's shared State, which is rebuilt and signed in as user "1" before each test. The main
 * test walks from the category list to the game list, then to the join popup and the play screen.
 * Along the way it checks that joining raises the game's play count in State and that the list
 * shows the new count after a pause and resume. The other tests check the empty view for a
 * category with no games, and that a push with a notification body posts exactly one notification
 * while a data-only message posts none. Lists are measured and laid out by hand so that their rows
 * exist as child views that can be read and clicked.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.toast;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.Activities.HtmlGamesCategory;
import com.qs.hr.starwarapp.Activities.HtmlGamesList;
import com.qs.hr.starwarapp.Activities.PlayHtmlGame;
import com.google.firebase.messaging.RemoteMessage;
import com.qs.hr.starwarapp.Firebase.FCMInstanceIDService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.viewids.ViewIds;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HtmlGamesTest {

    @Before
    public void setUp() {
        // Every test starts from the same seed data with user "1" signed in, so counts such as
        // "320 Played" hold in each run.
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    /** The rows of a list, laid out on a tall screen. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView only binds rows as children once it is measured and laid out. An exact
        // 1080 by 8000 spec gives room for every row these lists hold, so getChildAt(n) is the
        // item at adapter position n.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static RecyclerView games(HtmlGamesList a, String firstCount) {
        RecyclerView list = a.findViewById(ViewIds.gamesList);
        // The wait ends only when the first row shows the expected count, not merely when an
        // adapter exists. After the resume, this keeps the check from reading the stale "320
        // Played" row instead of the refreshed "321 Played".
        AppSupport.waitFor("the games", () -> list.getAdapter() != null
                && text(laidOut(list).getChildAt(0), R.id.count).equals(firstCount));
        return list;
    }

    @Test
    public void categoryGameJoinRecordsThePlayAndLoadsTheGame() {
        HtmlGamesCategory categories = Robolectric.buildActivity(HtmlGamesCategory.class).setup().get();
        RecyclerView catList = categories.findViewById(ViewIds.htmlCategory);
        // The seed data has three categories, and Arcade is the first row.
        AppSupport.waitFor("the categories", () -> catList.getAdapter() != null && catList.getAdapter().getItemCount() == 3);
        View arcade = laidOut(catList).getChildAt(0);
        assertEquals("Arcade", text(arcade, R.id.name));
        // Tapping a category row must start HtmlGamesList with that category's id, here "1" for
        // Arcade.
        arcade.findViewById(R.id.rootLayout).performClick();
        Intent next = AppSupport.nextStarted(categories);
        assertEquals(HtmlGamesList.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cat_id"));

        // The controller is kept so the same activity can later be paused and resumed to reload
        // its list.
        ActivityController<HtmlGamesList> controller = Robolectric.buildActivity(HtmlGamesList.class, next).setup();
        HtmlGamesList list = controller.get();
        assertEquals("Arcade", text(list.getWindow().getDecorView(), ViewIds.catName));
        // Space Runner starts at 320 plays and the second game at 0, so the list has exactly these
        // two rows.
        RecyclerView rows = games(list, "320 Played");
        assertEquals(2, rows.getAdapter().getItemCount());
        View spaceRunner = rows.getChildAt(0);
        assertEquals("Space Runner", text(spaceRunner, R.id.name));
        assertEquals("0 Played", text(rows.getChildAt(1), R.id.count));

        spaceRunner.findViewById(R.id.rootLayout).performClick();
        // The popup is the dialog opened by the row tap, and its Join button starts PlayHtmlGame.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Space Runner", text(popup.getWindow().getDecorView(), R.id.gameName));
        popup.findViewById(R.id.join).performClick();
        Intent play = AppSupport.nextStarted(list);
        assertEquals(PlayHtmlGame.class.getName(), play.getComponent().getClassName());
        // The play is recorded by a request that finishes on its own schedule, so the test polls
        // State under its lock until game "2" reaches 320 + 1 = 321.
        AppSupport.waitFor("the play to be recorded", () -> {
            synchronized (Backend.state()) {
                return Backend.state().htmlGames.stream().anyMatch(g -> g.id.equals("2") && g.playCount == 321);
            }
        });

        // Pausing and resuming makes the list fetch again, and games() then waits for the first
        // row to read "321 Played".
        controller.pause().resume();
        games(list, "321 Played");

        // The play screen is built from the very intent the join started, and its WebView must
        // load the page for the game that was chosen.
        PlayHtmlGame game = Robolectric.buildActivity(PlayHtmlGame.class, play).setup().get();
        WebView web = game.findViewById(ViewIds.webView);
        assertEquals("https://api.example/games_api/production/html_games/space-runner/index.html",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void categoryWithoutGamesShowsTheEmptyView() {
        // Category "3" has no games; the extras are those a category row passes on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlGamesList.class)
                .putExtra("cat_id", "3").putExtra("cat_image", "racing.png").putExtra("cat_name", "Racing");
        HtmlGamesList list = Robolectric.buildActivity(HtmlGamesList.class, intent).setup().get();
        // An empty category must give both the toast and the visible no-matches layout.
        toast("No games found");
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.noMatchesLL).getVisibility());
    }

    @Test
    public void pushMessageShowsANotificationOnTheAppChannel() {
        Context app = RuntimeEnvironment.getApplication();
        // The broadcast carries a notification title and body the way the platform delivers a
        // message; the title sent is expected to be replaced by "Star War" in the notification
        // shown.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("gcm.notification.e", "1")
                .putExtra("gcm.notification.title", "Ignored title")
                .putExtra("gcm.notification.body", "Solo Cup #107 starts in 10 minutes");
        // The receiver binds the app's messaging service; the system answers with the service's binder.
        FCMInstanceIDService service = Robolectric.buildService(FCMInstanceIDService.class).create().get();
        // Registering the service's binder for its component lets the receiver's bindService reach
        // this very service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, FCMInstanceIDService.class), service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        app.sendBroadcast(push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery goes through the receiver and the service asynchronously, so the test waits for
        // the notification before counting exactly one.
        AppSupport.waitFor("the notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Star War", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Solo Cup #107 starts in 10 minutes", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must use "star_war_channel", and that channel must exist under the name
        // "FCM".
        assertEquals("star_war_channel", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("star_war_channel"));
        assertEquals("FCM", nm.getNotificationChannel("star_war_channel").getName().toString());
    }

    @Test
    public void dataOnlyPushShowsNoNotification() {
        Bundle data = new Bundle();
        data.putString("match", "Solo Cup #107");
        // The message is built only from a data bundle, with no notification part, and
        // onMessageReceived is called directly, skipping the broadcast path.
        Robolectric.buildService(FCMInstanceIDService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
