package com.base.download.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.event.DownloadProgressEvent;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A phone download's task: when its transfer starts, and the state its progress events leave. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest extends TestApp {

    static DlListener silent() {
        return (DlListener) Proxy.newProxyInstance(DlListener.class.getClassLoader(), new Class[]{DlListener.class}, (p, m, a) -> null);
    }

    /** An episode as the download screen adds it: its media and URL saved, then its bean. */
    static DlBean episode(String id) {
        MediaBean media = new MediaBean();
        media.setId(id);
        UrlBean url = new UrlBean();
        url.setUrl("http://127.0.0.1/media/vod/" + id + ".m3u8");
        DlDb.getInstance(RuntimeEnvironment.getApplication()).insertMedia(media, Collections.singletonList(url));
        return new DlBean(media, url);
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiOnlyDownloadStartsItsTransferWhenWifiComes() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        DlBean bean = episode("V1");
        DownloadTask task = new DownloadTask(true, RuntimeEnvironment.getApplication(), bean, silent(), null);
        task.execute();
        try {
            TestApp.run(1500);
            assertEquals(0, bean.vod_id);
            network(ConnectivityManager.TYPE_WIFI);
            TestApp.run(2000);
            assertNotEquals(0, bean.vod_id);
        } finally {
            task.pause();
        }
    }

    @Test
    public void finishArrivingWithAnEarlierProgressStaysFinished() {
        DlBean bean = episode("V2");
        bean.vod_id = 5;
        DownloadTask task = new DownloadTask(false, RuntimeEnvironment.getApplication(), bean, silent(), null);
        task.onDownloadProgressEvent(new DownloadProgressEvent(1, 5, null, 99));
        task.onDownloadProgressEvent(new DownloadProgressEvent(1, 5, null, 100));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(bean.isFinish());
    }
}
