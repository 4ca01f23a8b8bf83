/*
 * ButterKnife view binder for MeRecyclerViewAdapter$Holder. bind finds each of the holder's five
 * views by resource id in the given source and assigns it to its field, and unbind clears the same
 * five fields.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cydara.anywhere.otto.R;

public class MeRecyclerViewAdapter$Holder$$ViewBinder<T extends MeRecyclerViewAdapter$Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject) {
        // findRequiredView throws when the id is missing from the source, using the quoted field
        // description in the message. castView then checks that the found view has the field's
        // type.
        paramT.tvName = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'"));
        paramT.tvNumber = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tvNumber, "field 'tvNumber'"), R.id.tvNumber, "field 'tvNumber'"));
        paramT.rlMovieCover = ((RelativeLayout) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.rlMovieCover, "field 'rlMovieCover'"), R.id.rlMovieCover, "field 'rlMovieCover'"));
        paramT.tvValidPeriod = ((TextView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.tvValidPeriod, "field 'tvValidPeriod'"), R.id.tvValidPeriod, "field 'tvValidPeriod'"));
        paramT.imageView = ((ImageView) paramFinder.castView((View) paramFinder.findRequiredView(paramObject, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'"));
    }

    @Override
    public void unbind(T paramT) {
        // Nulling the fields drops the view references, so a discarded holder does not keep its
        // old layout reachable.
        paramT.tvName = null;
        paramT.tvNumber = null;
        paramT.rlMovieCover = null;
        paramT.tvValidPeriod = null;
        paramT.imageView = null;
    }
}
