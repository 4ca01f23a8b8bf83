/*
 * Stores the language picked in LanguageChoiceDialog and then notifies the dialog's listener.
 */
package com.base.util;

import android.view.View;

import com.cydara.v3.sdk.parameter.ParameterStore;

final class LanguageClickListener implements View.OnClickListener {
    final LanguageChoiceDialog dialog;

    LanguageClickListener(LanguageChoiceDialog languageChoiceDialog) {
        this.dialog = languageChoiceDialog;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be an Integer; for example, tag 35 stores language 3. An unknown tag stores
        // nothing but still notifies the listener.
        int index = ((Integer) v.getTag()).intValue();
        switch (index) {
            case 33:
                ParameterStore.getInstance().setLanguage(1);
                break;
            case 34:
                ParameterStore.getInstance().setLanguage(2);
                break;
            case 35:
                ParameterStore.getInstance().setLanguage(3);
                break;
            case 36:
                ParameterStore.getInstance().setLanguage(4);
                break;
            case 37:
                ParameterStore.getInstance().setLanguage(5);
                break;
            default:
                break;
        }
        if (this.dialog.listener != null) {
            this.dialog.listener.onLanguageChosen();
        }
    }
}
