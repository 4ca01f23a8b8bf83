/*
 * Builds the top bar of a player's control pop-up. The superclass gets the layout, the animation
 * style, top-centred gravity, full width and a height taken from a dimension resource. After that,
 * the annotated fields are filled from the content view. Back and menu taps go to a
 * VodPlayerControlCallBack, and setTitle changes the title text.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.hk.cydara.anywhere.main.VodPlayerControlCallBack;
import com.cydara.anywhere.otto.R;

public class TopCtrl extends PlayerCtrlPopWnd {

    @ViewInject(R.id.playerBack)
    private Button mVBack = null;

    @ViewInject(R.id.playerTitle)
    private TextView mTxtVTitle = null;
    
    @ViewInject(R.id.playermuen)
    private Button  mPlayerMuen = null;

    private VodPlayerControlCallBack mVideoClickCallBack = null;

    public TopCtrl(Context context, View showParent, VodPlayerControlCallBack videoClickCallBack) {
        super(showParent, R.layout.baseplayer_ctrl_top, R.style.baseplayer_anim_top, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT, (int) showParent.getResources()
                .getDimensionPixelSize(R.dimen.baseplayer_ctr_top_height));

        // Injection must come after super() creates the content view and before the listeners
        // below, because they use the injected buttons.
        ViewUtils.inject(this, getContentView());

        this.mVideoClickCallBack = videoClickCallBack;
        // mOnClickListener comes from a field initializer, which Java runs after super() returns
        // and before this line, so it is set here.
        this.mVBack.setOnClickListener(mOnClickListener);
        this.mPlayerMuen.setOnClickListener(mOnClickListener);
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    public void setTitle(String text) {
        mTxtVTitle.setText(text);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps are told apart by view id. With a null callback, both buttons do nothing.
            switch (v.getId()) {
            case R.id.playerBack:
                if (mVideoClickCallBack != null) {
                    mVideoClickCallBack.playerNull();
                }
                break;
            case R.id.playermuen:
                if (mVideoClickCallBack != null) {
                    mVideoClickCallBack.playerMeun();
                }
                break;

            default:
                break;
            }
        }
    };
}
