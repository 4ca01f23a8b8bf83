package news.utils;

import android.content.Context;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows news images through the universal image loader, set up once on first use.
 */
public class ImageLoader {

	public static void init() {
		if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(MyApplication.getInstance()));
		}
	}

	public static void load(Context context, String url, ImageView imageView) {
		init();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
	}
}
