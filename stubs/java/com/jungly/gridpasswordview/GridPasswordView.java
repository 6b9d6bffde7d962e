// Stand-in for the GridPasswordView library (com.jungly.gridpasswordview), written for this project.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码输入框：一行 6 个格子，每输入一位数字填一个圆点。
 * 输入落在盖在格子上的透明输入框里；每次变化回调 onChanged，输满时再回调 onMaxLength。
 */
public class GridPasswordView extends FrameLayout {

    /** 密码位数 */
    private static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordChangedListener {
        /** 密码每变化一次 */
        void onChanged(String psw);

        /** 输满全部位数 */
        void onMaxLength(String psw);
    }

    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener mListener;

    /**
     * Only this two-argument constructor exists, and attrs goes no further than FrameLayout: the
     * library's gpv attributes, such as gpvPasswordLength and gpvTextColor, are not read here, so
     * the length always stays 6 and the colours and text size are the fixed ones set below.
     */
    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(20);
            cell.setBackground(border);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPasswordChanged(s.toString());
            }
        });
        addView(input, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    private void onPasswordChanged(String psw) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mCells[i].setText(i < psw.length() ? "●" : "");
        }
        if (mListener != null) {
            mListener.onChanged(psw);
            if (psw.length() == PASSWORD_LENGTH) {
                mListener.onMaxLength(psw);
            }
        }
    }
}
