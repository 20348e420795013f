/*
 * Binds SearchActivity's list and image fields for ButterKnife.bind: each required id is looked up
 * in source and cast to the field's type, failing with the quoted field name when absent, and
 * unbind sets both fields back to null so the activity no longer holds the views.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
    target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
    view = finder.findRequiredView(source, R.id.getMerchantDealListIMageView, "field 'getMerchantDealListIMageView'");
    target.getMerchantDealListIMageView = finder.castView(view, R.id.getMerchantDealListIMageView, "field 'getMerchantDealListIMageView'");
  }

  @Override public void unbind(T target) {
    target.searchList = null;
    target.getMerchantDealListIMageView = null;
  }
}
