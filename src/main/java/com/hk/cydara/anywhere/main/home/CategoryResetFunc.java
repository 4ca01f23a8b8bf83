/*
 * Rx step that marks each of the loader's cached category lists for a new request and drops its ad
 * view, then returns null. Nothing happens when the lists are null.
 */
package com.hk.cydara.anywhere.main.home;

import com.welmetor.eerf.Class.CategoryList;

import rx.functions.Func1;

final class CategoryResetFunc implements Func1 {

    final CategoryLoader owner;

    CategoryResetFunc(CategoryLoader loader) {
        owner = loader;
    }

    @Override
    public final Object call(Object aVoid) {
        if (owner.categoryLists != null) {
            for (CategoryList categoryList : owner.categoryLists) {
                categoryList.newRequest = true;
                categoryList.adView = null;
            }
        }
        return null;
    }

}
