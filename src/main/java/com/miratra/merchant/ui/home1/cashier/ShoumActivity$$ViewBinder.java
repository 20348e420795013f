/*
 * Connects ShoumActivity's view fields to the views in its layout and sends clicks on the add
 * button to onViewClicked. bind looks up each id in source, casts the view to the field's type and
 * stores it on target. findRequiredView fails when an id is absent, so every one of these ids must
 * exist in the layout. unbind reverses bind for the fields.
 */
package com.miratra.merchant.ui.home1.cashier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miratra.merchant.R;
import com.miratra.merchant.login.view.SwipeRefreshView;

public class ShoumActivity$$ViewBinder<T extends com.miratra.merchant.ui.home1.cashier.ShoumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
        target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
        target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
        view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
        target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
        // The description names both the field and the click method, so a lookup error for this id
        // mentions both.
        view = finder.findRequiredView(source, R.id.shouy_ton, "field 'shouyTon' and method 'onViewClicked'");
        target.shouyTon = finder.castView(view, R.id.shouy_ton, "field 'shouyTon'");
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so one
        // tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.opera_re, "field 'operaRe'");
        target.operaRe = finder.castView(view, R.id.opera_re, "field 'operaRe'");
        view = finder.findRequiredView(source, R.id.mswiperefreshview, "field 'mswiperefreshview'");
        target.mswiperefreshview = finder.castView(view, R.id.mswiperefreshview, "field 'mswiperefreshview'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared, so the activity stops holding references to these
        // views.
        target.baseHuitui = null;
        target.titleText = null;
        target.titleRightIv = null;
        target.baseTextte = null;
        target.shouyTon = null;
        target.operaRe = null;
        target.mswiperefreshview = null;
    }
}
