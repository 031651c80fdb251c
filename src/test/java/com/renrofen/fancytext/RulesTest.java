/*
 * Tests the core rules through the app's static entry points: FancyDao stores texts and matches
 * them by exact text, FancyTextConverter builds the style list, LanguageManager detects the
 * language, RemoteConfigTask loads through an ItemLoadCallback, and AdManager throttles
 * interstitials by time. Each test uses the real classes with the app context from AppTest and
 * checks only results it can observe. The remote-load test sets the network state with HTTPS proxy
 * system properties and setOnline. It clears the proxy properties in a finally block, because they
 * are JVM-wide.
 */
package com.renrofen.fancytext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrofen.fancytext.ads.AdManager;
import com.renrofen.fancytext.api.AdsPreferences;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.database.FancyDao;
import com.renrofen.fancytext.task.RemoteConfigTask;
import com.renrofen.fancytext.util.FancyTextConverter;
import com.renrofen.fancytext.util.LanguageManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lib.base.core.model.FancyTextItem;
import lib.base.core.task.ItemLoadCallback;
import lib.base.core.util.PreferenceHelper;

/** The rules the jobs rest on: storage, styles, language detection, remote loads and the ad throttle. */
public class RulesTest extends AppTest {

    /**
     * Builds an item whose only set column is symbolsColumn, the column that FancyDao.exists and
     * delete match against in the test below.
     */
    private static FancyTextItem item(String text) {
        FancyTextItem item = new FancyTextItem();
        item.setValue(ItemColumns.symbolsColumn, text);
        return item;
    }

    @Test
    public void savedTextsAreFoundByExactTextAndDeletedWithEveryCopy() {
        // The same text is inserted twice, so the delete can show that it removes every copy; a
        // duplicate insert still reports true. The embedded double quotes check that the whole
        // text, quotes included, is matched as one value.
        assertTrue(FancyDao.insert(item("say \"hi\"")));
        assertTrue(FancyDao.insert(item("say \"hi\"")));
        assertTrue(FancyDao.insert(item("other")));
        assertTrue(FancyDao.exists("say \"hi\""));
        // A prefix of a saved text does not count, because exists matches only the exact text.
        assertFalse(FancyDao.exists("say"));
        assertTrue(FancyDao.delete("say \"hi\""));
        assertFalse(FancyDao.exists("say \"hi\""));
        // Both copies are gone, so only "other" is left and the size is 1.
        assertEquals(1, FancyDao.getAll().size());
        assertEquals("other", FancyDao.getAll().get(0).getValue(ItemColumns.symbolsColumn));
    }

    /**
     * Takes entry `style` from the list that convert returns, with one entry per style, and reads
     * its KEY_RESULT column. The assertions below show that index 0 is bold, 1 is italic, 3 is
     * script, 5 is fraktur, 7 is double-struck and the last entry is upside down.
     */
    private static String style(String text, int style) {
        return FancyTextConverter.convert(text).get(style).getValue(ItemColumns.KEY_RESULT);
    }

    @Test
    public void stylesTakeTheLetterlikeFormsKeepWhatTheyLackAndCountSurrogatePairsAsOneLetter() {
        assertEquals("𝟎𝟗", style("09", 0));                  // bold digits
        // Unicode leaves the mathematical italic h slot reserved, so the italic style uses the
        // letterlike ℎ in its place.
        assertEquals("ℎ𝑖", style("hi", 1));                  // italic h
        assertEquals("ℬℯ𝒶ℴ", style("Beao", 3));              // script
        assertEquals("ℭℨ𝔷", style("CZz", 5));                // fraktur
        assertEquals("ℂℍℕℙℚℝℤ𝟙", style("CHNPQRZ1", 7));     // double-struck
        // Italic has no digit forms, so 9, the hyphen, the space and the emoji stay as they are;
        // the emoji's surrogate pair must come through whole and not split into two chars.
        assertEquals("𝐴-9 😀", style("A-9 😀", 1));           // italic has no digits
        // convert("").size() - 1 gives the index of the last style without hard-coding the count.
        // Upside-down reverses the text, so "Abc 😀" comes out emoji first, and the pair keeps its
        // order as one letter.
        assertEquals("😀 ɔq∀", style("Abc 😀", FancyTextConverter.convert("").size() - 1)); // upside down
        // Input that is already a styled surrogate pair is passed through unchanged by style 2 and
        // is not styled again.
        assertEquals("𝐀", style("𝐀", 2));                    // an already styled letter stays
    }

