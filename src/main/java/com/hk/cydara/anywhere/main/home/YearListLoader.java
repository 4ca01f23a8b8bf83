/*
 * Io-thread step that clears and refills owner.years for the year row and returns that same list.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.anywhere.otto.R;

import java.util.Calendar;
import java.util.List;

import rx.functions.Func1;

// year list loader
final class YearListLoader implements Func1<Integer, List<String>> {
    final VodFragment owner;

    YearListLoader(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final List<String> call(Integer integer) {
        owner.years.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        if (owner.isAdded()) {
            owner.years.add(owner.getString(R.string.search_result_all));
        }
        // For a current calendar year Y this adds Y, Y-1, Y-2 and Y-3, between the
        // search_result_all and ago labels, which appear only while the fragment is attached.
        for (int i = 0; i < 4; i++) {
            owner.years.add((year - i) + "");
        }
        if (owner.isAdded()) {
            owner.years.add(owner.getString(R.string.ago));
        }
        return owner.years;
    }
}
