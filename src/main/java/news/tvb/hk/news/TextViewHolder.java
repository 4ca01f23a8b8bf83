/*
 * Holds the text view of one SimpleTextAdapter row; it is stored as that row view's tag.
 */
package news.tvb.hk.news;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textView;
}
