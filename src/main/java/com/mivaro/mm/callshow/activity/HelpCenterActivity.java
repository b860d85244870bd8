/*
 * Shows a help screen made of a titled list of five question/answer pairs built from string
 * resources. It has a back button that closes the screen, and its title bar and background are
 * painted in the current skin's accent color. onCreate inflates the layout, wires the views and
 * list in initViews, then themes the screen.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.adapter.QuestionAdapter;
import com.mivaro.mm.callshow.adapter.QuestionItem;
import com.mivaro.mm.callshow.core.skin.SkinTheme;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends SwipeBackActivity implements View.OnClickListener {
	private View titleCommonView;
	private View leftBtn;
	private TextView titleView;
	private ListView questionListView;
	QuestionAdapter questionAdapter;
	/**
	 * Raw list of QuestionItem objects; the adapter is given this same list, so the order of the
	 * adds below is the order shown on screen.
	 */
	private List questions;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        initViews();
        // onSkinApplied paints titleCommonView, so theming has to come after initViews has looked
        // that view up.
        applySkin();
    }
    
    private void initViews() {
    	titleCommonView = findViewById(R.id.title_common_view);
    	leftBtn = findViewById(R.id.left_btn);
    	titleView = (TextView) findViewById(R.id.title_view);
    	questionListView = (ListView) findViewById(R.id.question_answer_listview);
    	
    	titleView.setText("帮助中心");
    	
    	questions = new ArrayList();
    	// Each item receives this activity as context plus a question and an answer string
    	// resource id.
    	questions.add(new QuestionItem(this, R.string.question1, R.string.answer1));
    	questions.add(new QuestionItem(this, R.string.question2, R.string.answer2));
    	questions.add(new QuestionItem(this, R.string.question3, R.string.answer3));
    	questions.add(new QuestionItem(this, R.string.question4, R.string.answer4));
    	questions.add(new QuestionItem(this, R.string.question5, R.string.answer5));
    	
    	questionAdapter = new QuestionAdapter(this, questions);
    	questionListView.setAdapter(questionAdapter);
    	// Row taps go to QuestionItemClickListener, which is handed this activity rather than the
    	// adapter or list.
    	questionListView.setOnItemClickListener(new QuestionItemClickListener(this));
    	
    	leftBtn.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only left_btn is registered with this listener, so every other id falls through to the
		// empty default.
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onSkinApplied() {
		super.onSkinApplied();
		SkinTheme theme = MmengApplication.getInstance().getSkin();
		titleCommonView.setBackgroundColor(theme.accentColor);
		// bg_view is looked up on every skin change instead of being cached in a field like
		// titleCommonView.
		findViewById(R.id.bg_view).setBackgroundColor(theme.accentColor);
	}
}
