package com.hk.cydara.anywhere.main.player;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Audio and subtitle track choice in the player menu, and its use on the next play. */
@RunWith(RobolectricTestRunner.class)
public class TrackChoiceTest extends TestApp {

    @Before
    public void phone() {
        TestApp.freshPhone();
        ParameterStore.getInstance().setParameter("audio_lang", "zho");
        ParameterStore.getInstance().setParameter("subtitle_lang", "zho");
    }

    /** Taps the player menu, optionally a tab, then the row that shows the text. */
    private static void choose(VodDetailActivity a, int tab, String row) throws Exception {
        a.findViewById(R.id.playermeun).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        if (tab != 0) d.findViewById(tab).performClick();
        ListView list = (ListView) d.findViewById(R.id.subtitle_dialog_list);
        int pos = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), row)) pos = i;
        }
        assertTrue(row, pos >= 0);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        TestApp.run(300);
        assertFalse(d.isShowing());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void chosenTracksPlayAtOnceAndOnTheNextTitle() throws Exception {
        MainActivity main = TestApp.mainScreen();
        VodDetailActivity first = VodDetailPlayTest.open(main, "V1").get();
        assertEquals(0, first.player.getContentInfo().mCurrAudioStreamID);
        assertEquals(2, first.player.getContentInfo().mCurrTextStreamID);
        choose(first, 0, first.getString(R.string.english));
        choose(first, R.id.subtitle_dialog_text, first.getString(R.string.close));
        assertEquals(1, first.player.getContentInfo().mCurrAudioStreamID);
        assertEquals(-2, first.player.getContentInfo().mCurrTextStreamID);

        VodDetailActivity next = VodDetailPlayTest.open(main, "V3").get();
        assertNotNull(next.playerMenuController);
        assertEquals(1, next.player.getContentInfo().mCurrAudioStreamID);
        assertEquals(-2, next.player.getContentInfo().mCurrTextStreamID);
    }
}
