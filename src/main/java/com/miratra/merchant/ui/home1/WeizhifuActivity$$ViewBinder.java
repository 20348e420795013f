/*
 * Binds WeizhifuActivity's four view fields to its layout under ButterKnife's binder contract:
 * bind looks up each id in source, fails through findRequiredView with the quoted field name when
 * a view is absent, and casts it to the field's type, while unbind sets all four back to null so
 * the activity stops holding the views.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;

public class WeizhifuActivity$$ViewBinder<T extends WeizhifuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised for a missing or wrongly typed view.
    view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
    target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
    target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
  }

  @Override public void unbind(T target) {
    target.baseHuitui = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.baseTextte = null;
  }
}
