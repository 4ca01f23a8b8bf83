/*
 * A RecyclerView adapter that lists news items and, outside pad-horizontal mode, shows the top
 * items as an auto-turning banner in row 0. setList clears the adapter and splits a copy of the
 * input on an IO thread into banner items and rows, adding a blank placeholder at index 0 when any
 * top item exists. It then swaps both lists in on the main thread. The item count and positions
 * come from normalList alone, and getItemViewType marks row 0 as the banner whenever banner items
 * exist. Clicks on rows and on banner pages both go to the single OnItemClickListener.
 */
package news.tvb.hk.news;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.tvb.hk.news.bean.ImageItem;
import news.tvb.hk.news.bean.NewsItem;
import news.utils.Util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsItemAdapter extends RecyclerView.Adapter {
	private HashMap<Integer, View> mChilds = new HashMap<>();
	private int mFocusPostion = -1;
	/**
	 * Only its context is used, for the screen width when a banner is bound; the holders inflate
	 * from the parent's inflater.
	 */
	private LayoutInflater mInflater;
	private static final String TAG = "NewsItemAdapter";
	/**
	 * The top items, replaced as a whole when setList's background result arrives.
	 */
	private List<NewsItem> convienbannerList = new ArrayList<>();
	/**
	 * The rows. When there are banner items, index 0 is the blank placeholder.
	 */
	private List<NewsItem> normalList=new ArrayList<>();
	/**
	 * When true, every row is inflated as a plain item and no banner holder is ever created.
	 */
	private boolean isPadHorizon=false;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onClicked(NewsItem item);
	}


	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}


		/**
		 * Both lists start empty, so no rows appear until setList delivers its result.
		 */
		public NewsItemAdapter(Context context, ArrayList<NewsItem> entityList) {
		mInflater = LayoutInflater.from(context);
	}


	public void setType(boolean b){
		isPadHorizon=b;
		notifyDataSetChanged();
	}
	public void clear() {
		if (convienbannerList != null) {
			convienbannerList.clear();
		}
		if (normalList != null) {
			normalList.clear();
		}
		notifyDataSetChanged();
	}

	public void setList(ArrayList<NewsItem> entityList) {
		// clear notifies at once, so the list shows empty until the background split finishes.
		clear();
		// A null or empty input leaves the adapter cleared.
		if (entityList != null && entityList.size() > 0) {
			// A shallow copy lets the background loop go on after the caller changes its own list.
			// The new lists are built off the main thread and set on the main thread.
			final List<NewsItem> list1 = (List<NewsItem>) entityList.clone();
			final List<NewsItem> bannerList = new ArrayList<>();
			final List<NewsItem> itemList = new ArrayList<>();
			Log.d(TAG, "setList size = " + list1.size());
			Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, List<NewsItem>>() {
				@Override
				public List<NewsItem> call(Integer integer) {
					for (NewsItem bean : list1) {
						if (!TextUtils.isEmpty(bean.top_news)) {
							// The first top item adds one blank placeholder to the front of normalList.
							// With 2 top and 3 normal items the count is 4, and position 0
							// is the blank. Position 0 then draws the banner.
							// A blank placeholder has no title or image, so a HolderView bound to
							// it shows empty text and the placeholder drawable.
							if (bannerList.isEmpty())
								itemList.add(0,new NewsItem());
							bannerList.add(bean);
						}else{
							itemList.add(bean);
						}
					}

					return itemList;
				}
			}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<NewsItem>>() {
				@Override
				public void call(List<NewsItem> newsItems) {
					if (newsItems != null) {
						// Both list references change together on the main thread before the
						// notify, so counts and view types stay consistent.
						convienbannerList = bannerList;
						normalList = newsItems;
						notifyDataSetChanged();
					}
				}
			});


		}
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder=null;
		// In pad-horizontal mode the view type is ignored, and row 0 binds the placeholder as a
		// plain row.
		if(isPadHorizon){
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news, parent, false);
			holder = new HolderView(view);
		}else{
			if (viewType==ITEM_VIEW_TYPE_BANNER){
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.convibanner_view, parent, false);
				holder = new ConvenientBannerHolder(view);
			}else {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_news, parent, false);
				holder = new HolderView(view);
			}
		}
		return holder;
	}
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


			if (holder instanceof  HolderView){
				// The position is checked against normalList, and a null entry gets no binding.
				if (normalList != null && normalList.size() > 0&&position<normalList.size()) {
					final NewsItem bean = normalList.get(position);
					if (bean != null) {
						holder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(onItemClickListener!=null)
								onItemClickListener.onClicked(bean);
							}
						});
							((HolderView) holder).title.setText(bean.title);
							((HolderView) holder).publishTime.setText(bean.pubDate);
						// Glide loads with the application context and shows the placeholder
						// drawable until the image arrives.
						Glide.with(MyApplication.getInstance())
								.load(getImageUrl(bean))
								.placeholder(R.drawable.placeholder_episode)
								.into(((HolderView) holder).imageView);
					}
				}
			}else if (holder instanceof ConvenientBannerHolder){
				if (convienbannerList != null && convienbannerList.size() > 0) {
					// The banner image URLs are built on an IO thread; the result only needs to be
					// non-null before the banner is set up.
					Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, List<String>>() {
						@Override
						public List<String> call(Integer integer) {
							List<String> list_path = null;
							if (null != convienbannerList) {
								list_path = new ArrayList<>();
								for (NewsItem bean : convienbannerList)
									list_path.add(getImageUrl(bean));
							}
							return  list_path;
						}
					}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
						@Override
						public void call(List<String> list) {
							if (list != null) {
								int screenWidth = ScreenUtils.getScreenWidth(mInflater.getContext());
								int LIST_PADDING = screenWidth;
								int width = LIST_PADDING;
								// The banner keeps a 240:135 (16:9) shape at full screen width: a
								// width of 1080 gives 1080*135/240 = 607 by integer division.
								int height = (width * 135) / 240;
								((ConvenientBannerHolder) holder).convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
								if (convienbannerList != null) {
									((ConvenientBannerHolder) holder).convenientBanner.setPages(
											new CBViewHolderCreator() {
												@Override
												public Object createHolder() {
													// Each page gets its own holder, which loads its
													// image from the item in UpdateUI.
													return new NetworkImageHolderView();
												}
											}, convienbannerList)
											.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//监听翻页事件
												@Override
												public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

												}

												@Override
												public void onPageSelected(int position) {
												}

												@Override
												public void onPageScrollStateChanged(int state) {

												}
											})
											//设置点击监听事件
											.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
												@Override
												public void onItemClick(int position) {
													if(onItemClickListener!=null)
													onItemClickListener.onClicked(convienbannerList.get(position));
												}
											}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
											.notifyDataSetChanged();
								}
								if (convienbannerList != null) {
									// With two or more pages the banner shows indicator dots,
									// loops, and turns every 5000 ms. A single page neither loops
									// nor turns.
									if (convienbannerList.size() > 1) {
										((ConvenientBannerHolder) holder).convenientBanner.setPageIndicator(new int[]{R.drawable.idicator_black, R.drawable.idicator_white});
										// The isTurning check keeps a rebind from restarting a
										// timer that is already running.
										if (!((ConvenientBannerHolder) holder).convenientBanner.isTurning())
											((ConvenientBannerHolder) holder).convenientBanner.startTurning(5000);
										((ConvenientBannerHolder) holder).convenientBanner.setCanLoop(true);
									} else {
										((ConvenientBannerHolder) holder).convenientBanner.setCanLoop(false);
									}
								}
							}

						}
					});
				}
			}


	}


	@Override
	public int getItemCount() {
		// The banner takes no extra slot because the placeholder in normalList already fills row
		// 0.
		return normalList.size();
	}

	static private final int ITEM_VIEW_TYPE_BANNER = 2;
	static private final int ITEM_VIEW_TYPE_OTHER = 1;
	@Override
	public int getItemViewType(int position) {
		// Only row 0 can be the banner, and only while banner items exist; every other row is type
		// 1.
		if (convienbannerList != null && convienbannerList.size() > 0)
			if (position == 0) {
				return ITEM_VIEW_TYPE_BANNER;
			}
		return ITEM_VIEW_TYPE_OTHER;
	}



	private String getImageUrl(NewsItem item) {
		String ret = "";
		// A null item or an image list rejected by Util.isEmpty yields "".
		if (item != null && !Util.isEmpty(item.image)) {
			ret = item.image.get(0).url;
			// the first default "big" image with a url wins
			for (ImageItem i : item.image) {
				// The same rule as the loop in DetialNewsFragment, but each string is tested with
				// Util.isEmpty rather than only for null.
				if (!Util.isEmpty(i.default_tag) && i.default_tag.equals("1")) {
					if (!Util.isEmpty(i.type) && i.type.equals("big")) {
						if (!Util.isEmpty(i.url)) {
							ret = i.url;
							break;
						}
					}
				}
			}
		}

		return ret;
	}

	/**
	 * Caches the image, title and time views of one row so binding does not look them up again.
	 */
	class HolderView extends RecyclerView.ViewHolder {

		public ImageView imageView;
		public TextView title;
		public TextView publishTime;

		public HolderView(View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.item_image);
			title = (TextView) view.findViewById(R.id.item_title);
			publishTime = (TextView) view.findViewById(R.id.item_pub_time);
		}

	}

	/**
	 * Builds and fills one banner page: createView inflates the page once, and UpdateUI binds the
	 * item for each position.
	 */
	public class NetworkImageHolderView implements Holder<NewsItem>{
		private ImageView imageView;
		private TextView textview;

		@Override
		public View createView(Context context) {
			// The page is inflated without a parent; the banner attaches it itself.
			View view= LayoutInflater.from(context).inflate(R.layout.news_bannder_view  , null);
			imageView = (ImageView) view.findViewById(com.joker.api.R.id.image);
			// FIT_CENTER scales the whole image to fit inside the page, so no part is cropped.
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			textview = (TextView) view.findViewById(com.joker.api.R.id.title);

			return view;
		}

		@Override
		public void UpdateUI(Context context, final int position, NewsItem data) {

			Glide.with(MyApplication.getInstance())
					.load(getImageUrl(data))
					.placeholder(R.drawable.placeholder_episode)
					.into(imageView);
			textview.setText(data.title);

		}
	}
	/**
	 * Holds the ConvenientBanner view of row 0, which the asynchronous binding step configures.
	 */
	class ConvenientBannerHolder extends RecyclerView.ViewHolder {

		ConvenientBanner convenientBanner;
		TextView title;


		public ConvenientBannerHolder(View itemView) {

			super(itemView);
			convenientBanner = (ConvenientBanner) itemView.findViewById(R.id.containerViewPager);
			title = (TextView) itemView.findViewById(com.joker.api.R.id.title);

		}
	}

}
