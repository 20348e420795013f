/*
 * Radio group whose RadioButtons may sit at any depth inside nested layouts. Each child added to
 * the group is searched for RadioButtons. Each one found gets an id and a shared checked listener,
 * and when any of them becomes checked the group unchecks the one it remembered and tells its own
 * listener. mCheckedId is the only record of which button is checked.
 */
package com.miratra.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 描述：单选组，RadioButton 可以放在嵌套的布局里，同一时间只有一个被选中
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Holds the id of the currently checked button, or NO_ID before any button has been checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * Is true only while the group itself unchecks the previous button. Callbacks raised by that
     * call are then ignored rather than taken as a user choice.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a button turning checked changes the group; the unchecking of the
                    // previous button leaves the remembered id alone.
                    if (mProtectFromCheckedChange || !isChecked) {
                        return;
                    }
                    setCheckedId(buttonView.getId());
                }
            };

    public MyRadioGroup(Context context) {
        super(context);
        init();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Children come with their own children already inflated, so each added child is searched
        // for RadioButtons at any depth.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                track(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /**
     * Walks the view tree depth first. A RadioButton is wired up and not searched further, and any
     * other ViewGroup has its children visited.
     */
    private void track(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A button without an id is given a generated one, so setCheckedId can remember it and
            // later find it again with findViewById.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // A button that arrives already checked takes the selection, so if two arrive checked
            // the later one unchecks the earlier.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // findViewById searches the group's whole subtree, which reaches nested buttons. Nothing
        // is unchecked when the same id is checked again, but the listener below is still called.
        if (mCheckedId != View.NO_ID && mCheckedId != id) {
            View previous = findViewById(mCheckedId);
            if (previous instanceof RadioButton) {
                // Example: A is checked and the user taps B. B's callback calls this with B's id,
                // A is unchecked while the flag is set, mCheckedId becomes B and the listener
                // hears B.
                mProtectFromCheckedChange = true;
                ((RadioButton) previous).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        mCheckedId = id;
        // The listener runs after mCheckedId is updated, and also when a button is checked during
        // tracking before any user tap.
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
