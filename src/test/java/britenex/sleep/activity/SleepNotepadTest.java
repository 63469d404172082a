/*
 * Drives the sleep notepad and its editor through taps only, and checks what persists by building
 * fresh SleepNotepad instances. addNote taps the add button, builds addNotePad from the captured
 * intent, types and saves. showTwoMemos writes two memos and shows a new notepad that is made
 * visible and idled so its rows are laid out. deleteFirstRow clicks the parent of the 删除 text in
 * the first row. The @Before clears all stored memos, so each test starts with an empty notepad
 * whatever the order.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.db.matterDao;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stub.server.BackendServer;

/**
 * A memo written through the notepad's add button is stored and listed when the notepad opens again;
 * a memo's swipe menu word deletes it for good.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepNotepadTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("britenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The app's database helper is one per process, so memos of an earlier test are still stored. */
    @Before
    public void clearMemos() {
        // A new matterDao reaches the same stored memos, so deleteAll empties them for every later
        // screen.
        new matterDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    @Test
    public void anAddedNoteIsListedAfterReopening() {
        SleepNotepad notepad = Robolectric.setupActivity(SleepNotepad.class);
        addNote(notepad, "睡前总想着明天的汇报");

        // visible() attaches the window so the RecyclerView lays out; idling runs posted work
        // before rows are read.
        SleepNotepad reopened = Robolectric.buildActivity(SleepNotepad.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = reopened.findViewById(R.id.notepad_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row's title is the numbered 标题1, while the typed text shows as its content.
        assertEquals("标题1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("睡前总想着明天的汇报", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aDoneMemoIsDeletedThroughItsSwipeMenuWord() {
        SleepNotepad shown = showTwoMemos();
        RecyclerView list = shown.findViewById(R.id.notepad_list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The title is kept to find this memo again after the list reorders.
        String done = ((TextView) first.findViewById(R.id.title)).getText().toString();
        // on_off marks the memo done; idling lets the list apply the change before rows are read
        // again.
        first.findViewById(R.id.on_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the done memo is listed after the open one
        View doneRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(done, ((TextView) doneRow.findViewById(R.id.title)).getText().toString());
        ArrayList<View> words = new ArrayList<>();
        // Exactly one 删除 text is expected in the row. The click goes to its parent, not to the
        // text itself.
        doneRow.findViewsWithText(words, "删除", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        ((View) words.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SleepNotepad reopened = Robolectric.buildActivity(SleepNotepad.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView left = reopened.findViewById(R.id.notepad_list);
        assertEquals(2, left.getAdapter().getItemCount());
        // On a freshly built notepad, position 0 must no longer hold the deleted memo's title.
        assertNotEquals(done, ((TextView) left.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aMemoTappedAfterTheOneAboveIsDeletedOpensInTheEditor() {
        SleepNotepad shown = showTwoMemos();
        RecyclerView list = shown.findViewById(R.id.notepad_list);
        // Deleting in place shifts the remaining memo to position 0 of the same list, without
        // reopening.
        deleteFirstRow(list);

        View left = list.findViewHolderForAdapterPosition(0).itemView;
        String kept = ((TextView) left.findViewById(R.id.content)).getText().toString();
        // The row's item_alarm_layout opens the editor, and the editor must show the kept memo's
        // text, not the deleted one's.
        left.findViewById(R.id.item_alarm_layout).performClick();
        Intent edit = shadowOf(shown).getNextStartedActivity();
        addNotePad editor = Robolectric.buildActivity(addNotePad.class, edit).setup().get();
        assertEquals(kept, ((EditText) editor.findViewById(R.id.process_edit)).getText().toString());
    }

    @Test
    public void aMemoSwitchedDoneAfterTheOneAboveIsDeletedIsKeptDone() {
        SleepNotepad shown = showTwoMemos();
        RecyclerView list = shown.findViewById(R.id.notepad_list);
        deleteFirstRow(list);

        // The memo now at position 0 is switched; after idling its on_off view must still be
        // selected.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.on_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.on_off).isSelected());
    }

    /** Writes two memos, then shows the notepad that lists them. */
    private static SleepNotepad showTwoMemos() {
        SleepNotepad notepad = Robolectric.setupActivity(SleepNotepad.class);
        addNote(notepad, "担心汇报");
        addNote(notepad, "明天早起");
        // A new instance lists the stored memos; the one used to add them is not reused for
        // reading.
        SleepNotepad shown = Robolectric.buildActivity(SleepNotepad.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** Deletes the first row through its swipe menu word, as the user does. */
    private static void deleteFirstRow(RecyclerView list) {
        ArrayList<View> words = new ArrayList<>();
        list.findViewHolderForAdapterPosition(0).itemView.findViewsWithText(words, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) words.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a memo as the user does: the notepad's add button, then the editor's save. */
    private static void addNote(SleepNotepad notepad, String text) {
        notepad.findViewById(R.id.notepad_add).performClick();
        Intent edit = shadowOf(notepad).getNextStartedActivity();
        // The editor is built from the intent the add button started, as the app would launch it.
        addNotePad editor = Robolectric.buildActivity(addNotePad.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.process_edit)).setText(text);
        editor.findViewById(R.id.save).performClick();
        // Saving must finish the editor; otherwise the helper fails before the test reads any
        // list.
        assertTrue(editor.isFinishing());
    }
}
