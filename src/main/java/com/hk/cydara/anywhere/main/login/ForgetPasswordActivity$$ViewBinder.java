/*
 * ButterKnife binder for ForgetPasswordActivity. bind looks up each view by id in the source and
 * stores it in the matching activity field. It also wires the tv_back and confirm clicks to
 * listener objects that receive both this binder and the activity. findRequiredView fails when an
 * id is absent, and its description string names the field and handler.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.cydara.anywhere.otto.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onTvBackClick'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new ForgetPasswordBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onConfirmClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new ForgetPasswordConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.box, "field 'box'");
    target.box = finder.castView(view, R.id.box, "field 'box'");
  }

  /**
   * Clears the same five fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tv_back = null;
    target.confirm = null;
    target.email = null;
    target.root = null;
    target.box = null;
  }
}
