package com.hk.cydara.anywhere.main;

import android.app.Dialog;

import com.base.util.UpgradeDialog;
import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The upgrade check at main screen start, against the stand-in's upgrade reply. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends TestApp {

    /** Sets the stand-in's upgrade reply (its content is package-private there). */
    @SuppressWarnings("unchecked")
    private static void serverOffers(int versionCode, boolean force) throws Exception {
        Field f = BackendServer.class.getDeclaredField("data");
        f.setAccessible(true);
        Map<String, Object> u = (Map<String, Object>) ((Map<String, Object>) f.get(null)).get("upgrade");
        u.put("version_code", versionCode);
        u.put("version_name", versionCode == 1 ? "1.0" : "1." + versionCode);
        u.put("force_upgrade", force);
        u.put("message", "Version 1." + versionCode + " is out");
    }

    private static Dialog upgradeDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof UpgradeDialog && d.isShowing() ? d : null;
    }

    @Test
    public void newerVersionShowsTheDialogAndAForcedOneClosesOnCancel() throws Exception {
        serverOffers(2, false);
        MainActivity m = TestApp.mainScreen();
        Dialog d = upgradeDialog();
        assertNotNull(d);
        assertNotNull(TestApp.findText(d.getWindow().getDecorView(), "Version 1.2 is out"));
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        assertFalse(m.isFinishing());

        serverOffers(3, true);
        m = TestApp.mainScreen();
        d = upgradeDialog();
        assertNotNull(d);
        d.findViewById(R.id.btnCancel).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        serverOffers(1, false);
        TestApp.mainScreen();
        assertNull(upgradeDialog());
    }
}
