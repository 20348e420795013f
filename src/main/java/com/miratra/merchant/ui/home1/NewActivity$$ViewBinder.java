/*
 * Binds NewActivity's views. bind looks up each required view by id in source and casts it into
 * the matching field of target. It also gives the print button a debouncing click listener that
 * forwards to onViewClicked. unbind nulls the same seven fields, so the binder stops pointing at
 * views the activity no longer shows.
 */
package com.miratra.merchant.ui.home1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miratra.merchant.R;
import com.miratra.merchant.login.view.SwipeRefreshView;

public class NewActivity$$ViewBinder<T extends NewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted description names the
   * field in that failure message. castView fails the same way when the view's type does not match
   * the field, so layout and field types must stay in step.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_backs, "field 'baseBack'");
    target.baseBack = finder.castView(view, R.id.base_backs, "field 'baseBack'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
    target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
    view = finder.findRequiredView(source, R.id.new_re, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.new_re, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.new_swiperefreshview, "field 'newSwiperefreshview'");
    target.newSwiperefreshview = finder.castView(view, R.id.new_swiperefreshview, "field 'newSwiperefreshview'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.printToday, "field 'printToday' and method 'onViewClicked'");
    target.printToday = finder.castView(view, R.id.printToday, "field 'printToday'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the click it
    // already took, so a quick double tap on print reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.baseBack = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.baseTextte = null;
    target.recyclerView = null;
    target.newSwiperefreshview = null;
    target.printToday = null;
  }
}
