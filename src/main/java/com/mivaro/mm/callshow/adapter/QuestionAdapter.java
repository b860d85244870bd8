/*
 * Fills recycled help-center rows with the question and answer of a QuestionItem, showing the
 * answer only when it is expanded.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mm.callshow.R;

import java.util.List;

/**
 * 帮助中心问题列表的适配器，展开的问题显示答案
 */
public class QuestionAdapter extends BaseListAdapter {

    public QuestionAdapter(Context context, List questions) {
        super(context);
        addItems(questions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.item_list_question, parent, false);
        // Items must be QuestionItem instances, because the raw list given to the constructor is
        // cast here.
        QuestionItem item = (QuestionItem) getItem(position);
        ((TextView) view.findViewById(R.id.question_view)).setText(item.question);
        TextView answerView = (TextView) view.findViewById(R.id.answer_view);
        answerView.setText(item.answer);
        // Set on every call because a recycled row may still carry the visibility of the item it
        // showed last.
        answerView.setVisibility(item.answerShown ? View.VISIBLE : View.GONE);
        return view;
    }
}
