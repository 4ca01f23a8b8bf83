/*
 * A fragment that shows the detail of one news item passed to its constructor. initViews inflates
 * the layout, injects the annotated view fields, and then fills the title, date, description and
 * poster. The play button starts playback of the item's highest-bitrate Android video. The back
 * key posts HideDetailEvent on the default EventBus and consumes the key, so whatever listens can
 * hide this fragment. When the no-argument constructor is used, no item is set, so the views stay
 * empty and an error is logged.
 */
package news.tvb.hk.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.base.util.Util;
import com.cydara.anywhere.otto.R;

import news.tvb.hk.news.bean.ImageItem;
import news.tvb.hk.news.bean.NewsItem;
import news.tvb.hk.news.bean.VideoItem;
import news.tvb.hk.player.PlayerUtil;
import news.utils.BaseFragment;
import news.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint is suppressed because of the constructor with arguments; a fragment the system recreates
 * through the no-argument constructor has a null item.
 */
@SuppressLint("ValidFragment")
public class DetialNewsFragment extends BaseFragment{
	
	private static final String TAG = "ContentFragment";
	private static final String LOCAL_NEWS_DETAIL_URL = "http://m.news-portal.example/news/entry/";
	/**
	 * Set only by the two-argument constructor and read when the views are built and when play is
	 * clicked.
	 */
	private NewsItem mItem = null;
	private String  mMenuTitle;

	public DetialNewsFragment() {
	}

	public DetialNewsFragment(NewsItem item, String menuTitle){
		mItem = item;
		mMenuTitle = menuTitle;
	}
	
	/**
	 * Each annotated field stays null until ViewUtils.inject runs in initViews.
	 */
	@ViewId(viewId = R.id.news_poster)
	private ImageView mNewsPoster;
	
	@ViewId(viewId = R.id.news_title)
	private TextView mNewsTitleView;
	
	@ViewId(viewId = R.id.news_pub_date)
	private TextView mNewsPubDateView;
	
	@ViewId(viewId = R.id.news_describtion)
	private TextView mDescribtionView;
	
	@ViewId(viewId = R.id.play)
	private Button mPlayBtn;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container) {
		Log.d(TAG, "initViews ");

		View view = inflater.inflate(R.layout.fragment_content, container, false);
		// Injection must come before the field accesses below, or they would hit null views.
		ViewUtils.inject(this, view);
		
		if(mItem != null){
			mNewsTitleView.setMovementMethod(ScrollingMovementMethod.getInstance());
			mNewsTitleView.setText(mItem.title);
			mNewsPubDateView.setText(mItem.publish_datetime);
			mDescribtionView.setMovementMethod(ScrollingMovementMethod.getInstance());
			// The description gets a two-space lead.
			mDescribtionView.setText("  " + mItem.description);
			ImageLoader.load(inflater.getContext(), getImageUrl(mItem), mNewsPoster);
			// The play listener is attached only when an item exists, so with no item the button
			// does nothing.
			initListener();
		}else{
			Log.e(TAG, "initViews error mItem == null");
		}
		return view;
	}

	private void initListener() {
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getPlayUrl returns "" when the item has no Android videos.
				if(mItem != null){
					PlayerUtil.startPlay(
							getActivity(),  
							mItem.title, 
							getPlayUrl(mItem));
				}
			}  
		});
	}
	
	/**
	 * return play address is in video_android which bitrate is max;
	 */
	private String getPlayUrl(NewsItem item) {
		String ret = "";
		if (item != null && item.video_android != null && item.video_android.size() > 0) {
			ret = item.video_android.get(0).url;
			// The first entry is the starting choice. A later entry replaces it only with a
			// strictly higher bitrate and a non-null url. For bitrates "500", "1200" and "800" the
			// url of "1200" wins, and on a tie the earlier entry stays.
			int maxBitRate = Util.safeIntegerParse(item.video_android.get(0).bitrate);
			for (VideoItem vi : item.video_android) {
				int bitRate = Util.safeIntegerParse(vi.bitrate);
				if (bitRate > maxBitRate && vi.url != null) {
					maxBitRate = bitRate;
					ret = vi.url;
				}
			}
		}

		return ret;
	}
	
	private String getImageUrl(NewsItem item) {
		String ret = "";
		if (item != null && item.image != null && item.image.size() > 0) {
			// This first url is the fallback when no entry matches, and it may itself be null.
			ret = item.image.get(0).url;
			// the first default "big" image with a url wins
			for (ImageItem i : item.image) {
				if (i.default_tag != null && i.default_tag.equals("1")) {
					if (i.type != null && i.type.equals("big")) {
						if (i.url != null) {
							ret = i.url;
							break;
						}
					}
				}
			}
		}

		return ret;
	}
	@Override
	protected void initData() {
		Log.d(TAG, "initData ");
	}

	@Override
	public boolean requestFocus() {
		if (getActivity() == null) {
			return false;
		}
		
		return false;
	}

	@Override
	public void clearFocus() {
		if (getActivity() == null) {
			return ;
		}
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d(TAG, "onHiddenChanged  Show = " + !hidden);
	}

	@Override
	public boolean onRootKey(int keyCode, KeyEvent event) {
		// Keys other than back return false so they pass on unhandled.
		boolean ret = false;
		Log.d(TAG, "onRootKey  keyCode = " + keyCode);
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// The fragment does not remove itself; it relies on a bus subscriber reacting to this
			// event.
			EventBus.getDefault().post(new Event.HideDetailEvent());
			ret = true;
			break;
		default:
			break;
		}
		return ret;
	}

	@Override
	public void onAttach(Context context) {
		Log.d(TAG, "onAttach ...");
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		Log.d(TAG, "onDetach ...");
		super.onDetach();
	}

}
