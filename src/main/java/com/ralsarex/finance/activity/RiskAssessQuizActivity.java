/*
 * Runs a multiple-choice risk questionnaire. onCreate fetches the questions and showData shows the
 * first. Each answer tap records the chosen answer seq in mAnswers and then either moves to the
 * next question or, on the last one, submits the joined question and answer sequences and opens a
 * result screen. mIndex is the 1-based current question that the tap handler, previous and
 * changeQuestion share, and the top bar ll_line grows to mIndex/mSize of the screen width. The
 * adapter stays bound to one list whose contents are swapped per question, so the questions must
 * arrive before any tap or back press.
 */
package com.ralsarex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.jalriro.net.ext.NetCallback;
import com.alibaba.fastjson.JSONArray;
import com.ralsarex.finance.adapter.AssessQuizAdapter;
import com.ralsarex.finance.bean.RiskLevelAnswersItemsDto;
import com.ralsarex.finance.bean.RiskLevelAssessResult;
import com.ralsarex.finance.bean.RiskLevelQuestionsDto;
import com.ralsarex.finance.dateinterface.FinanceInterface;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.jrhj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险测评测试题
 *
 */
public class RiskAssessQuizActivity extends VehicleActivity {

    @Bind(R.id.ll_line)
    LinearLayout ll_line;
    @Bind(R.id.tv_question)
    TextView tv_question;
    @Bind(R.id.tv_previous)
    TextView tv_previous;
    @Bind(R.id.lv_answers)
    ListView lv_answers;
    private String mProductId;
    private List<RiskLevelQuestionsDto> mQuestionList = new ArrayList<>();
    /**
     * Holds only the first question's answers; the adapter reads mAnswerListTemp instead.
     */
    private ArrayList<RiskLevelAnswersItemsDto> mAnswerList = new ArrayList<>();
    /**
     * The single list the adapter is bound to; it is cleared and refilled for each question, and
     * notifyDataSetChanged then redraws the same ListView.
     */
    private ArrayList<RiskLevelAnswersItemsDto> mAnswerListTemp = new ArrayList<>();
    private AssessQuizAdapter mAdapter;
    /**
     * 1-based number of the question on screen; its position in mQuestionList is mIndex - 1.
     */
    private int mIndex = 1;
    private int mScreenWidth = 0;
    private FinanceInterface mInterface;
    /**
     * Answer seq chosen for each question, by question position; sized when the questions arrive.
     */
    private String[] mAnswers;
    private int mSize = 0;

    /**
     * These three values go with both the quiz fetch and the assessment request, and the two
     * channels fill empty fields in the result.
     */
    private static final String fixIncomeChannel = "1";//定息投资标识
    private static final String fundChannel = "1";//基金投资标识
    private static final String prdType = "2";//产品类型标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.risk_assess_quiz);
        mProductId = getIntent().getStringExtra("id");

        Display d = getWindowManager().getDefaultDisplay();
        // Width in pixels that the progress bar reaches on the last question.
        mScreenWidth = d.getWidth();

        mInterface = new FinanceInterface(this);
        mInterface.getRiskAssessQuiz(fixIncomeChannel, fundChannel, prdType, new NetCallback<String>() {
            @Override
            public void onResult(String response) {
                // mSize and mAnswers are first set here, so the tap handler and previous depend on
                // this callback having run.
                mQuestionList = JSONArray.parseArray(response, RiskLevelQuestionsDto.class);
                mSize = mQuestionList.size();
                mAnswers = new String[mSize];
                // The bar starts at one step, e.g. 10 questions on a 1080px screen gives 108px.
                setIndicatorWidth(mSize, mIndex);
                showData();
            }
        });

        lv_answers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mIndex still points at the question being answered, so the tapped position
                // refers to its answers.
                RiskLevelQuestionsDto question = mQuestionList.get(mIndex - 1);
                // Clears any earlier mark so only the tapped answer keeps isClick true, also when
                // a question is answered again after going back.
                for (RiskLevelAnswersItemsDto answer : question.getAnswers()) {
                    answer.setIsClick(false);
                }
                RiskLevelAnswersItemsDto itemsDto = question.getAnswers().get(position);
                // Answering again overwrites the slot, so a changed answer replaces the old one.
                mAnswers[mIndex - 1] = itemsDto.getAnswerSeq();
                itemsDto.setIsClick(true);
                tv_previous.setVisibility(View.VISIBLE);

