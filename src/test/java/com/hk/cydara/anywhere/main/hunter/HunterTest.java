package com.hk.cydara.anywhere.main.hunter;

import android.content.Intent;
import android.view.View;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.welmetor.eerf.DramaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Gourmet hunter: menu filters, the gourmet list, a gourmet's detail with links and votes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HunterTest extends TestApp {

    @Before
    public void phone() throws Exception {
        TestApp.freshPhone();
        TestApp.mainScreen();
    }

    static View click(View root, String text) {
        View v = TestApp.findText(root, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        return v;
    }

    @Test
    public void filtersNarrowTheListAndATapOpensTheDetail() throws Exception {
        CategoryBean tile = new CategoryBean();
        tile.id = "F3";
        tile.title = "Gourmet Hunter";
        tile.child_type = 3;
        HunterActivity h = Robolectric.buildActivity(HunterActivity.class, new Intent().putExtra("bean", tile)).setup().get();
        TestApp.run(3000);
        View root = h.getWindow().getDecorView();
        assertEquals(3, h.adapter.getItemCount());
        assertNotNull(TestApp.findText(root, h.getString(R.string.all_gourmet)));
        assertNotNull(TestApp.findText(root, "Fine Dining"));
        click(root, "Mong Kok");
        TestApp.run(2000);
        assertEquals(1, h.adapter.getItemCount());
        assertNotNull(TestApp.findText(root, "Jade Dim Sum"));
        click(root, "Budget");
        TestApp.run(2000);
        assertEquals(2, h.adapter.getItemCount());
        click(root, h.getString(R.string.all_gourmet));
        TestApp.run(2000);
        assertEquals(3, h.adapter.getItemCount());
        click(root, "Golden Noodle House");
        Intent detail = shadowOf(h).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        FoodDetailActivity d = Robolectric.buildActivity(FoodDetailActivity.class, detail).setup().get();
        TestApp.run(3000);
        assertNotNull(TestApp.findText(d.getWindow().getDecorView(), "12 Queen Road, Central"));
    }

    @Test
    public void detailByLinkShowsTextDialsOpensItsPlaylistAndKeepsTheLike() throws Exception {
        FoodDetailActivity d = Robolectric.buildActivity(FoodDetailActivity.class, new Intent().putExtra("id", "G3")).setup().get();
        TestApp.run(3000);
        View root = d.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "Peak Table"));
        assertNotNull(TestApp.findText(root, "Seasonal tasting menu."));
        assertNotNull(TestApp.findText(root, "18:00-23:00"));
        click(root, "+85221110003");
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+85221110003", dial.getDataString());
        click(root, "Watch: City Builders");
        Intent link = shadowOf(d).getNextStartedActivity();
        assertEquals(DramaActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("PL6", link.getStringExtra("id"));
        assertNotNull(TestApp.findText(root, d.getString(R.string.like) + " 0"));
        d.findViewById(R.id.like).performClick();
        TestApp.run(2000);
        FoodDetailActivity again = Robolectric.buildActivity(FoodDetailActivity.class, new Intent().putExtra("id", "G3")).setup().get();
        TestApp.run(3000);
        assertNotNull(TestApp.findText(again.getWindow().getDecorView(), d.getString(R.string.like) + " 1"));
    }

    @Test
    public void unknownGourmetClosesTheDetail() throws Exception {
        FoodDetailActivity d = Robolectric.buildActivity(FoodDetailActivity.class, new Intent().putExtra("id", "G404")).setup().get();
        TestApp.run(3000);
        assertNull(TestApp.findText(d.getWindow().getDecorView(), "Peak Table"));
        assertEquals(true, d.isFinishing());
    }
}
