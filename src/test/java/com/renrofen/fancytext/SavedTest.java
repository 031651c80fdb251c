/*
 * Drives SaveActivity under Robolectric. Rows are written straight into FancyDao before the
 * activity is built. The list, the per-row delete and the delete-all confirmation are then checked
 * against both the adapter and the database. Dialog answers idle the main looper, so the work
 * posted by a click has run before the next assertion.
 */
package com.renrofen.fancytext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.fancytext.activity.FancyTextActivity;
import com.renrofen.fancytext.activity.SaveActivity;
import com.renrofen.fancytext.constants.ItemColumns;
import com.renrofen.fancytext.database.FancyDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lib.base.core.model.FancyTextItem;

public class SavedTest extends AppTest {

    /**
     * Writes directly through the DAO, skipping the UI; it must run before saved(), so the
     * activity lists these rows.
     */
    private static void save(String text) {
        FancyTextItem item = new FancyTextItem();
        item.setValue(ItemColumns.symbolsColumn, text);
        FancyDao.insert(item);
    }

    private static SaveActivity saved() {
        // setup() takes the activity through create, start and resume, so the list is filled when
        // get() returns.
        return Robolectric.buildActivity(SaveActivity.class).setup().get();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so the effects of the click
     * have run.
     */
    private static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savedItemsAreListedNewestFirstAndDeletedOneByOneOrAll() {
        save("first");
        save("second");
        save("third");
        SaveActivity activity = saved();
        RecyclerView list = activity.findViewById(R.id.listItemSave);
        View deleteAll = activity.findViewById(R.id.btnDeleteAll);
        assertEquals(3, list.getAdapter().getItemCount());
        // The list is newest first: the last text saved is at position 0, and its number in tvStt
        // is "1", because numbering starts at 1.
        assertEquals("1", text(list, 0, R.id.tvStt));
        assertEquals("third", text(list, 0, R.id.txtName));
        assertTrue(shown(deleteAll));

        // The per-row delete takes effect at once, with no dialog, unlike delete-all.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("second", text(list, 0, R.id.txtName));

        deleteAll.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no keeps the remaining two rows in the database.
        assertEquals(2, FancyDao.getAll().size());
        deleteAll.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, FancyDao.getAll().size());
        // With the list empty, the delete-all button is hidden.
        assertFalse(shown(deleteAll));
    }

    @Test
    public void noSavedItemsToastsAndHidesDeleteAll() {
        SaveActivity activity = saved();
        // With an empty store, the activity shows a toast as soon as it opens.
        assertEquals("chưa có item được lưu", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity.findViewById(R.id.btnDeleteAll)));
    }

    @Test
    public void createButtonOpensTheStylingScreenAndFinishes() {
        SaveActivity activity = saved();
        activity.findViewById(R.id.btnFancy).performClick();
        assertEquals(FancyTextActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Opening the styling screen also finishes the saved screen.
        assertTrue(activity.isFinishing());
    }
}
