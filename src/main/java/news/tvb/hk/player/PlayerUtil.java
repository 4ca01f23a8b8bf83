/*
 * Launches the live player for one stream: startPlay wraps the title and URL in a media bean
 * holding a single URL entry and passes it to LivePlayerActivity through the intent extras.
 */
package news.tvb.hk.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hk.cydara.anywhere.main.player.LivePlayerActivity;

import java.util.ArrayList;

public class PlayerUtil {	
	private static final String TAG = "PlayerUtil";

	public static void startPlay(Context c, String title, String url){
		Log.d(TAG, "startPlay  url = " + url);
		// A null context or empty URL returns silently, so no screen starts.
		if(c == null || TextUtils.isEmpty(url)){
			return;
		}
		
		com.jalnotor.sdk.media.MediaBean mediabean = new com.jalnotor.sdk.media.MediaBean();
		mediabean.setId("news");
		mediabean.pid = mediabean.getId();
		mediabean.setTitle(title);
		mediabean.setMeta(55);
		ArrayList<com.jalnotor.sdk.media.UrlBean> list = new ArrayList<com.jalnotor.sdk.media.UrlBean>();
		com.jalnotor.sdk.media.UrlBean bean = new com.jalnotor.sdk.media.UrlBean();
		bean.setTitle(title);
		bean.setUrl(url);
		
		list.add(bean);
		mediabean.setUrls(list);

		Intent intent = new Intent(c, LivePlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mediaBean", mediabean);
		// The list key is still written, but its value is null.
		bundle.putSerializable("mediaBeanList", null);
		intent.putExtras(bundle);
		c.startActivity(intent);		
		
	}
	
}
