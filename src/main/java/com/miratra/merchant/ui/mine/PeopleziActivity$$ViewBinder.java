/*
 * Generated ButterKnife binder for PeopleziActivity. bind looks up each of the five views by id in
 * source and stores it in the matching package-visible field of the activity, and unbind clears
 * those fields. ButterKnife.bind(this) in the activity finds this class by its name and runs bind.
 */
package com.miratra.merchant.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;

public class PeopleziActivity$$ViewBinder<T extends com.miratra.merchant.ui.mine.PeopleziActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every one of these ids must exist; castView then casts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
    target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
    target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
    view = finder.findRequiredView(source, R.id.peo_list, "field 'peoList'");
    target.peoList = finder.castView(view, R.id.peo_list, "field 'peoList'");
  }

  @Override
  public void unbind(T target) {
    target.baseHuitui = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.baseTextte = null;
    target.peoList = null;
  }
}
