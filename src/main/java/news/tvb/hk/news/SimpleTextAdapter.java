/*
 * Shows a list of title strings as text rows, and paints one row as focused and one as marked.
 * Each position gets its own view, inflated once and kept in viewCache. convertView is never used,
 * so every row view stays with its position. getView paints rows as they are built and records the
 * focused and marked views. setItemSelected later repaints those cached views directly, so focus
 * moves without a data-set refresh.
 */
package news.tvb.hk.news;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SimpleTextAdapter extends BaseAdapter {
    private int focusBackground;
    private int focusedTextColor;
    private View focusedView;
    private LayoutInflater inflater;
    private int itemLayout;
    /**
     * Starts at 0, so the first row is painted focused when getView builds it.
     */
    private int lastFocusPosition;
    private int lastSelectedPosition;
    private int markedPosition;
    private int markedTextColor;
    private View markedView;
    private int normalBackground;
    private int normalTextColor;
    private int textViewId;
    private ArrayList<String> titles;
    /**
     * Maps a position to the single view built for it; entries are never removed.
     */
    private HashMap<Integer, View> viewCache;

    public SimpleTextAdapter(Context context, ArrayList<String> arrayList) {
        this.titles = null;
        this.focusedView = null;
        this.lastFocusPosition = 0;
        this.lastSelectedPosition = -1;
        this.markedView = null;
        this.markedPosition = -1;
        // -1 is the color int 0xFFFFFFFF, opaque white. Marked text uses the same value and the
        // same background, so with these defaults a marked row looks like a normal one.
        this.normalTextColor = -1;
        this.focusedTextColor = Color.BLACK;
        this.markedTextColor = -1;
        this.focusBackground = R.drawable.title_focus;
        this.normalBackground = R.drawable.blank;
        this.viewCache = new HashMap();
        this.inflater = LayoutInflater.from(context);
        if (this.titles != null) {
            this.titles.clear();
        }
        this.itemLayout = R.layout.adapter_item_title;
        this.textViewId = R.id.text;
        // arrayList must not be null. An empty list leaves titles null, so getCount returns 0 and
        // getView returns null. Otherwise the list is shallow-copied, and later changes to the
        // caller's list do not reach the adapter.
        if (arrayList.size() <= 0) {
            this.titles = null;
        } else {
            this.titles = (ArrayList<String>) arrayList.clone();
        }
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.titles != null ? this.titles.size() : 0;
    }

    public final ArrayList<String> getTitles() {
        return this.titles != null ? (ArrayList) this.titles.clone() : null;
    }

    /**
     * Returns the cached row View rather than the title. It is null when the position is out of
     * range or getView has not built it yet.
     */
    public final Object getItem(int position) {
        return (this.titles == null || position >= this.titles.size() || position < 0) ? null : this.viewCache.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (this.titles == null) {
            return null;
        }
        // convertView is ignored. The view cached for this position is reused if present;
        // otherwise one is inflated and cached.
        View view = (View) this.viewCache.get(position);
        TextViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(this.itemLayout, parent, false);
            holder = new TextViewHolder();
            holder.textView = (TextView) view.findViewById(this.textViewId);
            this.viewCache.put(position, view);
        } else {
            holder = (TextViewHolder) view.getTag();
        }
        // Styles are chosen in this order: selected, focused, marked, normal. A row that is both
        // focused and marked shows as focused.
        if (position == this.lastSelectedPosition) {
            holder.textView.setTextColor(this.markedTextColor);
            holder.textView.setBackgroundResource(this.normalBackground);
        } else if (position == this.lastFocusPosition) {
            Log.d("SimpleTextAdapter", "getView ...setSelected  mLastSelectPostion = " + this.lastFocusPosition);
            holder.textView.setTextColor(this.focusedTextColor);
            holder.textView.setBackgroundResource(this.focusBackground);
            // Remembered so setItemSelected can repaint it normal when focus moves.
            this.focusedView = view;
        } else if (position == this.markedPosition) {
            Log.d("SimpleTextAdapter", "getView ...setMarked  mLastMarkedPostion = " + this.markedPosition);
            holder.textView.setTextColor(this.markedTextColor);
            holder.textView.setBackgroundResource(this.normalBackground);
            this.markedView = view;
        } else {
            holder.textView.setTextColor(this.normalTextColor);
            holder.textView.setBackgroundResource(this.normalBackground);
        }
        if (holder.textView != null) {
            holder.textView.setText("" + ((String) this.titles.get(position)));
        } else {
            Log.d("SimpleTextAdapter", "getView ... error ..no id is item_text");
        }
        // The tagged holder lets later getView and setItemSelected calls reach the text view
        // without findViewById.
        view.setTag(holder);
        return view;
    }

    /**
     * Moves focus to pos. The old focused view is repainted normal, the cached view at pos is
     * painted focused, and the marked row is repainted so it keeps its style.
     */
    public final void setItemSelected(int pos) {
        Log.d("SimpleTextAdapter", "setItemSelected pos = " + pos + " mLastFocusPostion = " + this.lastFocusPosition + " mLastMarkedPostion =" + this.markedPosition);
        this.lastSelectedPosition = -1;
        Log.d("SimpleTextAdapter", "clearLastSelected ");
        TextViewHolder holder;
        if (this.focusedView != null) {
            holder = (TextViewHolder) this.focusedView.getTag();
            holder.textView.setTextColor(this.normalTextColor);
            holder.textView.setBackgroundResource(this.normalBackground);
        }
        this.focusedView = null;
        this.lastFocusPosition = pos;
        // If pos has no cached view yet, only the position is stored, and getView paints the row
        // focused when it is built.
        View v = (View)this.viewCache.get(pos);
        if (v != null) {
            holder = (TextViewHolder) v.getTag();
            holder.textView.setTextColor(this.focusedTextColor);
            holder.textView.setBackgroundResource(this.focusBackground);
            this.focusedView = v;
        }
        // Runs only when a mark exists on a row other than pos. The marked view is cleared, then
        // looked up again for the same position and painted marked. With row 2 marked and pos 5,
        // row 2 keeps its marked style while row 5 takes focus. If row 2 was never built, an error
        // is logged.
        if (this.markedPosition != pos && this.markedPosition != -1) {
            int markPos = this.markedPosition;
            Log.d("SimpleTextAdapter", "setItemMarked pos = " + markPos + " mLastMarkedPostion = " + this.markedPosition + " mFocusPostion = " + this.lastFocusPosition);
            Log.d("SimpleTextAdapter", "clearLastItemMarked mLastMarkedView = " + this.markedView);
            if (this.markedView != null) {
                holder = (TextViewHolder) this.markedView.getTag();
                holder.textView.setTextColor(this.normalTextColor);
                holder.textView.setBackgroundResource(this.normalBackground);
                this.markedView = null;
            }
            this.markedView = (View)this.viewCache.get(markPos);
            this.markedPosition = markPos;
            if (this.markedView != null) {
                Log.d("SimpleTextAdapter", "setItemMarked sucess! pos = " + markPos);
                holder = (TextViewHolder) this.markedView.getTag();
                holder.textView.setTextColor(this.markedTextColor);
                holder.textView.setBackgroundResource(this.normalBackground);
                return;
            }
            Log.e("SimpleTextAdapter", "setItemMarked error!! pos = " + markPos);
        }
    }
}
