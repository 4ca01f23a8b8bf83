// Stand-in for the ConvenientBanner library's ConvenientBanner: a ViewPager of pages made by a
// holder creator from a data list, with page dots, a tap listener, a page transformer and
// automatic turning (startTurning). Looping repeats the pages so turning goes on past the last
// one. It takes both name sets the callers use: the library's own (setPages, setOnItemClickListener,
// holder.Holder ...) and the obfuscated ones (a(b.a, List) = setPages, a(c.b) = item clicks,
// a(int[]) = setPageIndicator, a(PageIndicatorAlign), a(PageTransformer), a() =
// notifyDataSetChanged, b() = isTurning, a(long) = startTurning, c() = current page,
// a(int) = show page), with holders of either kind (holder.Holder or b.b).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** How many times the pages repeat when looping. */
    private static final int LOOP_TIMES = 300;

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<>();
    private int[] dotResIds;
    private Object creator;
    private List<T> data = new ArrayList<>();
    private boolean canLoop = true;
    private OnItemClickListener itemClickListener;
    private com.bigkoo.convenientbanner.c.b itemClickListenerB;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean turning;
    private boolean canTurn;
    private long turningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && canTurn && realCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < pagerAdapter.getCount() ? next : 0, true);
                postDelayed(this, turningTime);
            }
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return canLoop ? realCount() * LOOP_TIMES : realCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = realPosition(position);
            Object holder = creator instanceof CBViewHolderCreator
                    ? ((CBViewHolderCreator) creator).createHolder()
                    : ((com.bigkoo.convenientbanner.b.a) creator).a();
            View view = holder instanceof Holder
                    ? ((Holder) holder).createView(container.getContext())
                    : ((com.bigkoo.convenientbanner.b.b) holder).a(container.getContext());
            view.setTag(c_2.b, holder);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(realPosition);
                    }
                    if (itemClickListenerB != null) {
                        itemClickListenerB.a(realPosition);
                    }
                }
            });
            if (!data.isEmpty()) {
                if (holder instanceof Holder) {
                    ((Holder) holder).UpdateUI(container.getContext(), realPosition, data.get(realPosition));
                } else {
                    ((com.bigkoo.convenientbanner.b.b) holder).a(container.getContext(), data.get(realPosition));
                }
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markDot(realPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int realCount() {
        return data.size();
    }

    private int realPosition(int position) {
        int count = realCount();
        return count == 0 ? 0 : position % count;
    }

    /** Shows the first page; when looping, in the middle of the repeated pages. */
    private void showFirstPage() {
        viewPager.setLoop(realCount(), canLoop);
        viewPager.setCurrentItem(canLoop ? realCount() * (LOOP_TIMES / 2) : 0, false);
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> data) {
        return pages(holderCreator, data);
    }

    public ConvenientBanner a(com.bigkoo.convenientbanner.b.a holderCreator, List<T> data) {
        return pages(holderCreator, data);
    }

    private ConvenientBanner pages(Object holderCreator, List<T> data) {
        this.creator = holderCreator;
        this.data = data != null ? data : new ArrayList<T>();
        viewPager.setAdapter(pagerAdapter);
        showFirstPage();
        if (dotResIds != null) {
            setPageIndicator(dotResIds);
        }
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public ConvenientBanner a(com.bigkoo.convenientbanner.c.b listener) {
        itemClickListenerB = listener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner a(ViewPager.OnPageChangeListener listener) {
        return setOnPageChangeListener(listener);
    }

    /** One dot per page: dotResIds[0] for the others, dotResIds[1] for the page shown. */
    public ConvenientBanner setPageIndicator(int[] dotResIds) {
        this.dotResIds = dotResIds;
        indicator.removeAllViews();
        dots.clear();
        for (int i = 0; i < realCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dot.setImageResource(dotResIds[0]);
            dots.add(dot);
            indicator.addView(dot);
        }
        markDot(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    public ConvenientBanner a(int[] dotResIds) {
        return setPageIndicator(dotResIds);
    }

    private void markDot(int realPosition) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(dotResIds[i == realPosition ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner a(PageIndicatorAlign align) {
        return setPageIndicatorAlign(align);
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner a(ViewPager.PageTransformer transformer) {
        return setPageTransformer(transformer);
    }

    public void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        if (dotResIds != null) {
            setPageIndicator(dotResIds);
        }
    }

    public void a() {
        notifyDataSetChanged();
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            pagerAdapter.notifyDataSetChanged();
            showFirstPage();
        }
    }

    public boolean isTurning() {
        return turning;
    }

    public boolean b() {
        return isTurning();
    }

    /** Moves on one page every autoTurningTime ms. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turnTask);
        turning = true;
        canTurn = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public ConvenientBanner a(long autoTurningTime) {
        return startTurning(autoTurningTime);
    }

    /** The page shown (its position in the pager). */
    public int c() {
        return viewPager.getCurrentItem();
    }

    /** Shows the page at the given pager position. */
    public void a(int position) {
        viewPager.setCurrentItem(position, true);
    }

    /** Turning pauses while a finger is down. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (turning) {
                canTurn = false;
                removeCallbacks(turnTask);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (turning) {
                canTurn = true;
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
