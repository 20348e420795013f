/*
 * Binds MessageActivity's five view fields (the title bar parts and the message list) by id, and
 * clears them again in unbind. No listeners are set here; the activity attaches its own back
 * handler in initView. Each lookup is required, so if the layout lacks one of these ids, bind
 * fails with a message naming the field.
 */
package com.miratra.merchant.ui.home1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miratra.merchant.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // target is not final here, because no listener needs to capture it.
        view = finder.findRequiredView(source, R.id.base_backs, "field 'baseHuitui'");
        target.baseHuitui = finder.castView(view, R.id.base_backs, "field 'baseHuitui'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
        target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
        view = finder.findRequiredView(source, R.id.base_textte, "field 'baseTextte'");
        target.baseTextte = finder.castView(view, R.id.base_textte, "field 'baseTextte'");
        view = finder.findRequiredView(source, R.id.xiaoxi_re, "field 'xiaoxiRe'");
        target.xiaoxiRe = finder.castView(view, R.id.xiaoxi_re, "field 'xiaoxiRe'");
    }
    @Override
    public void unbind(T target) {
        target.baseHuitui = null;
        target.titleText = null;
        target.titleRightIv = null;
        target.baseTextte = null;
        target.xiaoxiRe = null;
    }
}
