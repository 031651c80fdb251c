package com.renrofen.fancytext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.renrofen.fancytext.activity.FancyTextActivity;
import com.renrofen.fancytext.activity.MainActivity;
import com.renrofen.fancytext.activity.SaveActivity;
import com.renrofen.fancytext.api.AdsPreferences;
import com.renrofen.fancytext.notification.NotificationHandler;
import com.renrofen.fancytext.util.AnalyticsTracker;
import com.renrofen.fancytext.util.LanguageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import lib.base.core.util.PreferenceHelper;

public class HomeTest extends AppTest {
    /**
     * The banner id that the loaded ad settings are expected to store.
     */
    private static final String SERVED_BANNER = "ca-app-pub-3940256099942544/6300978111";

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent, so successive calls each see only their own
     * start. It is null when nothing was started.
     */
    private Intent openDrawerItem(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(id));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startOpensTheDatabaseRegistersPushFetchesAdSettingsAndShowsHome() throws Exception {
        await(() -> AdsPreferences.isAdsEnabled(app)); // is_ads is stored last
        assertEquals(SERVED_BANNER, AdsPreferences.getBannerId(app));
        // The throttle reads this as minutes.
        assertEquals(30, AdsPreferences.getTimeCheckAds(app));
        assertTrue(OneSignal.openedHandler instanceof NotificationHandler);
        assertEquals("app_install", OneSignal.tags.get("app_install"));
        // the first start logged the install event and stored its flag; the next start logs nothing
        assertTrue(PreferenceHelper.getBoolean("app_install", app));
        assertNotNull(field(null, AnalyticsTracker.class, "instance"));
        // The install flag is stored, so a second onCreate must not create the tracker again. A
        // null here shows that no event was logged.
        setField(AnalyticsTracker.class, "instance", null);
        app.onCreate();
        assertNull(field(null, AnalyticsTracker.class, "instance"));

        MainActivity activity = home();
        assertEquals("English", ((TextView) activity.findViewById(R.id.spiner_language)).getText().toString());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // This is tied to the build's version name and changes with it.
        assertEquals("Current version: 1.1.6", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvVersions)).getText().toString());
    }

    @Test
    public void homeButtonsOpenTheirScreensWhetherTheInterstitialFailsOrIsSkipped() {
        MainActivity activity = home();
        // This click covers the path where the interstitial fails, which still opens the screen.
        activity.findViewById(R.id.btnCooltext).performClick();
        assertEquals(FancyTextActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // an interstitial shown a minute ago throttles the next one: it is skipped
        AdsPreferences.setTimeCheckAds(app, 30);
        AdsPreferences.recordShowAdsTime(app);
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(SaveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerSharesRatesAndOpensThePage() {
        MainActivity activity = home();
        // Each drawer item is read through its own started intent.
        Intent share = openDrawerItem(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.renrofen.fancytext", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=com.renrofen.fancytext", openDrawerItem(activity, R.id.nav_chplay).getDataString());
        assertEquals("https://www.facebook.com/example-page/", openDrawerItem(activity, R.id.nav_group).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        // With this package installed, the group item opens the page through the app's own link
        // scheme.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/example-page/", openDrawerItem(activity, R.id.nav_group).getDataString());

        // with no store app to answer, the rate item opens the store's web page
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.renrofen.fancytext"));
        // Because checkActivities makes unresolvable starts throw, only this registered web intent
        // can start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getDataString(), openDrawerItem(activity, R.id.nav_chplay).getDataString());
    }

    @Test
    public void keyboardSettingsOpenForResultAndReturnToThePicker() {
        MainActivity activity = home();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_keyboardFancy));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.intent.getAction());
        // receiveResult afterwards only shows that an OK result is handled without a crash.
        assertEquals(0, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void pickedLanguageIsAppliedSavedAndShownOnTheNextStart() {
        MainActivity activity = home();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_language));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Index 0 is Vietnamese and index 1 is English, as the picks below rely on.
        assertEquals(8, popup.getMenu().size());
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(popup.getMenu().getItem(1)); // English, the shown one: nothing happens
        assertNull(shadowOf(app).getNextStartedActivity());
        // With nothing stored, the next start does not count as a second run.
        assertFalse(LanguageManager.isSecondRun(app));

        listener.onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals("vi", LanguageManager.getLanguage(app));
        assertEquals("Tiếng Việt", LanguageManager.getIdLocale(app));
        // A new pick finishes and restarts home so the locale applies.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Language changed", ShadowToast.getTextOfLatestToast());

        Locale.setDefault(Locale.US); // the device's own, supported language: reading the shown name keeps the pick
        assertEquals("Tiếng Việt", LanguageManager.getIdLocale(app));
        MainActivity next = home();
        // Starting home sets the stored language as the JVM default locale.
        assertEquals("vi", Locale.getDefault().getLanguage());
        assertEquals("Tiếng Việt", ((TextView) next.findViewById(R.id.spiner_language)).getText().toString());
    }

    @Test
    public void secondBackWithinTwoSecondsLeavesAndOnTheThirdLaunchAsksForARating() {
        MainActivity first = home();
        first.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        // The second press within two seconds finishes.
        first.onBackPressed();
        assertTrue(first.isFinishing());

        home();
        // This is the third home start in this test. Two back presses now open the rate dialog
        // instead of leaving.
        MainActivity third = home();
        third.onBackPressed();
        third.onBackPressed();
        assertFalse(third.isFinishing());
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.tvRate).performClick();
        // Rating opens the store and then finishes.
        assertEquals("market://details?id=com.renrofen.fancytext", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(third.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotLeave() {
        MainActivity activity = home();
        activity.onBackPressed();
        // Advancing the looper clock two seconds is enough to expire the first press.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bannerIsAddedOnlyWhenTheStoredSettingsEnableAds() throws Exception {
        // The banner is added only once the loaded settings have enabled ads.
        await(() -> AdsPreferences.isAdsEnabled(app));
        ViewGroup banner = home().findViewById(R.id.rlShowBanner);
        ViewGroup bannerView = banner.findViewById(R.id.lnBannerView);
        assertTrue(bannerView.getChildAt(0) instanceof PublisherAdView);

        AdsPreferences.setAdsEnabled(app, false);
        // The banner is decided when the screen is created, so a new screen is built after the
        // change.
        assertEquals(0, ((ViewGroup) home().findViewById(R.id.rlShowBanner)).getChildCount());
    }

    @Test
    public void openedNotificationStartsHome() {
        // An empty open result is enough. Starting from a non-activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        OneSignal.openedHandler.notificationOpened(new OSNotificationOpenResult());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
