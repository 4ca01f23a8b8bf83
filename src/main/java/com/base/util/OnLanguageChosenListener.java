/*
 * Called by LanguageChoiceDialog after any button click, once the language is stored.
 */
package com.base.util;

public interface OnLanguageChosenListener {
    void onLanguageChosen();
}