    @Test
    public void deviceLanguageIsTakenWhenSupportedElseEnglish() {
        // The default Locale acts as the device language here. French is supported, so getIdLocale
        // gives its display name with the country, and getLanguage gives fr.
        Locale.setDefault(new Locale("fr", "FR"));
        assertEquals("Français (France)", LanguageManager.getIdLocale(app));
        assertEquals("fr", LanguageManager.getLanguage(app));
        Locale.setDefault(new Locale("de", "DE"));
        assertEquals("English", LanguageManager.detectLanguage(app));
        // German is unsupported, so detectLanguage falls back to English, yet getLanguage still
        // gives the fr chosen earlier: detection does not replace the stored language.
        assertEquals("fr", LanguageManager.getLanguage(app));
        // The default Locale is JVM-wide, so it is reset to keep German out of the later tests.
        Locale.setDefault(Locale.US);
    }

    /**
     * One line per callback, cleared by each load, so the callback can record into it and the test
     * can wait on it.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Runs a RemoteConfigTask of the given request type and returns once an outcome is recorded:
     * "ok", the item count and the first item's text, or "fail" and the message.
     */
    private void load(int type) throws InterruptedException {
        outcomes.clear();
        new RemoteConfigTask(new ItemLoadCallback() {
            @Override
            public void onSuccess(int t, Object data, String message) {
                // Unchecked cast; on success the data is a list of items, and get(0) needs at
                // least one item.
                List<FancyTextItem> items = (List<FancyTextItem>) data;
                outcomes.add("ok " + items.size() + " " + items.get(0).getValue(ItemColumns.symbolsColumn));
            }

            @Override
            public void onFail(int t, String message) {
                outcomes.add("fail " + message);
            }
        }, type, app).execute();
        // Waits until a callback has recorded something, so the caller can read outcomes.get(0).
        await(() -> !outcomes.isEmpty());
    }

    @Test
    public void styleListFollowsTheLanguageAndFailuresReachOnFailWithTheirMessage() throws Exception {
        // "vi" picks the language of the loaded lists, and it is why the offline message at the
        // end is in Vietnamese.
        LanguageManager.setLanguage(app, "vi");
        load(0);
        // The outcome doubles as the failure message; the first item's text is not checked, only
        // the count.
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("ok 3 "));
        load(3);
        assertTrue(outcomes.get(0), outcomes.get(0).startsWith("ok 8 "));
        load(1);
        assertEquals("fail null", outcomes.get(0)); // no such request

        System.setProperty("https.proxyHost", "127.0.0.1"); // a proxy that refuses: no server answers
        System.setProperty("https.proxyPort", "9");
        // The finally block clears the JVM-wide proxy properties even when an assertion fails, so
        // later loads are not routed to the refusing proxy.
        try {
            load(3);
            assertEquals("fail Connection error", outcomes.get(0));
            load(2); // the ad settings and their backup both fail: nothing to parse
            assertEquals("fail Parse error", outcomes.get(0));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }

        // With the network marked offline, the load fails with the localized no-internet message
        // and not with "Connection error".
        setOnline(false);
        load(3);
        assertEquals("fail Không có kết nối internet", outcomes.get(0));
    }

    @Test
    public void interstitialsAreThrottledForTimeCheckAdsMinutesAfterOneWasShown() {
        AdManager ads = AdManager.getInstance(app);
        // No show time has been recorded yet, so an ad is allowed.
        assertTrue(ads.shouldShowAds());
        AdsPreferences.setTimeCheckAds(app, 30);
        // The window is 30 minutes and the last show is recorded as now, 0 minutes ago, so ads are
        // blocked.
        AdsPreferences.recordShowAdsTime(app);
        assertFalse(ads.shouldShowAds());
        // Writes the time_show_ads key, in milliseconds, as now minus 31 × 60000 = 1,860,000 ms.
        // That puts the last show one minute past the 30-minute window, so ads are allowed again.
        PreferenceHelper.putValue("time_show_ads", Calendar.getInstance().getTimeInMillis() - 31 * 60000L, app);
        assertTrue(ads.shouldShowAds());
    }
}
