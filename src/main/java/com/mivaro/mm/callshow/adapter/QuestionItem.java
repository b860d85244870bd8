/*
 * Holds one question and its answer, both read from string resources at construction, with
 * answerShown false until toggled.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;

/**
 * 帮助中心的一个问题和它的答案，答案默认收起
 */
public class QuestionItem {

    String question;
    String answer;
    boolean answerShown;

    public QuestionItem(Context context, int questionRes, int answerRes) {
        // The strings are read only once, so later configuration changes don't update them.
        question = context.getString(questionRes);
        answer = context.getString(answerRes);
    }

    /**
     * 展开或收起答案
     */
    public void toggleAnswer() {
        answerShown = !answerShown;
    }
}
