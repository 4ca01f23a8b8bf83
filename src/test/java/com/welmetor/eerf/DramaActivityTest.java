package com.welmetor.eerf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.free.search.FreezoneSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A free playlist: its episodes, play, the next episode, tags, and the like vote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DramaActivityTest extends TestApp {

    /** The playlist screen as an in-app link opens it (extra id). */
    static DramaActivity open(String id) throws InterruptedException {
        DramaActivity d = Robolectric.buildActivity(DramaActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TestApp.run(4000);
        return d;
    }

    @Test
    public void playlistPlaysFirstEpisodeThenTheTappedNextOneAndATagOpensSearch() throws Exception {
        TestApp.mainScreen();
        DramaActivity d = open("PL1");
        View root = d.getWindow().getDecorView();
        assertEquals("Quiz Night", d.titleNameView.getText().toString());
        assertEquals(3, d.freeAdapter.getItemCount());
        assertTrue(d.player.getUrl(), d.player.getUrl().endsWith("/media/free/PL1/1.m3u8"));
        RecyclerView episodes = (RecyclerView) d.findViewById(R.id.recycler_view);
        episodes.scrollToPosition(1);
        TestApp.run(300);
        View second = episodes.findViewHolderForAdapterPosition(1).itemView;
        assertNotNull(TestApp.findText(second, "Quiz Night Ep 2"));
        second.performClick();
        TestApp.run(3000);
        assertTrue(d.player.getUrl(), d.player.getUrl().endsWith("/media/free/PL1/2.m3u8"));
        Intent search = FreeZoneTest.tap(d, "quiz");
        assertEquals(FreezoneSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("quiz", search.getStringExtra("free_zone_search_word"));
    }

    @Test
    public void likeIsCountedByTheServerAndKeptAfterReopening() throws Exception {
        TestApp.mainScreen();
        DramaActivity d = open("PL5");
        assertEquals(d.getString(R.string.like) + " 0", d.likeCountView.getText().toString());
        d.likeImage.performClick();
        TestApp.run(2000);
        assertEquals(d.getString(R.string.like) + " 1", d.likeCountView.getText().toString());
        DramaActivity again = open("PL5");
        assertEquals(d.getString(R.string.like) + " 1", again.likeCountView.getText().toString());
        again.likeImage.performClick();
        TestApp.run(2000);
        assertEquals(d.getString(R.string.like) + " 0", again.likeCountView.getText().toString());
    }

    @Test
    public void withNeitherPlaylistNorIdTheScreenCloses() throws Exception {
        TestApp.mainScreen();
        DramaActivity d = Robolectric.buildActivity(DramaActivity.class, new Intent()).setup().get();
        TestApp.run(1000);
        assertTrue(d.isFinishing());
    }
}
