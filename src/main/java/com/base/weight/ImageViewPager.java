/*
 * Builds an image carousel from an inflated layout that holds a pager, a caption, a dot indicator
 * and "more" text fields. setData turns each ContentItem into one page view, and the adapter loads
 * each image through ImageLoader when that page is instantiated. A main-looper Handler advances
 * one page every 5 seconds. The page-change listener restarts that timer and keeps the dots and
 * caption in step with the pager. onResume, onStop and onDestroy start or clear the timer, and
 * taps on images or on the right-hand "more" text go to the ClickListener together with the parent
 * position.
 */
package com.base.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.SWToast;
import com.hk.cydara.anywhere.view.NoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cydara.anywhere.otto.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPager implements View.OnClickListener {
	private NoScrollViewPager mViewPager	= null;
	private View mViewPagerParent       	= null;
	private ArrayList<View> mViewPagerList 	= new ArrayList<View>();
	public View mVRoot						= null; // 根view
	private ClickListener mClickListener	= null;
	private CircleIndicator mVIndicator		= null; // 图标指示器
	private List<ContentItem> mListContent 	= new ArrayList<ContentItem>();//内容
	private ContentItem mItemMore 			= null;//more字段
	/**
	 * The constructor applies this same type again after initView, because applying it needs the
	 * views to exist.
	 */
	private IndicatorType mIndicatorType 	= IndicatorType.both; //指示器样式 0 文本 1图标 2两者都显示 3：图标和文本都不显示

	private DisplayImageOptions mDisplayConfig = null;
	
	private TextView mVTxtMoreLeft			= null;// more字段
	private View mVMoreLine					= null;// more字段的分割线
	private TextView mVTxtIndicator			= null;// 指示器说明
	private View mVIndicatorLine			= null;// 指示器分割线
	private TextView mVTxtMoreRight			= null;// more右字段
	
	private static final int MSG_NEXTIMG 		= 12;
	/**
	 * Passed back unchanged in every ClickListener callback so the caller can tell which carousel
	 * was tapped.
	 */
	private int mParentPosition                 = 0;

	private AdPagerTransform mAdPagerTransform  = null;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread where it touches the pager
	 * and text views.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Wraps after the last page: with three pages and the current item 2, next is 3 ≥ 3,
			// so it goes to 0. The message is not re-posted here; the following one comes from
			// onPageSelected when the page actually changes. With a single page the target is the
			// same page, so the cycle stops.
			case MSG_NEXTIMG:
				if(mViewPagerList.size() > 0){
					int nextPosition = mViewPager.getCurrentItem() + 1;
					if(nextPosition >= mViewPagerList.size())
						nextPosition = 0;
					setItemTitle(nextPosition);
					mViewPager.setCurrentItem(nextPosition, true);
				}
				break;
			}
			
		}
	};
	
	/**
	 * The layout must be inflated before initView, which looks up every child view in mVRoot.
	 */
	public ImageViewPager(Context context, ClickListener clickListener, DisplayImageOptions displayConfig){		
		mVRoot = LayoutInflater.from(context).inflate(R.layout.image_viewpager, null);
		mClickListener = clickListener;
		mDisplayConfig = displayConfig;
		
		initView();
		int minSide = Math.min(mVRoot.getResources().getDisplayMetrics().widthPixels, mVRoot.getResources().getDisplayMetrics().heightPixels);
		int imageHeight = minSide * 9 / 16;
		setIndicatorType(IndicatorType.both);
	}
	
	/**
	 * Sets the indicator to 4 dp outer and 3 dp inner radii in pixels, by the same formula
	 * CircleIndicator uses, and hides it until setIndicatorType shows it.
	 */
	public void initView(){
		// 点控件的指示器
		mVIndicator = (CircleIndicator)mVRoot.findViewById(R.id.indicator);
        mVIndicator.setVisibility(View.GONE);
        mVIndicator.setColors(Color.WHITE, Color.WHITE, Color.WHITE, Color.TRANSPARENT);
        float data = 4f * mVRoot.getResources().getDisplayMetrics().density + 0.5f;
        float dataInner = 3f * mVRoot.getResources().getDisplayMetrics().density + 0.5f;
        mVIndicator.setRadius(data, dataInner, data, dataInner);

		// more的控件的分割线
		mVMoreLine = mVRoot.findViewById(R.id.more_line);
		mVMoreLine.setVisibility(View.GONE);
		
		// more字段
		mVTxtMoreLeft = (TextView)mVRoot.findViewById(R.id.more_left);

		// 指示器的说明
		mVTxtIndicator = (TextView)mVRoot.findViewById(R.id.indicator_title);

		mVIndicatorLine = mVRoot.findViewById(R.id.indicator_parent);

		mVTxtMoreRight = (TextView)mVRoot.findViewById(R.id.more_right);
        mVTxtMoreRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand "more" text reports only the parent position, not a page index.
                mClickListener.onMoreClick(mParentPosition);
            }
        });

        mViewPager = (NoScrollViewPager)mVRoot.findViewById(R.id.viewpager);
        // This must follow the pager lookup, because it swaps the scroller inside that pager
        // instance.
        setViewPagerScrollSpeed();

        mAdPagerTransform = new AdPagerTransform();
        mViewPager.setPageTransformer(true, mAdPagerTransform);

        mViewPagerParent = mVRoot.findViewById(R.id.viewpager_parent);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            @Override
            public int getCount() {
                return mViewPagerList.size();
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged destroy and re-create all pages,
                // which setData needs because it replaces each page view.
                return POSITION_NONE;
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position)  {
                // The image is loaded again each time a page is instantiated; the bounds check
                // skips loading when the view list is longer than the content list.
                if(position < mListContent.size()){
                	ImageView v = (ImageView)mViewPagerList.get(position).findViewById(R.id.image);
                    ImageLoader.getInstance().displayImage(mListContent.get(position).imgUrl, v, mDisplayConfig, mListener);
                }
                container.addView(mViewPagerList.get(position));
                return mViewPagerList.get(position);
            }
        });
        
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	       	public void onPageScrollStateChanged(int state) {
	       		mVIndicator.setCurIndex(mViewPager.getCurrentItem());

		       	// With more than two pages, settling on the last page schedules a jump back to
		       	// page 0 without animation after 2 seconds. It is posted on SWToast's handler, not
		       	// mHandler, so removeCallbacksAndMessages in onStop or onDestroy does not cancel
		       	// it.
		       	if(mViewPagerList.size() > 2) {
		       		if (state == ViewPager.SCROLL_STATE_IDLE &&
		       				mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() -1) {
		       			
		       			SWToast.getToast().getHandler().postDelayed(new Runnable() {
			        		
			        		@Override
			        		public void run() {
			        			mViewPager.setCurrentItem(0, false);
			    			}
			        	}, 2000);

		        	}
		       	}
	        }
	       	
	        // Passes the page index and scroll offset so the highlighted dot slides with the
	        // finger.
	        public void onPageScrolled(int arg0, float arg1, int arg2) {
	        	mVIndicator.setCurIndexAndPercent(arg1, arg0);
	        }

	        public void onPageSelected(int arg0) {
	        	mVIndicator.setCurIndex(arg0);
				// Removing the pending message first keeps at most one auto-advance queued, so
				// every page selection restarts the full 5-second wait.
				mHandler.removeMessages(MSG_NEXTIMG);
				mHandler.sendEmptyMessageDelayed(MSG_NEXTIMG, 5000);
				setItemTitle(arg0);
				currentPosition = arg0;
	        }
        });
	}

	public View getViewRoot() {
		return mVRoot;
	}
	
	/*
	 * 设置指示器样式：文字、圆点、两者或都不显示
	 */
	public void setIndicatorType(IndicatorType type){
		// Each branch casts layout params to LinearLayout.LayoutParams, so the indicator and
		// caption must sit in a LinearLayout. "text" gives a centred full-width caption, "graph"
		// gives full-width centred dots, and "both" puts a weight-1 caption on the left with
		// wrap-content dots on the right after a 15 dp margin. "nothing" hides the whole bar and
		// changes no other view.
		mIndicatorType = type;
		switch (mIndicatorType) {
			case text:
				mVIndicatorLine.setVisibility(View.VISIBLE);
				mVIndicator.setVisibility(View.GONE);
				mVTxtIndicator.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mVTxtIndicator.getLayoutParams();
				lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
				mVTxtIndicator.setLayoutParams(lp);
				mVTxtIndicator.setGravity(Gravity.CENTER);
				break;
			case graph:
				mVIndicatorLine.setVisibility(View.VISIBLE);
				mVIndicator.setVisibility(View.VISIBLE);
				mVTxtIndicator.setVisibility(View.GONE);
				LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)mVIndicator.getLayoutParams();
				lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
				lp2.leftMargin = 0;
				lp2.gravity = Gravity.CENTER;
				mVIndicator.setLayoutParams(lp2);
				break;
			case both:
				mVIndicatorLine.setVisibility(View.VISIBLE);
				mVIndicator.setVisibility(View.VISIBLE);
				mVTxtIndicator.setVisibility(View.VISIBLE);
				
				LinearLayout.LayoutParams lp21 = (LinearLayout.LayoutParams)mVTxtIndicator.getLayoutParams();
				lp21.width = 0;
                lp21.weight = 1;
                lp21.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				mVTxtIndicator.setLayoutParams(lp21);
				mVTxtIndicator.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				
				LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)mVIndicator.getLayoutParams();
				params2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				params2.leftMargin = (int)(15 *  mVRoot.getResources().getDisplayMetrics().density + 0.5f);
				params2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				mVIndicator.setLayoutParams(params2);
				break;
			case nothing:
				mVIndicatorLine.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		
	}
	
	public void setImageSize(int w, int h) {
		// Sizes the pager's parent in pixels rather than the pager itself.
		ViewGroup.LayoutParams params = mViewPagerParent.getLayoutParams();
		params.width = w;
		params.height = h;
		mViewPagerParent.setLayoutParams(params);
	}
	
	/***
	 * 配置图片地址，more字段的内容，
	 * @param parentPosition 广告图的序号
	 * @param list viewpager的图片集合
	 * @param more more字段
	 * @return void
	 */
	public void setData(int parentPosition, List<ContentItem> list, ContentItem more){
		// The old pages are cleared and the adapter is notified before new views are built, so the
		// pager drops its old pages first. The timer is stopped here and restarted only when there
		// is content.
		mParentPosition = parentPosition;

		mListContent.clear();
		if(list != null){
			mListContent.addAll(list);
		}
		mItemMore = more;
		
		if(mItemMore == null){
			// With no "more" item the left text is blanked and its divider hidden.
			mVTxtMoreLeft.setText("");
			mVMoreLine.setVisibility(View.GONE);

		}else{
			mVTxtMoreLeft.setText(mItemMore.text);
			mVMoreLine.setVisibility(View.VISIBLE);
		}
		mHandler.removeMessages(MSG_NEXTIMG);
		mViewPagerList.clear();
		mViewPager.getAdapter().notifyDataSetChanged();

		if (mListContent.size() > 0) {
            mVRoot.setVisibility(View.VISIBLE);
			for(int i=0;i<mListContent.size();i++) {
                LinearLayout lv = (LinearLayout) LayoutInflater.from(mVRoot.getContext()).inflate(R.layout.image_viewpager_item, null);
                ImageView v = (ImageView)lv.findViewById(R.id.image);
                // The tag stores the page index that onClick later reads back as an Integer.
                v.setTag(i);
                v.setOnClickListener(this);
                mViewPagerList.add(lv);
			}
		} else {
            // An empty or null list hides the whole root and leaves the indicator count unchanged.
            mVRoot.setVisibility(View.GONE);
		}
		
		mViewPager.getAdapter().notifyDataSetChanged();
		if (mListContent.size() > 0){
			// The pager and indicator both reset to the first page, and the caption is set
			// directly because the listener may not fire when the pager is already on page 0.
			mViewPager.setCurrentItem(0);
			mHandler.sendEmptyMessageDelayed(MSG_NEXTIMG, 5000);
			mVIndicator.setCount(mListContent.size());
			mVIndicator.setCurIndex(0);
			mVIndicator.setPercent(0);
			setItemTitle(0);
		}
	}

	/***
	 * 指示器背景样式
	 * @param resId 对应配置文件里的id
	 * @return void
	 */
	public void setIndicatorBackgroundResource(int resId) {
		mVIndicatorLine.setBackgroundResource(resId);
	}
	
	/***
	 * 设置指示器半径，单位dp
	 * @param radiusInActiveInner 未选中内径
	 * @param radiusInActive 未选中外径
	 * @param radiusActiveInner 选中内径
	 * @param radiusActive 选中外径
	 * @return void
	 */
	public void setIndicatorRadiusDp(float radiusActive, float radiusActiveInner, float radiusInActive, float radiusInActiveInner) {
		mVIndicator.setRadiusDp(radiusActive, radiusActiveInner, radiusInActive, radiusInActiveInner);
	}

	/***
	 * 设置指示器间距
	 * @param space 间距
	 * @return void
	 */
	public void setIndicatorSpacing(float space) {
		mVIndicator.setSpace(space);
	}
	
	/***
	 * 设置指示器的颜色
	 * @param colorActiveInner 选中内圈颜色
	 * @param colorActive 选中颜色
	 * @param colorInActiveInner 未选中内圈颜色
	 * @param colorInActive 未选中颜色
	 * @return void
	 */
	public void setIndicatorColors(int colorActive, int colorActiveInner, int colorInActive, int colorInActiveInner) {
		mVIndicator.setColors(colorActive, colorActiveInner, colorInActive, colorInActiveInner);
	}
	
	/***
	 * 设置moreleft字段文字大小
	 * @param dp
	 * @return void
	 */
	public void setTextSizeDpMoreLeft(int dp) {
		mVTxtMoreLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
	}
	
	/***
	 * 设置moreright字段文字大小
	 * @param dp
	 * @return void
	 */
	public void setTextSizeDpMoreLRight(int dp) {
		mVTxtMoreRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
	}
	
	/***
	 * 设置指示器的字体颜色
	 * @param color
	 * @return void
	 */
	public void setTextColorItem( int color ) {
		mVTxtIndicator.setTextColor(color);
	}

	/***
	 * 设置more右字段的字体颜色
	 * @param color
	 * @return void
	 */
	public void setTextColorMoreRight( int color ) {
		mVTxtMoreRight.setTextColor(color);
	}
	
	/***
	 * 设置more左字段的字体颜色
	 * @param color
	 * @return void
	 */
	public void setTextColorMoreLeft( int color ) {
		mVTxtMoreLeft.setTextColor(color);
	}

	/***
	 * 设置more左边文字是否为粗体的
	 * @param bold 是否为粗体
	 * @return void
	 */
	public void setMoreLeftBold(boolean bold) {
		mVTxtMoreLeft.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
	}
	
	/***
	 * 设置more右字段是否可见
	 * @param visible
	 * @return void
	 */
	public void setMoreRightVisible(boolean visible) {
		if(visible){
			mVTxtMoreRight.setVisibility(View.VISIBLE);
		}else{
			mVTxtMoreRight.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Any out-of-range position falls back to 0; with an empty list that still fails the check
	 * below, so the caption is cleared.
	 */
	private void setItemTitle(int pos){
		if(pos < 0)
			pos = 0;
		if(pos >= mListContent.size())
			pos = 0;

		if (pos < mListContent.size()) {
            mVTxtIndicator.setText(mListContent.get(pos).text);
        } else {
            mVTxtIndicator.setText("");
        }
	}

	public void onResume(){
		// All queued messages are cleared before one auto-advance is posted, so repeated resumes
		// never stack timers; with no pages the handler does nothing.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.sendEmptyMessageDelayed(MSG_NEXTIMG, 5000);
	}
	public void onStop(){
		mHandler.removeCallbacksAndMessages(null);
	}
	public void onDestroy(){
		mHandler.removeCallbacksAndMessages(null);
	}
	/*
	 * click事件 
	 */
	@Override
	public void onClick(View v) {
		// The tag set in setData gives the tapped page index.
		mClickListener.onItemClick((Integer)v.getTag(), mParentPosition);
	}
	/**
	 * Every image-loading callback is empty; the listener is passed only because displayImage
	 * takes one.
	 */
	private ImageLoadingListener mListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
	
	/**
	 * Within −1..1 the translation cancels the pager's sideways scroll, so pages stay in place and
	 * crossfade with alpha 1 − |position|, e.g. 0.75 at position 0.25. Pages farther away are made
	 * fully transparent.
	 */
	private class AdPagerTransform implements ViewPager.PageTransformer {
	    private static final float MIN_ALPHA = 0.0f;
	    
	    @Override
	    public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();

	        if(position < -1) {
	            view.setAlpha(MIN_ALPHA);
	        } else if(position <= 1){
	        	if (position < 0) {
	        		view.setTranslationX(-pageWidth * position);  
				} else {
					view.setTranslationX(pageWidth);
					view.setTranslationX(-pageWidth * position);// 当前滑动页面
				}

	            float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
	            view.setAlpha(alphaFactor);
	        } else {  
	            view.setAlpha(MIN_ALPHA);
	        }  
	    }
	}

	private int currentPosition = 0;

    private void setViewPagerScrollSpeed() {
        // Reflection replaces ViewPager's private mScroller field with a FixedSpeedScroller. Each
        // exception is swallowed, so the pager keeps its own scroller if the field cannot be set.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext());
            mScroller.set(mViewPager, scroller);
        } catch(NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

}
