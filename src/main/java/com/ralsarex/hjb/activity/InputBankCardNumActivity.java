/*
 * Asks for a bank card number and looks it up through HjbHttpDataSource, forwarding a qualifying
 * card to BindCardActivity with the transfer type from the intent's "type" extra. The type picks
 * the "in", "out" or "query" flag sent with the lookup. A TextWatcher installed by inputHanlde
 * regroups the digits into blocks of four separated by spaces as the user types and keeps the
 * cursor near the edit. It also enables the next button whenever the field has text, and the
 * spaces are stripped again before the lookup.
 */
package com.ralsarex.hjb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralsarex.framework.net.fgview.OnQueryListener;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.HjbBankBean;
import com.ralsarex.hjb.net.HjbHttpDataSource;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.jrhj.R;

public class InputBankCardNumActivity extends VehicleActivity implements View.OnClickListener {
    public static final int TYPE_ZHUANRU = 0;// 转入
    public static final int TYPE_ZHUANCHU = 1;// 转出
    public static final int TYPE_QUERY = 2;// 查询
    /**
     * One of the TYPE_ constants. A missing extra gives 2 (TYPE_QUERY), and any value other than 0
     * or 1 is also sent as "query".
     */
    private int mType;
    private HjbHttpDataSource mDataSource;
    /**
     * Package-private so InputBankCardNumActivity$$ViewBinder can assign it in bind.
     */
    @Bind(R.id.et_bank_no)
    EditText et_input;

    @Bind(R.id.btn_next)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjb_zhuanru_add_card);
        super.initTop();
        setTitle("绑定银行卡");
        mDataSource = new HjbHttpDataSource(this);
        btn_next.setOnClickListener(this);
        // Stays disabled until the watcher sees non-empty text.
        btn_next.setEnabled(false);
        mType = getIntent().getIntExtra("type", 2);
        TextView tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setText(getString(R.string.hjb_support_banklist));
        tv_top_right.setOnClickListener(this);
        inputHanlde(et_input);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_top_right) {
            // 支持银行列表
            Intent intent = new Intent(this, MessageWebActivity.class);
            intent.putExtra("title", getString(R.string.hjb_support_banklist));
            intent.putExtra("url", "https://static.example/agreements/support-bank.html");
            launch(intent);
        } else if (v.getId() == R.id.btn_next) {
            // Removes the grouping spaces, so "6222 0212 3" is sent as "622202123".
            String input = et_input.getText().toString().replace(" ", "");
            if (!StringUtils.isBlank(input)) {
                String in_out;
                if (mType == TYPE_ZHUANCHU) {
                    in_out = "out";
                } else if (mType == TYPE_ZHUANRU) {
                    in_out = "in";
                } else {
                    in_out = "query";
                }
                mDataSource.getBankCardInfo(input, in_out, new OnQueryListener<HjbBankBean>() {
                    @Override
                    public void onSuccess(Response<HjbBankBean> response, HjbBankBean t) {
                        // Only a result whose card type is "1" moves on. Any other type, or a null
                        // result, shows the same prompt as blank input.
                        if (t != null && "1".equals(t.getCardType())) {
                            Intent intent = new Intent(InputBankCardNumActivity.this, BindCardActivity.class);
                            intent.putExtra("bank_card_info", t);
                            intent.putExtra("type", mType);
                            launch(intent);
                        } else {
                            PubUtils.popTipOrWarn(InputBankCardNumActivity.this, "请输入借记卡卡号");
                        }
                    }
                });
            } else {
                PubUtils.popTipOrWarn(this, "请输入借记卡卡号");
            }
        }
    }

    // 输入卡号时每4位自动插入空格，并根据内容启用下一步按钮
    private void inputHanlde(EditText et_input) {
        // The fields below carry state from beforeTextChanged through onTextChanged to
        // afterTextChanged for a single edit.
        et_input.addTextChangedListener(new TextWatcher() {
            private char[] tempChar;// 输入的内容
            int beforeTextLength = 0;// 改变前文本框字符串的长度
            int onTextLength = 0;// 改变中文本框字符串的长度
            boolean isChanged = false;// 是否需要重新排版
            int location = 0;// 最后编辑的位置
            private StringBuffer buffer = new StringBuffer();// 缓存 改变后的输入内容
            int konggeNumberB = 0;// 输入框原来的空格数
            int konggeNumberC = 0;// 当前输入框的空格数 konggeNumberC - konggeNumberB = 需要添加或者删除空格的总数

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformatting is requested only when the length changed and exceeds 3, since
                // shorter text never needs a space. The setText in afterTextChanged re-enters this
                // callback while isChanged is still true, so that nested pass takes the else
                // branch and does not reformat again.
                if (onTextLength != beforeTextLength && onTextLength > 3 && isChanged == false) {

                    isChanged = true;
                } else {
                    isChanged = false;

                }

            }

            // Records the pre-edit length and space count, and empties the buffer so onTextChanged
            // refills it with the post-edit text only.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }

            }

            // Strips every space from the buffered text, reinserts one before each fifth
            // character, moves the cursor right by the number of spaces gained, clamps it to the
            // text, and writes the result back.
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = et_input.getSelectionEnd(); // 最后编辑的位置
                    int index = 0;
                    // 去除所有的空格
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    // 重新插入空格
                    index = 0;
                    konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // A space goes in at index 4, 9, 14 and so on, only where a character
                        // exists there. For example, "12345678" becomes "1234 5678" with no
                        // trailing space, and "123456789" becomes "1234 5678 9".
                        if (index % 5 == 4) {// 每4位后插入一个空格
                            buffer.insert(index, (char) 32);
                            konggeNumberC++;// 插入空格
                        }
                        index++;
                    }

                    // Example: typing a 5th digit after "1234" gives "1234 5". C=1 and B=0, so the
                    // cursor moves from 5 to 6, which puts it at the end. When spaces are removed
                    // instead, the cursor is left where it was.
                    if (konggeNumberC > konggeNumberB) { // 空格增
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // Triggers the nested watcher pass described above, and isChanged is reset
                    // only after it returns.
                    et_input.setText(str);
                    Editable etable = et_input.getText();
                    // 设置最后编辑的地方
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
                // Evaluated on every edit, including the nested pass, so the next button follows
                // whether the field is empty.
                String textContent = et_input.getEditableText().toString();
                if (TextUtils.isEmpty(textContent)) {
                    btn_next.setEnabled(false);
                } else {
                    btn_next.setEnabled(true);
                }
            }
        });
    }
}
