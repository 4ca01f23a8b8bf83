package com.syrozo.db;

import com.cydara.anywhere.otto.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The U-disk downloads' file table, as the download and delete steps open and use it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDbTest extends TestApp {

    @Test
    public void fileKeptUnderItsPlaylistNameThenDeleted() {
        DownloadDbManager db = DownloadDbManager.getInstance();
        db.initDatabase();
        assertTrue(db.isReady());
        db.addFile2(new DownloadFile(null, "d1", "http://host/ep1.m3u8", "ep1_m3u8.wmv", 3000000000L, "Harbour Lights", "t.png"));
        assertEquals(3000000000L, db.queryFileByName2("ep1.m3u8").get(0).getSize());
        db.deleteFile2("ep1.m3u8");
        assertEquals(0, db.queryFileByName2("ep1.m3u8").size());
    }
}
