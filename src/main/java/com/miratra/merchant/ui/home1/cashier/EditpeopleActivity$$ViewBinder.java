/*
 * Wires the editor screen's views to its fields. bind looks up each required view by resource id
 * in the source, casts it to the field's type, stores it on the target and attaches a click
 * handler to the update button. unbind clears the same nine fields so the target no longer holds
 * the views.
 */
package com.miratra.merchant.ui.home1.cashier;

import android.view.View;

import com.miratra.merchant.R;

public class EditpeopleActivity$$ViewBinder<T extends com.miratra.merchant.ui.home1.cashier.EditpeopleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error that names the field in the description string if the id
        // is missing, so every one of these views must exist in the layout being bound.
        view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
        target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
        target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
        view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
        target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
        view = finder.findRequiredView(source, R.id.shouupdate_name, "field 'shouupdateName'");
        target.shouupdateName = finder.castView(view, R.id.shouupdate_name, "field 'shouupdateName'");
        view = finder.findRequiredView(source, R.id.shouupdate_phone, "field 'shouupdatePhone'");
        target.shouupdatePhone = finder.castView(view, R.id.shouupdate_phone, "field 'shouupdatePhone'");
        view = finder.findRequiredView(source, R.id.shouupdate_gong, "field 'shouupdateGong'");
        target.shouupdateGong = finder.castView(view, R.id.shouupdate_gong, "field 'shouupdateGong'");
        // The update button is the only view here that also gets a listener, so its description
        // names both the field and the handler method.
        view = finder.findRequiredView(source, R.id.updateo_ton, "field 'updateoTon' and method 'onViewClicked'");
        target.updateoTon = finder.castView(view, R.id.updateo_ton, "field 'updateoTon'");
        // The debouncing listener drops a click that arrives right after another, so a fast double
        // tap makes one call to onViewClicked rather than two.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.operatorCode_Refund, "field 'operatorCodeRefund'");
        target.operatorCodeRefund = finder.castView(view, R.id.operatorCode_Refund, "field 'operatorCodeRefund'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is reset here, so reading any of them after unbind gives null.
        target.baseHuitui = null;
        target.titleText = null;
        target.titleRightIv = null;
        target.baseTextte = null;
        target.shouupdateName = null;
        target.shouupdatePhone = null;
        target.shouupdateGong = null;
        target.updateoTon = null;
        target.operatorCodeRefund = null;
    }
}
