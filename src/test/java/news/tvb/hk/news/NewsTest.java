package news.tvb.hk.news;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.player.LivePlayerActivity;
import com.jalnotor.sdk.media.MediaBean;

import news.tvb.hk.news.bean.NewsFeed;
import news.tvb.hk.news.bean.NewsItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the feeds' list with its banner, the sections, an item's detail and its video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest extends TestApp {

    @Before
    public void phone() throws Exception {
        TestApp.freshPhone();
        TestApp.mainScreen();
    }

    /** The screen as the free-zone news tile starts it (its title as the only extra). */
    static MainActivity open() throws InterruptedException {
        MainActivity n = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("title", "News")).setup().get();
        TestApp.run(3000);
        return n;
    }

    /** A finger tap on the section strip (it reads gestures, not clicks). */
    static void tapSection(MainActivity n, String title) throws InterruptedException {
        View v = TestApp.findText(n.gridView, title);
        assertNotNull(title, v);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        n.gridView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        n.gridView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.run(3000);
    }

    @Test
    public void listShowsTheFeedAndBannerASectionSwitchesAndAnItemOpensAndPlays() throws Exception {
        MainActivity n = open();
        View root = n.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "News"));
        assertNotNull(TestApp.findText(root, "New ferry route to the islands"));
        assertNotNull(TestApp.findText(root, "Harbour tunnel reopens after repairs"));
        // two banner items, one row for the banner: no blank row under it
        assertEquals(2, n.recyclerView.getAdapter().getItemCount());
        tapSection(n, n.getString(R.string.hk_news));
        assertNotNull(TestApp.findText(root, "Night market returns"));
        assertNull(TestApp.findText(root, "New ferry route to the islands"));
        // a late page of the first section, asked for before the switch, is only cached
        NewsFeed late = new NewsFeed();
        late.items.addAll(n.newsCache.get(0).items);
        int page = n.currentPage;
        new LoadResultAction(n, 0, 1).call(late);
        assertEquals(page, n.currentPage);
        for (NewsItem shown : ((NewsListAdapter) n.recyclerView.getAdapter()).items) assertTrue(late.items.indexOf(shown) < 0);
        View row = TestApp.findText(root, "Library opens late on Fridays");
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        TestApp.run(1000);
        View detail = n.findViewById(R.id.fragment_container_detail);
        assertNotNull(TestApp.findText(detail, "Library opens late on Fridays"));
        assertNotNull(TestApp.findText(detail, "  Six branches stay open until ten."));
        detail.findViewById(R.id.play).performClick();
        Intent play = shadowOf(n).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        MediaBean media = (MediaBean) play.getSerializableExtra("mediaBean");
        assertTrue(media.getUrls().get(0).getUrl(), media.getUrls().get(0).getUrl().endsWith("/media/news/N4-hd.m3u8"));
    }

    @Test
    public void itemsOlderThanSevenDaysAreLeftOut() throws Exception {
        MainActivity n = open();
        tapSection(n, n.getString(R.string.hk_news));
        assertNotNull(TestApp.findText(n.getWindow().getDecorView(), "Night market returns"));
        assertNull(TestApp.findText(n.getWindow().getDecorView(), "Flower show closes"));
    }
}
