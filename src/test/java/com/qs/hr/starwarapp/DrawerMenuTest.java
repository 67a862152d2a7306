/*
 * Robolectric tests that drive the drawer screen's navigation menu and its profile page, checking
 * for each item or card which fragment appears or which intent is started. Each test starts from a
 * fresh backend with user "1" signed in, opens DrawerActivity at a page index through
 * HomeTest.drawer, and reads results through after(), which empties the queue of started
 * activities, runs one step and returns the next started intent. Fake packages installed partway
 * through a test change how later clicks resolve, so the order of steps inside a test matters.
 */
package com.qs.hr.starwarapp;

import static com.qs.hr.starwarapp.HomeTest.after;
import static com.qs.hr.starwarapp.HomeTest.app;
import static com.qs.hr.starwarapp.HomeTest.assertOpens;
import static com.qs.hr.starwarapp.HomeTest.assertView;
import static com.qs.hr.starwarapp.AppSupport.click;
import static com.qs.hr.starwarapp.HomeTest.drawer;
import static com.qs.hr.starwarapp.HomeTest.install;
import static com.qs.hr.starwarapp.HomeTest.shown;
import static com.qs.hr.starwarapp.AppSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.qs.hr.starwarapp.Activities.CustomerSupport;
import com.qs.hr.starwarapp.Activities.DrawerActivity;
import com.qs.hr.starwarapp.Activities.EditProfile;
import com.qs.hr.starwarapp.Activities.Login;
import com.qs.hr.starwarapp.Activities.MyWallet;
import com.qs.hr.starwarapp.Activities.Terms;
import com.qs.hr.starwarapp.Activities.TopPlayers;
import com.qs.hr.starwarapp.Activities.UserStats;
import com.qs.hr.starwarapp.Activities.Videos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.addmoney.CouponFragment;
import app.addmoney.GamesFragment;
import app.addmoney.ProfileFragment;
import app.addmoney.ReferEarnFragment;
import app.data.UserPreferences;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    /**
     * Runs before every test, so backend edits from an earlier test cannot leak into this one and
     * every screen loads the data of user "1".
     */
    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    /**
     * Calls the activity's menu listener directly with the item found in nav_view's menu, instead
     * of tapping the drawer, and returns the intent that selection started.
     */
    private static Intent select(DrawerActivity activity, int itemId) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        return after(activity, () -> activity.onNavigationItemSelected(menu.findItem(itemId)));
    }

    /**
     * For items that swap the page in place instead of starting an activity; shown() idles the
     * main looper first, so the queued fragment transaction has committed before its class is
     * compared.
     */
    private static void selectShows(DrawerActivity activity, int itemId, Class<?> fragment) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        activity.onNavigationItemSelected(menu.findItem(itemId));
        assertEquals(fragment, shown(activity).getClass());
    }

    /**
     * Fails unless the intent is a chooser, then returns the wrapped intent from EXTRA_INTENT so
     * its action and extras can be checked.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachDrawerItemDoesItsAction() {
        DrawerActivity activity = drawer(0);
        // The fragment items come first; because they only replace the content frame, the same
        // activity stays open for the intent items that follow.
        selectShows(activity, R.id.coupon, CouponFragment.class);
        selectShows(activity, R.id.nav_Refer, ReferEarnFragment.class);
        selectShows(activity, R.id.nav_Profile, ProfileFragment.class);
        selectShows(activity, R.id.nav_Home, GamesFragment.class);

        assertOpens(MyWallet.class, select(activity, R.id.nav_Wallet));
        assertOpens(Videos.class, select(activity, R.id.nav_Videos));
        assertOpens(UserStats.class, select(activity, R.id.nav_Statistics));
        assertOpens(TopPlayers.class, select(activity, R.id.nav_TopPlayers));
        assertOpens(CustomerSupport.class, select(activity, R.id.nav_customer_support));
        assertOpens(Terms.class, select(activity, R.id.nav_Privacy));
        assertView("http://home.example/", select(activity, R.id.nav_About));

        // The video item is pinned to that app's package even though no such package was
        // installed.
        Intent youtube = select(activity, R.id.nav_Youtube);
        assertView("https://www.youtube.com/channel/CHANNEL_ID", youtube);
        assertEquals("com.google.android.youtube", youtube.getPackage());

        // Before install the intent has no package, so a browser handles it; install registers a
        // resolver for exactly this VIEW intent with the app package, after which the same item is
        // pinned to that package.
        Uri instagram = Uri.parse("https://www.instagram.com/example_account");
        Intent browser = select(activity, R.id.nav_Instagram);
        assertView(instagram.toString(), browser);
        assertNull(browser.getPackage());
        install("com.instagram.android", new Intent(Intent.ACTION_VIEW, instagram).setPackage("com.instagram.android"));
        assertEquals("com.instagram.android", select(activity, R.id.nav_Instagram).getPackage());

        // Mail and Share are both wrapped in a chooser; chosen() unwraps them.
        Intent mail = chosen(select(activity, R.id.nav_Mail));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent share = chosen(select(activity, R.id.nav_Share));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Download link : http://home.example/download/starwarapp.apk"));

        // A non-zero token is stored first, so the checks below prove that logout reset it to "0"
        // along with the user id.
        new UserPreferences(app()).setToken("token-1");
        assertOpens(Login.class, select(activity, R.id.nav_Logout));
        assertEquals("0", new UserPreferences(app()).getUserId());
        assertEquals("0", new UserPreferences(app()).getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileShowsTheCountersAndEachCardDoesItsAction() {
        // Index 7 opens the page whose counters and cards this test reads.
        DrawerActivity activity = drawer(7);
        View root = shown(activity).getView();
        // The counters arrive asynchronously; once matchesPlayed has text, the other fields are
        // read too.
        AppSupport.waitFor("the counters", () -> text(root, R.id.matchesPlayed).length() > 0);
        assertEquals("Ravi Kumar", text(root, R.id.name));
        assertEquals("player1", text(root, R.id.myusername));
        // Values from the fresh backend data for user "1": 8 matches, 16 kills and 115 won.
        assertEquals("8", text(root, R.id.matchesPlayed));
        assertEquals("16", text(root, R.id.myKills));
        assertEquals("₹ 115", text(root, R.id.amountWon));

        assertOpens(EditProfile.class, after(activity, () -> click(root, R.id.profileCard)));
        assertOpens(UserStats.class, after(activity, () -> click(root, R.id.statsCard)));
        assertOpens(UserStats.class, after(activity, () -> click(root, R.id.matchesPlayedLL)));
        assertOpens(UserStats.class, after(activity, () -> click(root, R.id.totalKillsLL)));
        assertOpens(UserStats.class, after(activity, () -> click(root, R.id.amountWonLL)));
        assertOpens(MyWallet.class, after(activity, () -> click(root, R.id.myWalletCard)));
        assertOpens(TopPlayers.class, after(activity, () -> click(root, R.id.topPlayerCard)));
        assertOpens(Terms.class, after(activity, () -> click(root, R.id.termsCard)));
        assertView("http://games.example/", after(activity, () -> click(root, R.id.aboutUsCard)));
        assertEquals("com.google.android.youtube", after(activity, () -> click(root, R.id.youtubeCard)).getPackage());
        // Without the app the card opens a web link; after installing an app that answers a
        // different profile link, the card opens that link pinned to the app package.
        assertView("http://instagram.com/example_official/?hl=en", after(activity, () -> click(root, R.id.instaCard)));
        Uri instagram = Uri.parse("https://www.instagram.com/example_help/");
        install("com.instagram.android", new Intent(Intent.ACTION_VIEW, instagram).setPackage("com.instagram.android"));
        Intent app = after(activity, () -> click(root, R.id.instaCard));
        assertView(instagram.toString(), app);
        assertEquals("com.instagram.android", app.getPackage());
        Intent share = chosen(after(activity, () -> click(root, R.id.shareCard)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download link : "));

        // With the package absent the card only shows a toast; install with null answers registers
        // the package without any resolver, and that is enough for the card to start its VIEW
        // intent.
        click(root, R.id.customerCard);
        assertEquals("Whatsapp is not installed in your phone.", ShadowToast.getTextOfLatestToast());
        install("com.whatsapp", null);
        assertView("https://api.whatsapp.com/send?phone=+910000000000", after(activity, () -> click(root, R.id.customerCard)));

        assertOpens(Login.class, after(activity, () -> click(root, R.id.logOutCard)));
        assertEquals("0", new UserPreferences(app()).getUserId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profileCountersFailingShowAToast() {
        // Removing the users makes every user request fail.
        HomeTest.edit(s -> s.users = null);
        drawer(7);
        // The header's request fails with the same toast; the profile's is the second one.
        AppSupport.waitFor("two error toasts", () -> ShadowToast.shownToastCount() == 2);
        // The latest toast is the profile's, and it has the same text as the header's.
        assertEquals("Something went wrong! Please try again", ShadowToast.getTextOfLatestToast());
    }
}
