/*
 * Binds ReceivablesActivity's tvPayTotal text and comm layout by id. It gives comm a debouncing
 * click listener that forwards to onViewClicked, and unbind nulls both fields.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miratra.merchant.R;

public class ReceivablesActivity$$ViewBinder<T extends ReceivablesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_total, "field 'tvPayTotal'");
    target.tvPayTotal = finder.castView(view, R.id.tv_pay_total, "field 'tvPayTotal'");
    // The description names both the field and the click method, so a missing comm view's error
    // message mentions both.
    view = finder.findRequiredView(source, R.id.comm, "field 'comm' and method 'onViewClicked'");
    target.comm = finder.castView(view, R.id.comm, "field 'comm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPayTotal = null;
    target.comm = null;
  }
}
