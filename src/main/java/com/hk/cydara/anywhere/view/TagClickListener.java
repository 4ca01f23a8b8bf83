/*
 * Click handler for form buttons identified by their Integer view tag. Tag 8 finishes the activity
 * held as the form's context, tag 10 runs RegisterForm.validateAndSubmit, and any other tag is
 * ignored.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.view.View;

/**
 * 点击标签事件监听器
 */
final class TagClickListener implements View.OnClickListener {
    // 视图
    final RegisterForm titleBar;
    TagClickListener(RegisterForm titleBarView) {
        this.titleBar = titleBarView;
    }

    // 触发回调方法
    @Override
    public final void onClick(View view) {
        // The view's tag must be an Integer. A null tag or another type fails here before any
        // branch runs.
        int i = ((Integer) view.getTag()).intValue();
        if (i == 8) {      // 8为关闭图标的标签
            // 关闭当前页面销毁Activity
            ((Activity) this.titleBar.context).finish();  // 关闭按钮
        }
        else if (i != 10) {
            return;
        }
        else {
            RegisterForm.validateAndSubmit(this.titleBar);
        }
    }
}
