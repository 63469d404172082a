package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stub.server.BackendServer;

/**
 * A memo written through the notepad's add button is stored and listed when the notepad opens again.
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

    @Test
    public void anAddedNoteIsListedAfterReopening() {
        SleepNotepad notepad = Robolectric.setupActivity(SleepNotepad.class);
        notepad.findViewById(R.id.notepad_add).performClick();
        Intent edit = shadowOf(notepad).getNextStartedActivity();

        addNotePad editor = Robolectric.buildActivity(addNotePad.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.process_edit)).setText("睡前总想着明天的汇报");
        editor.findViewById(R.id.save).performClick();
        assertTrue(editor.isFinishing());

        SleepNotepad reopened = Robolectric.buildActivity(SleepNotepad.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = reopened.findViewById(R.id.notepad_list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("标题1", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("睡前总想着明天的汇报", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}
