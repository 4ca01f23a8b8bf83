/*
 * Binds a LookBackRVAdapter content holder's programTime, programName and root fields to views
 * found by resource id through ButterKnife's finder, and unbind clears all three. findRequiredView
 * reports a missing view using the quoted field description.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import butterknife.ButterKnife;

import com.cydara.anywhere.otto.R;

public class LookBackRVAdapter$ContentViewHolder$$ViewBinder<T extends LookBackRVAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.programTime, "field 'programTime'");
        target.programTime = finder.castView(view, R.id.programTime, "field 'programTime'");
        view = finder.findRequiredView(source, R.id.programName, "field 'programName'");
        target.programName = finder.castView(view, R.id.programName, "field 'programName'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
    }

    @Override
    public void unbind(T target) {
        target.programTime = null;
        target.programName = null;
        target.root = null;
    }
}
