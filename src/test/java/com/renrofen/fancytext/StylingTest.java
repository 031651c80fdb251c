/*
 * Drives FancyTextActivity under Robolectric through its input, the styled list, the served list
 * loaded on opening, the emoji sheet and the row buttons. With text in edtName, the list shows one
 * row per style from FancyTextConverter. With the input empty, it shows the served list if the
 * last load succeeded, and otherwise no rows. Tests set the network state with setOnline or with
 * HTTPS proxy properties pointed at a refusing port, and clear those properties in finally. List
 * loads finish later, so assertions about them wait with await.
 */
package com.renrofen.fancytext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renrofen.fancytext.activity.FancyTextActivity;
import com.renrofen.fancytext.activity.SaveActivity;
import com.renrofen.fancytext.adapter.CoolTextAdapter;
import com.renrofen.fancytext.database.FancyDao;
import com.renrofen.fancytext.symbols.SymbolTables;
import com.renrofen.fancytext.util.FancyTextConverter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StylingTest extends AppTest {
    /**
     * The row count of the served list when the load succeeds; tests wait for exactly this count
     * to know that a load has finished.
     */
    private static final int SERVED_ITEMS = 8;

    private FancyTextActivity styling() {
        // setup() runs the activity through resume, and opening it starts the first served-list
        // load.
        return Robolectric.buildActivity(FancyTextActivity.class).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.listItemFancy);
    }

    /**
     * Looks the fragment up by the tag that FragmentPagerAdapter gives the page at that position.
     * The fragment exists only after the pager has created it, so its tab must be shown first.
     */
    private static RecyclerView grid(FancyTextActivity activity, int tab) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab)
                .getView().findViewById(R.id.rcListIc);
    }

    @Test
    public void typedTextIsListedOnceInEveryStyle() {
        FancyTextActivity activity = styling();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Abc");
        RecyclerView list = list(activity);
        // One row per style: the adapter count equals the number of entries convert returns for
        // the same text.
        assertEquals(FancyTextConverter.convert("Abc").size(), list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("1", ((TextView) first.findViewById(R.id.tvStt)).getText().toString());
        // Row 0 is the bold style and row 1 the italic one, matching style indexes 0 and 1.
        assertEquals("𝐀𝐛𝐜", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("𝐴𝑏𝑐", ((TextView) row(list, 1).findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void emptyInputShowsTheServedListAndPullToRefreshLoadsItAgain() throws Exception {
        FancyTextActivity activity = styling();
        RecyclerView list = list(activity);
        await(() -> list.getAdapter().getItemCount() == SERVED_ITEMS);
        // The progress view hides once the served list has arrived.
        assertFalse(shown(activity.findViewById(R.id.progess_load)));

        ((CoolTextAdapter) list.getAdapter()).clearItems();
        // The list was emptied just above, so reaching 8 again proves that the refresh loaded it
        // anew. The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly instead of by a swipe.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, SwipeRefreshLayout.class, "mListener")).onRefresh();
        await(() -> list.getAdapter().getItemCount() == SERVED_ITEMS);

        // with text typed, the list is the styles; emptied again, the served list comes back
        EditText input = activity.findViewById(R.id.edtName);
        input.setText("a");
        input.setText("");
        // The count is checked with no wait, so clearing the input restores the served items right
        // away.
        assertEquals(SERVED_ITEMS, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineFirstOpeningAsksForWirelessSettingsAndLoadsThreeSecondsAfterReturn() throws Exception {
        // Offline before the activity opens, so the first load fails and a dialog offers the
        // wireless settings.
        setOnline(false);
        FancyTextActivity activity = styling();
        View progress = activity.findViewById(R.id.progess_load);
        await(() -> !shown(progress)); // the load failed for want of a network
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog, the negative button opens the wireless settings, started for a result
        // with request code 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);

        // Coming back from settings shows the progress view and schedules a load three seconds
        // later. Idling three seconds of main-looper time runs it, and because the network is
        // still offline, the progress view hides again.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(shown(progress));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shown(progress)); // still offline

        setOnline(true);
        // A second return while online lets the delayed load succeed and fill the served list.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> list(activity).getAdapter().getItemCount() == SERVED_ITEMS);
    }

    @Test
    public void offlineEmptiedInputClearsTheList() {
        FancyTextActivity activity = styling();
        EditText input = activity.findViewById(R.id.edtName);
        input.setText("a");
        // Going offline after typing makes the emptied input show no rows rather than the served
        // list.
        setOnline(false);
        input.setText("");
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void inputEmptiedAfterAFailedListLoadShowsAnEmptyList() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1"); // a proxy that refuses: the list load fails
        System.setProperty("https.proxyPort", "9");
        try {
            FancyTextActivity activity = styling();
            // Waits for the failed load to end; the progress view hides when it does.
            await(() -> !shown(activity.findViewById(R.id.progess_load)));
            EditText input = activity.findViewById(R.id.edtName);
            input.setText("a");
            input.setText("");
            // The failed load left no served items, so the emptied input shows no rows.
            assertEquals(0, list(activity).getAdapter().getItemCount());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void emojiSheetShowsSevenGridsAndInsertsTheTappedSymbolAtTheCursor() {
        FancyTextActivity activity = styling();
        View sheet = activity.findViewById(R.id.bottom_sheet);
        activity.findViewById(R.id.btnEmoji).performClick();
        // The emoji button opens the bottom sheet, which has one tab per symbol table.
        assertTrue(shown(sheet));
        assertEquals(7, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());

        // The tables and the grid column counts are listed in tab order, so tables[tab] and
        // columns[tab] describe the same page.
        String[][] tables = {SymbolTables.mixedSymbols, SymbolTables.fancyLetters, SymbolTables.heartSymbols,
                SymbolTables.kaomojiEmoticons, SymbolTables.emojiPictographs, SymbolTables.mathSymbols, SymbolTables.miscSymbols};
        int[] columns = {4, 6, 6, 3, 6, 6, 6};
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Tabs are visited from last to first. Each is selected without animation, and the looper
        // is idled so its fragment exists before grid() looks it up. Ending on tab 0 leaves the
        // mixed-symbols grid ready for the tap below.
        for (int tab = 6; tab >= 0; tab--) {
            pager.setCurrentItem(tab, false);
            shadowOf(getMainLooper()).idle();
            RecyclerView grid = grid(activity, tab);
            assertEquals(tables[tab].length, grid.getAdapter().getItemCount());
            assertEquals(columns[tab], ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }

        EditText input = activity.findViewById(R.id.edtName);
        input.setText("ab");
        // The cursor sits between a and b, so tapping item 2 of tab 0 inserts that symbol there,
        // giving "a", the symbol, then "b".
        input.setSelection(1);
        row(grid(activity, 0), 2).performClick();
        assertEquals("a" + SymbolTables.mixedSymbols[2] + "b", input.getText().toString());

        activity.onBackPressed(); // closes the sheet and stays
        assertFalse(shown(sheet));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnEmoji).performClick();
        input.performClick(); // a tap on the input closes it too
        assertFalse(shown(sheet));
        // Once the sheet is closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteKeyRemovesTheCharacterBeforeTheCursorAndALongPressClears() {
        FancyTextActivity activity = styling();
        EditText input = activity.findViewById(R.id.edtName);
        View clean = activity.findViewById(R.id.imgClean);
        input.setText("abc");
        input.setSelection(2);
        // With the cursor at 2, after "b", the delete key removes "b", leaving "ac".
        clean.performClick();
        assertEquals("ac", input.getText().toString());
        input.setSelection(0);
        // With the cursor at 0, there is nothing before it, so the text stays "ac".
        clean.performClick();
        assertEquals("ac", input.getText().toString());
        // A long press clears the whole input.
        clean.performLongClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void rowButtonsLikeCopySendAndShareTheStyledText() {
        FancyTextActivity activity = styling();
        ((EditText) activity.findViewById(R.id.edtName)).setText("Abc");
        View row = row(list(activity), 0);
        ImageView like = row.findViewById(R.id.imgSaver);

        // The like button saves row 0's bold text and switches to ic_like; a second click deletes
        // it and switches back. getCreatedFromResId tells which resource the drawable came from.
        like.performClick();
        assertTrue(FancyDao.exists("𝐀𝐛𝐜"));
        assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        assertFalse(FancyDao.exists("𝐀𝐛𝐜"));
        assertEquals(R.drawable.ic_unti_like, shadowOf(like.getDrawable()).getCreatedFromResId());

        // Copy puts the styled text on the clipboard and shows a toast.
        row.findViewById(R.id.imgCoppy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("𝐀𝐛𝐜", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // Share starts an ACTION_SEND intent with the styled text as EXTRA_TEXT, recorded on the
        // application's shadow.
        row.findViewById(R.id.imgShare).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("𝐀𝐛𝐜", share.getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes starting an intent that nothing resolves fail, as it does on
        // a device, so the messenger button takes its not-installed branch and shows a toast.
        shadowOf(app).checkActivities(true); // Messenger is not installed
        row.findViewById(R.id.imgMassenger).performClick();
        assertEquals("Please Install Facebook Messenger", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveButtonOpensTheSavedScreenAndFinishes() {
        FancyTextActivity activity = styling();
        // The save button opens the saved screen and finishes the styling screen.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals(SaveActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
