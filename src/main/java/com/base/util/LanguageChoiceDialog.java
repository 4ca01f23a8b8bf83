/*
 * A cancelable, centered dialog of five language buttons. A click stores the language through
 * LanguageClickListener and then calls the chosen listener.
 */
package com.base.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;

public final class LanguageChoiceDialog extends Dialog {
    OnLanguageChosenListener listener;
    private View.OnClickListener clickListener = new LanguageClickListener(this);
    private Context context;
    private int styleId;

    public LanguageChoiceDialog(Context context) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.styleId = R.style.basebase_dialog_prompt;
        setContentView(R.layout.language_choise);
        Button simple = (Button) findViewById(R.id.simple);
        Button fanti = (Button) findViewById(R.id.fanti);
        Button english = (Button) findViewById(R.id.english);
        Button vie = (Button) findViewById(R.id.vie);
        Button th = (Button) findViewById(R.id.th);
        // Tags 33 to 37 identify the buttons, and LanguageClickListener maps them in this order to
        // languages 1 to 5.
        simple.setTag(Integer.valueOf(33));
        simple.setOnClickListener(this.clickListener);
        fanti.setTag(Integer.valueOf(34));
        fanti.setOnClickListener(this.clickListener);
        english.setTag(Integer.valueOf(35));
        english.setOnClickListener(this.clickListener);
        vie.setTag(Integer.valueOf(36));
        vie.setOnClickListener(this.clickListener);
        th.setTag(Integer.valueOf(37));
        th.setOnClickListener(this.clickListener);
        // Touching outside the dialog or pressing back dismisses it without a language change or a
        // callback.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Gravity 17 is Gravity.CENTER. The attributes are written back with setAttributes so that
        // the dim of 0.5 takes effect.
        getWindow().getAttributes().gravity = 17;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        ScreenUtils.getScreenWidth(this.context);
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Set this before the user clicks. A null listener only skips the callback.
     */
    public final void setChoiceListener(OnLanguageChosenListener listener) {
        this.listener = listener;
    }
}
