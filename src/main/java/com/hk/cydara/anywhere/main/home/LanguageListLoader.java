/*
 * Io-thread step that clears owner.languages, refills it from the search_result_all,
 * language_tradit and language_simple strings, each only while the fragment is attached, and
 * returns that same list object.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.anywhere.otto.R;

import java.util.List;

import rx.functions.Func1;

// language list loader
final class LanguageListLoader implements Func1<Integer, List<String>> {
    final VodFragment owner;

    LanguageListLoader(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final List<String> call(Integer integer) {
        owner.languages.clear();
        if (owner.isAdded()) {
            owner.languages.add(owner.getString(R.string.search_result_all));
        }
        if (owner.isAdded()) {
            owner.languages.add(owner.getString(R.string.language_tradit));
        }
        if (owner.isAdded()) {
            owner.languages.add(owner.getString(R.string.language_simple));
        }
        return owner.languages;
    }
}
