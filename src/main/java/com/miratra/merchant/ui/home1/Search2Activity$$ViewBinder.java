/*
 * Wires the activity's three @Bind fields to views from its layout and clears them again on
 * unbind. For each view, findRequiredView fails if the id is absent, using the given description
 * string in the error, and castView converts the view to the field's declared type.
 */
package com.miratra.merchant.ui.home1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;
import com.miratra.merchant.login.view.SwipeRefreshView;

public class Search2Activity$$ViewBinder<T extends Search2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reclerviewList, "field 'reclerviewList'");
    target.reclerviewList = finder.castView(view, R.id.reclerviewList, "field 'reclerviewList'");
    view = finder.findRequiredView(source, R.id.swiperefreshviewList, "field 'swiperefreshviewList'");
    target.swiperefreshviewList = finder.castView(view, R.id.swiperefreshviewList, "field 'swiperefreshviewList'");
    view = finder.findRequiredView(source, R.id.search_backs, "field 'searchBacks'");
    target.searchBacks = finder.castView(view, R.id.search_backs, "field 'searchBacks'");
  }

  /**
   * Nulling the fields stops the activity from keeping references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.reclerviewList = null;
    target.swiperefreshviewList = null;
    target.searchBacks = null;
  }
}