                // changeQuestion reads mQuestionList.get(mIndex), which is the next question only
                // while mIndex is unchanged, so it must run before the increment; e.g. at question
                // 3 of 10 it shows position 3 (question 4), then mIndex becomes 4.
                if (mIndex < mSize) {
                    changeQuestion();
                    mIndex++;
                    setIndicatorWidth(mSize, mIndex);
                } else if (mIndex == mSize) {
                    // On the last question this only redraws to show the mark; the screen stays
                    // until the assessment reply arrives.
                    mAdapter.notifyDataSetChanged();
                    // Question seqs are just 1..mSize in order, so with 3 questions questionSeq is
                    // "1,2,3", and the answers are joined in the same order.
                    String questionSeq = getQuestionString(mSize);
                    String answerSeq = getAnswerString(mAnswers);
                    mInterface.getRiskLevelAssess(fixIncomeChannel, fundChannel, prdType, questionSeq, answerSeq, new NetCallback<RiskLevelAssessResult>() {
                        @Override
                        public void onResult(RiskLevelAssessResult response) {
                            Intent intent = null;
                            // The app-wide new-procedure flag picks which result screen opens.
                            if (VehicleApp.getInstance().isUserNewProcedure()) {//新流程
                                intent = new Intent(RiskAssessQuizActivity.this, RiskAssessResultActivity.class);
                            } else {
                                intent = new Intent(RiskAssessQuizActivity.this, RiskAssessResultOldActivity.class);
                            }

                            // Empty channel fields are filled with this screen's constants because
                            // the result screens send them on in their assessment-state request.
                            if (response != null && TextUtils.isEmpty(response.getFundChannel())) {
                                response.setFundChannel(RiskAssessQuizActivity.fundChannel);
                            }
                            if (response != null && TextUtils.isEmpty(response.getFixIncomeChannel())) {
                                response.setFixIncomeChannel(RiskAssessQuizActivity.fixIncomeChannel);
                            }
                            intent.putExtra("result", response);
                            intent.putExtra("id", mProductId);
                            launch(intent);
                            // Closing the quiz keeps back navigation from returning to it.
                            finish();
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.tv_previous)
    public void previous(View view) {
        mIndex--;
        setIndicatorWidth(mSize, mIndex);
        // The back view is visible only after an answer and is hidden on question 1, which keeps
        // mIndex at 1 or more.
        if (mIndex > 1) {
            tv_previous.setVisibility(View.VISIBLE);
        } else if (mIndex == 1) {
            tv_previous.setVisibility(View.INVISIBLE);
        }
        // The earlier answer still shows as chosen because its isClick flag was left set.
        RiskLevelQuestionsDto question = mQuestionList.get(mIndex - 1);
        tv_question.setText(question.getQuestionSeq() + "." + question.getQuestionDesc());
        mAnswerListTemp.clear();
        mAnswerListTemp.addAll(question.getAnswers());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called once after the questions load; creates the adapter over mAnswerListTemp filled with
     * question 1's answers.
     */
    private void showData() {
        tv_previous.setVisibility(View.INVISIBLE);

        RiskLevelQuestionsDto question = mQuestionList.get(0);
        tv_question.setText(question.getQuestionSeq() + "." + question.getQuestionDesc());
        mAnswerList = question.getAnswers();
        // Copies the items into a separate list, so later clear() calls on mAnswerListTemp leave
        // the question's own answer list intact.
        mAnswerListTemp.addAll(mAnswerList);
        mAdapter = new AssessQuizAdapter(this, R.layout.risk_assess_quiz_item, mAnswerListTemp);
        lv_answers.setAdapter(mAdapter);
    }

    private void setIndicatorWidth(int size, int index) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_line.getLayoutParams();
        // The division is done first: 1080px and 7 questions give 154px a step, so question 7
        // gives 1078px.
        lp.width = mScreenWidth / size * index;
        ll_line.setLayoutParams(lp);
    }

    private void changeQuestion() {
        // mIndex is the 1-based current question, so this position is the next question.
        RiskLevelQuestionsDto question = mQuestionList.get(mIndex);
        tv_question.setText(question.getQuestionSeq() + "." + question.getQuestionDesc());
        mAnswerListTemp.clear();
        mAnswerListTemp.addAll(question.getAnswers());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the first mSize answers with commas, then cuts the trailing comma.
     */
    private String getAnswerString(String[] answers) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mSize; i++) {
            stringBuffer.append(answers[i]).append(",");
        }
        String string = stringBuffer.toString();
        return string.substring(0, string.length() - 1);
    }

    /**
     * Builds "1,2,...,size"; size 4 gives "1,2,3,4," and then the last comma is cut.
     */
    private String getQuestionString(int size) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 1; i < size + 1; i++) {
            stringBuffer.append("" + i).append(",");
        }
        String string = stringBuffer.toString();
        return string.substring(0, string.length() - 1);
    }

    /**
     * Closes the quiz when the finance list is shown from the home tab, or on event code 9001.
     */
    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        //从首页点击理财tab进入
        if (MessageEvent.MAINACTIVITY_SHOW_FINANCE_LIST == event.code) {
            finish();
        } else if (9001 == event.code) {
            finish();
        }
    }
}
