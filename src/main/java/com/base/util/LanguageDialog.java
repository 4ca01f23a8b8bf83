/*
 * A cancelable language picker dialog built from five buttons. The constructor inflates the layout
 * at once, tags each button with a code, and routes all clicks to one listener. That listener maps
 * the code to a language number in ParameterManager and then notifies the optional callback. A
 * click does not dismiss the dialog; reacting to the choice is left to the callback.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

public class LanguageDialog extends Dialog {
    public LanguageDialog(@NonNull Context context, @StyleRes int dialogStyleId) {
        super(context, dialogStyleId);
        this.context = context;
        this.dialogStyleId = dialogStyleId;
        creates();
    }

    private Context context;
    private int dialogStyleId;

    private void creates() {
        setContentView(R.layout.language_choise);
        Button simpleChianses = (Button) findViewById(R.id.simple);
        Button fanChianses = (Button) findViewById(R.id.fanti);
        Button english = (Button) findViewById(R.id.english);
        Button vie = (Button) findViewById(R.id.vie);
        Button th = (Button) findViewById(R.id.th);
        // 按钮的tag在点击时映射为语言编号
        simpleChianses.setTag(33);
        simpleChianses.setOnClickListener(mOnClickListener);
        fanChianses.setTag(34);
        fanChianses.setOnClickListener(mOnClickListener);
        english.setTag(35);
        english.setOnClickListener(mOnClickListener);
        vie.setTag(36);
        vie.setOnClickListener(mOnClickListener);
        th.setTag(37);
        th.setOnClickListener(mOnClickListener);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ScreenUtils.getScreenWidth(context);
        // 0.5 darkens the content behind the dialog by half, more than the progress dialog's 0.2.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every button that shares this listener gets an Integer tag in creates, so the cast
            // and unboxing always find a value.
            int tag = (int) view.getTag();
            // Tags 33 to 37 map to numbers 1 to 5 in button order; for example, the english
            // button's tag 35 becomes setLang(3). Any other tag changes nothing.
            switch (tag) {
                case 33:
                    ParameterManager.getInstance().setLang(1);
                    break;
                case 34:
                    ParameterManager.getInstance().setLang(2);
                    break;
                case 35:
                    ParameterManager.getInstance().setLang(3);
                    break;
                case 36:
                    ParameterManager.getInstance().setLang(4);
                    break;
                case 37:
                    ParameterManager.getInstance().setLang(5);
                    break;
                default:
                    break;
            }
            // Runs after the language is stored, and also for an unknown tag, so the callback can
            // read the new value from ParameterManager.
            if (languageDialogClickListener != null) {
                languageDialogClickListener.onLanguageDialogClickListener();
            }
        }
    };

    public void showDialog() {

        show();
    }

    /**
     * Optional; when it is unset, clicks still change the language but no one is notified.
     */
    private LanguageDialogClickListener languageDialogClickListener;

    public interface LanguageDialogClickListener {
        void onLanguageDialogClickListener();
    }

    public void setLanguageDialogClickListener(LanguageDialogClickListener languageDialogClickListener) {
        this.languageDialogClickListener = languageDialogClickListener;
    }
}
