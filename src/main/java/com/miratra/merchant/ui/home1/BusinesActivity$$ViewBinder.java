/*
 * Butter Knife binder for BusinesActivity. bind looks up four required views by id in the source
 * and assigns them to the activity's @Bind fields, and unbind sets the same fields back to null.
 * findRequiredView fails at bind time when an id is missing from the layout, and the quoted
 * description names the affected field in that failure.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;

/**
 * Butter Knife 'Field' binding.
 */
// Generated code from Butter Knife. Do not modify!
public class BusinesActivity$$ViewBinder<T extends com.miratra.merchant.ui.home1.BusinesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
    target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
    target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
  }

  /**
   * Nulling each field drops the activity's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.baseHuitui = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.baseTextte = null;
  }
}
