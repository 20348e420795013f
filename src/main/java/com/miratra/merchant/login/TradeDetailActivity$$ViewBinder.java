/*
 * Fills the view fields of a TradeDetailActivity from its layout: bind looks up each view id
 * through the ButterKnife Finder, casts the view to the field's declared type and assigns it, and
 * unbind sets the same sixteen fields back to null. TradeDetailActivity.onCreate reaches bind
 * through ButterKnife.bind after setContentView, so every id below must already be in the inflated
 * layout.
 */
package com.miratra.merchant.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;

public class TradeDetailActivity$$ViewBinder<T extends com.miratra.merchant.login.TradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity itself. findRequiredView
   * fails instead of returning null when an id is absent, so a layout missing one of these ids
   * stops binding at that id and leaves the later fields unset. The quoted text names the field
   * when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
    target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
    target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
    view = finder.findRequiredView(source, R.id.deal_money, "field 'dealMoney'");
    target.dealMoney = finder.castView(view, R.id.deal_money, "field 'dealMoney'");
    view = finder.findRequiredView(source, R.id.minezi_rl, "field 'mineziRl'");
    target.mineziRl = finder.castView(view, R.id.minezi_rl, "field 'mineziRl'");
    view = finder.findRequiredView(source, R.id.deal_generatedDate, "field 'dealGeneratedDate'");
    target.dealGeneratedDate = finder.castView(view, R.id.deal_generatedDate, "field 'dealGeneratedDate'");
    view = finder.findRequiredView(source, R.id.minezi_r2, "field 'mineziR2'");
    target.mineziR2 = finder.castView(view, R.id.minezi_r2, "field 'mineziR2'");
    view = finder.findRequiredView(source, R.id.deal_business_Type, "field 'dealBusinessType'");
    target.dealBusinessType = finder.castView(view, R.id.deal_business_Type, "field 'dealBusinessType'");
    // The dealCode field is paired with the deal_deviceCode id, and the activity writes the deal
    // code into it, so renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.deal_deviceCode, "field 'dealCode'");
    target.dealCode = finder.castView(view, R.id.deal_deviceCode, "field 'dealCode'");
    view = finder.findRequiredView(source, R.id.deal_statusId, "field 'dealStatusId'");
    target.dealStatusId = finder.castView(view, R.id.deal_statusId, "field 'dealStatusId'");
    view = finder.findRequiredView(source, R.id.trade_ton, "field 'tradeTon'");
    target.tradeTon = finder.castView(view, R.id.trade_ton, "field 'tradeTon'");
    view = finder.findRequiredView(source, R.id.imageview_type, "field 'imageviewType'");
    target.imageviewType = finder.castView(view, R.id.imageview_type, "field 'imageviewType'");
    view = finder.findRequiredView(source, R.id.Bar_codeBar_code, "field 'BarCodeBarCode'");
    target.BarCodeBarCode = finder.castView(view, R.id.Bar_codeBar_code, "field 'BarCodeBarCode'");
    view = finder.findRequiredView(source, R.id.dealcompletedDate, "field 'dealcompletedDate'");
    target.dealcompletedDate = finder.castView(view, R.id.dealcompletedDate, "field 'dealcompletedDate'");
    view = finder.findRequiredView(source, R.id.deal_merchantGenCode, "field 'dealMerchantGenCode'");
    target.dealMerchantGenCode = finder.castView(view, R.id.deal_merchantGenCode, "field 'dealMerchantGenCode'");
  }

  /**
   * Clears the same fields that bind assigned, so the activity stops holding the views; any later
   * access to them in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.baseHuitui = null;
    target.titleText = null;
    target.titleRightIv = null;
    target.baseTextte = null;
    target.dealMoney = null;
    target.mineziRl = null;
    target.dealGeneratedDate = null;
    target.mineziR2 = null;
    target.dealBusinessType = null;
    target.dealCode = null;
    target.dealStatusId = null;
    target.tradeTon = null;
    target.imageviewType = null;
    target.BarCodeBarCode = null;
    target.dealcompletedDate = null;
    target.dealMerchantGenCode = null;
  }
}
