/*
 * Shows a themed dialog whose settings are stored through setters and applied in onCreate: title,
 * message or custom content view, button visibility, layout weights, listeners and height. Dialog
 * calls onCreate once, when the dialog is first created, so setters take effect only if called
 * before then; later calls change fields that are not read again. Weight and visibility fields use
 * -1 to mean "keep the layout's own value", and sizes and height use 0 or less for a default. The
 * buttons dismiss the dialog unless a listener replaces that behaviour.
 */
package com.miratra.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miratra.merchant.R;

public class SposDialog extends Dialog {
    private LinearLayout lay_bt;
    private RelativeLayout lay_content;
    private TextView dialog_message, lay_title;
    private TextView dialog_cancel, dialog_ok;
    private View line_bt_div;
    private View contentView;
    //对话题内容
    private String title;
    private View line_content_div_bt;
    private float titleSize;
    private String message;
    private float messageSize;
    /**
     * -1 keeps the layout's visibility; other values are read as View.VISIBLE, GONE or INVISIBLE.
     */
    private int cancelVisibility = -1;
    private int okVisibility = -1;
    /**
     * Weights for the title, content and button areas; only values above 0 replace the layout
     * params.
     */
    private float titleWeight = -1;
    private float contentWeight = -1;
    private float buttonWeight = -1;
    private View.OnClickListener okListener, cancelListener;
    private ImageView img;
    /**
     * 0 or less means a third of the screen height; see getDialogHeight.
     */
    private int dialogHeight; //对话框高度
    private final Context mContext;

    public SposDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spos_dialog_xml);
        lay_title = (TextView) findViewById(R.id.lay_title);
        // The title always gets weight 1 first, so with titleWeight unset it still shares the
        // height with the other areas by weight.
        lay_title.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (titleWeight > 0) {
            lay_title.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, titleWeight));
        }
        // Only a set title applies the text size; the default title keeps the layout's size.
        if (title != null) {
            lay_title.setText(getTitle());
            lay_title.setTextSize(getTitleSize());
        } else {
            lay_title.setText("温馨提示");
        }
        lay_content = (RelativeLayout) findViewById(R.id.lay_content);
        if (contentWeight > 0) {
            lay_content.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, contentWeight));
        }
        // A custom view replaces everything inside the content area, including the message view,
        // so setMsg has no effect once a content view is set.
        if (contentView != null) {
            //自定义布局添加进主布局
            lay_content.removeAllViews();
            lay_content.addView(contentView);
        } else {
            dialog_message = (TextView) findViewById(R.id.dialog_message);
            dialog_message.setText(getMessage());
            dialog_message.setTextSize(getMessageSize());
        }
        line_content_div_bt = findViewById(R.id.line_content_div_bt);
        lay_bt = (LinearLayout) findViewById(R.id.lay_bt);
        if (buttonWeight > 0) {
            lay_bt.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, buttonWeight));
        }
        line_bt_div = findViewById(R.id.line_bt_div);
        dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
        // The listener is wired before the visibility switch, so a hidden button keeps its
        // listener.
        dialog_cancel.setOnClickListener(getCancelOnClickListener());
        // Any value other than VISIBLE, GONE and INVISIBLE falls through the switch and leaves the
        // button as laid out.
        if (cancelVisibility != -1) {
            switch (cancelVisibility) {
                case View.VISIBLE:
                    dialog_cancel.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    // GONE also hides the divider between the buttons; INVISIBLE keeps both the
                    // slot and the divider.
                    line_bt_div.setVisibility(View.GONE);
                    dialog_cancel.setVisibility(View.GONE);
                    break;
                case View.INVISIBLE:
                    dialog_cancel.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        dialog_ok = (TextView) findViewById(R.id.dialog_ok);
        //设置布局点击事件
        dialog_ok.setOnClickListener(getOkOnClickListener());
        if (okVisibility != -1) {
            switch (okVisibility) {
                case View.VISIBLE:
                    dialog_ok.setVisibility(View.VISIBLE);
                    break;
                case View.GONE:
                    line_bt_div.setVisibility(View.GONE);
                    dialog_ok.setVisibility(View.GONE);
                    break;
                case View.INVISIBLE:
                    dialog_ok.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        //屏蔽底部布局
        if (dialog_cancel.getVisibility() == View.GONE && dialog_ok.getVisibility() == View.GONE) {
            line_content_div_bt.setVisibility(View.GONE);
            lay_bt.setVisibility(View.GONE);
        }
        WindowManager m = getWindow().getWindowManager();
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Divides before multiplying, so the width rounds down to a multiple of 7: 1080 pixels
        // gives 135 * 7 = 945.
        p.width = d.getWidth() / 8 * 7; // 宽度为屏幕的7/8
        // The default is a third of the screen: 1920 pixels gives 640.
        p.height = getDialogHeight();
        getWindow().setAttributes(p);

        // Zero offsets place the window at its gravity position, and onWindowAttributesChanged
        // pushes the changed parameters to the window.
        p.x = 0;
        p.y = 0;
        onWindowAttributesChanged(p);
    }

    private String getTitle() {
        return title == null ? "" : title;
    }

    public float getTitleSize() {
        // Sizes passed to setTextSize(float) are in sp; 0 or a negative value falls back to 16.
        return titleSize > 0 ? titleSize : 16;
    }

    private String getMessage() {
        return message == null ? "" : message;
    }

    private float getMessageSize() {
        return messageSize > 0 ? messageSize : 16;
    }

    private View.OnClickListener getOkOnClickListener() {
        // A custom listener replaces the default dismissal, so it must call dismiss itself if the
        // dialog should close.
        return okListener == null ?
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
                : okListener;
    }

    private View.OnClickListener getCancelOnClickListener() {
        return cancelListener == null ?
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
                : cancelListener;
    }

    /**
     * A String overload that stores the text for the title view rather than setting the window
     * title; a String argument resolves to this method.
     */
    public void setTitle(String strtitle) {
        this.title = strtitle;
    }

    public void setTitleSize(float size) {
        this.titleSize = size;
    }

    public void setDialogContentView(View view) {
        this.contentView = view;
    }

    /**
     * Pass 0 or less for an area to keep its layout weight; the title then still gets weight 1.
     */
    public void setDialogLayoutWeight(float titleWeight, float contentWeight, float buttonWeight) {
        this.titleWeight = titleWeight;
        this.contentWeight = contentWeight;
        this.buttonWeight = buttonWeight;
    }


    public void setMsg(String msg) {
        this.message = msg;
    }

    public void setMsgSize(float size) {
        this.messageSize = size;
    }


    public void setCancelOnClickListener(@Nullable View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOkOnClickListener(@Nullable View.OnClickListener listener) {
        this.okListener = listener;
    }

    /**
     * Expects View.VISIBLE, View.GONE or View.INVISIBLE.
     */
    public void setCancelVisibility(int visibility) {
        this.cancelVisibility = visibility;
    }

    public void setOkVisibility(int visibility) {
        this.okVisibility = visibility;
    }

    public int getDialogHeight() {
        // Reads the display through the dialog's window, which exists once the constructor has
        // run.
        return dialogHeight > 0 ? dialogHeight : getWindow().getWindowManager().getDefaultDisplay().getHeight() / 3;
    }

    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }
}
