package com.bigkoo.convenientbanner.b;

import android.content.Context;
import android.view.View;

/**
 * desc   : ViewHolder
 */
public interface b<T> {
    // 创建View
    View a(Context context);
    // 更新UI
    void a(Context context, T data);
}
