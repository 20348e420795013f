/*
 * Connects the home screen's fourteen view fields to their layout views and sends clicks on eight
 * of them to a single handler. bind looks up each id in the source, casts the view to the field's
 * declared type and stores it on the target. For the eight clickable ids it also sets a listener
 * that passes the tapped view to onViewClicked, which tells the views apart by id. unbind clears
 * every field. The fragment calls it from onDestroyView, so its async report callback can see that
 * the views are gone.
 */
package com.miratra.merchant.ui.home1;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miratra.merchant.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each lookup is required, so if the layout lacks
        // any of these ids, bind throws with the quoted description naming the field instead of
        // leaving the field null.
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.shou_baobiao, "field 'shouBaobiao' and method 'onViewClicked'");
        target.shouBaobiao = finder.castView(view, R.id.shou_baobiao, "field 'shouBaobiao'");
        // DebouncingOnClickListener lets a click through and then ignores clicks on every
        // debounced view until the main thread runs the reset it posts. A fast double tap
        // therefore opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is declared final so the anonymous listener can capture it; every
                // clickable view reaches the same method, which switches on the view id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
        target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
        view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
        target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
        view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv' and method 'onViewClicked'");
        target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shou_kuank, "field 'shouKuank' and method 'onViewClicked'");
        target.shouKuank = finder.castView(view, R.id.shou_kuank, "field 'shouKuank'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shou_zhangd, "field 'shouZhangd' and method 'onViewClicked'");
        target.shouZhangd = finder.castView(view, R.id.shou_zhangd, "field 'shouZhangd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // scroll is bound as a plain LinearLayout and gets no listener.
        view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
        view = finder.findRequiredView(source, R.id.shou_money, "field 'shouMoney' and method 'onViewClicked'");
        target.shouMoney = finder.castView(view, R.id.shou_money, "field 'shouMoney'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shou_bishu, "field 'shouBishu' and method 'onViewClicked'");
        target.shouBishu = finder.castView(view, R.id.shou_bishu, "field 'shouBishu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shouy_dian, "field 'shouyDian' and method 'onViewClicked'");
        target.shouyDian = finder.castView(view, R.id.shouy_dian, "field 'shouyDian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shou_sao, "field 'shouSao' and method 'onViewClicked'");
        target.shouSao = finder.castView(view, R.id.shou_sao, "field 'shouSao'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // TodayAmount and TodayCount get no listener; the fragment writes the day's net totals
        // into them when its report request returns.
        view = finder.findRequiredView(source, R.id.TodayAmount, "field 'TodayAmount'");
        target.TodayAmount = finder.castView(view, R.id.TodayAmount, "field 'TodayAmount'");
        view = finder.findRequiredView(source, R.id.TodayCount, "field 'TodayCount'");
        target.TodayCount = finder.castView(view, R.id.TodayCount, "field 'TodayCount'");
    }
    @Override
    public void unbind(T target) {
        // Clearing the fields drops references to the destroyed view tree. The fragment's report
        // callback checks TodayAmount for null, so results that arrive after this are skipped.
        target.titleText = null;
        target.shouBaobiao = null;
        target.baseHuitui = null;
        target.baseTextte = null;
        target.titleRightIv = null;
        target.shouKuank = null;
        target.shouZhangd = null;
        target.scroll = null;
        target.shouMoney = null;
        target.shouBishu = null;
        target.shouyDian = null;
        target.shouSao = null;
        target.TodayAmount = null;
        target.TodayCount = null;
    }
}
