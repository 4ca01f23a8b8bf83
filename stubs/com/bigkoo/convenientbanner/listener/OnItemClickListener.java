// Stand-in for the ConvenientBanner library's OnItemClickListener: onItemClick gets the position
// of the tapped page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
