/*
 * Lets the user choose one of three display styles for a stored text (TypeTextView, BarrageView,
 * AutoScrollView) and opens an editor for that text. The chosen style is saved in the "MmengSP"
 * preferences under "current_famous_type" as the style view's simple class name. updateStateLabels
 * reads that value back and marks at most one sample as in use. The text itself is kept under
 * "current_famous_text" with "/" between lines, and initViews and refreshEditText both turn each
 * "/" into a line break for display. onDefaultStyleChanged re-reads both preferences, and skin
 * changes recolor the accent views.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.BaseFragment;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.plugin.AutoScrollView;
import com.mivaro.mm.plugin.BarrageView;
import com.mivaro.mm.plugin.TypeTextView;

public class FamousTextFragment extends BaseFragment implements View.OnClickListener {
    private View typeInContainer;// 键盘键入的监听
    private View barrageContainer;// 弹幕的监听view
    private View autoScrollContainer;// 歌词滚动的监听
    private AutoScrollView autoScrollTypeView;// 歌词滚动
    private BarrageView barrageView;// 弹幕
    private TypeTextView typeInView;// 键盘键入

    private TextView textFamousType;// 名言文字
    private TextView editView; // 编辑

    private View lineOne; // 线
    private View lineTwo; // 线
    /**
     * Shows the stored text, and clicking it opens the editor.
     */
    private TextView editFamousTextView;

    private TextView typeInStateView;// label 正在使用
    private TextView barrageStateView;// label 正在使用
    private TextView autoScrollStateView;// label 正在使用

    /**
     * Touches views that initViews looks up, so it must not run before onCreateView has built
     * them.
     */
    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        SkinTheme skinTheme = MmengApplication.getInstance().getSkin();
        textFamousType.setTextColor(skinTheme.accentColor);
        editView.setTextColor(skinTheme.accentColor);
        lineOne.setBackgroundColor(skinTheme.accentColor);
        lineTwo.setBackgroundColor(skinTheme.accentColor);
    }

    private void initViews(View view) {
        // One pixel size from the dimension resource is applied to all three sample views.
        int fontSize = getResources().getDimensionPixelSize(R.dimen.fifteen);

        typeInContainer = view.findViewById(R.id.typein_view);
        barrageContainer = view.findViewById(R.id.barrage_view);
        autoScrollContainer = view.findViewById(R.id.autoscroll_view);

        textFamousType = (TextView) view.findViewById(R.id.text_famous_type_view);
        editView = (TextView) view.findViewById(R.id.edit_view);

        autoScrollTypeView = (AutoScrollView) view.findViewById(R.id.autoscroll_type_type);
        autoScrollStateView = (TextView) view.findViewById(R.id.famous_autoscroll_state_view);// 滚动label

        typeInView = (TypeTextView) view.findViewById(R.id.famous_typein_type);
        typeInStateView = (TextView) view.findViewById(R.id.style_typein_state_view);// 键盘label

        barrageView = (BarrageView) view.findViewById(R.id.famous_barrage_type);
        barrageStateView = (TextView) view.findViewById(R.id.famous_barrage_state_view);// 弹幕label

        autoScrollTypeView.setTextColor(getResources().getColor(R.color.mm_white));
        barrageView.setTextColor(getResources().getColor(R.color.mm_white));
        barrageView.setTextSize(fontSize);
        typeInView.setTextColor(getResources().getColor(R.color.mm_white));
        typeInView.setTextSize(fontSize);
        autoScrollTypeView.setTextSize(fontSize);
        autoScrollTypeView.setTextColor(getResources().getColor(R.color.mm_white));

        // Fixed sample strings give each style a preview even when no text has been saved.
        autoScrollTypeView.setText(getResources().getString(R.string.autoscroll_famous_sample_text));
        barrageView.setText(getResources().getString(R.string.barrar_famous_sample_text));
        typeInView.setText(getResources().getString(R.string.type_famous_sample_text));

        lineOne = view.findViewById(R.id.line_one);
        lineTwo = view.findViewById(R.id.line_two);
        editFamousTextView = (TextView) view.findViewById(R.id.edit_famous_text_view);
        editFamousTextView.setOnClickListener(this);

        typeInContainer.setOnClickListener(this);
        barrageContainer.setOnClickListener(this);
        autoScrollContainer.setOnClickListener(this);

        // Must come after the three label views are looked up above, since it writes to all of
        // them.
        updateStateLabels();

        // On a null or empty value the layout's default text stays, whereas refreshEditText shows
        // the tip string instead. Example: "first/second" is displayed as two lines, "first" and
        // "second".
        String famousText = PreferenceUtil.getStringValue(getActivity(), "MmengSP", "current_famous_text");
        if (!TextUtils.isEmpty(famousText)) {
            famousText = famousText.replaceAll("/", "\n");
            editFamousTextView.setText(famousText);
        }
    }

    /**
     * Falls back to TypeTextView's simple name when nothing is stored, so the typed-in label then
     * shows as in use. All three labels are cleared first so an earlier choice never stays marked.
     * A stored name that matches none of the three leaves all of them blank.
     */
    private void updateStateLabels() {
        String currentType = PreferenceUtil.getStringValueWithDefault(getActivity(), "MmengSP",
                "current_famous_type", TypeTextView.class.getSimpleName());
        typeInStateView.setText("");
        barrageStateView.setText("");
        autoScrollStateView.setText("");
        if (currentType.equals(TypeTextView.class.getSimpleName())) {
            typeInStateView.setText("正在使用");
        } else if (currentType.equals(BarrageView.class.getSimpleName())) {
            barrageStateView.setText("正在使用");
        } else if (currentType.equals(AutoScrollView.class.getSimpleName())) {
            autoScrollStateView.setText("正在使用");
        }
    }

    /**
     * Re-reads both preferences so the labels and the text match what is saved after the default
     * style changes.
     */
    @Override
    public void onDefaultStyleChanged() {
        super.onDefaultStyleChanged();
        updateStateLabels();
        refreshEditText();
    }

    /**
     * Unlike initViews, an empty value puts the tip string back, replacing any text shown before.
     */
    public void refreshEditText() {
        String famousText = PreferenceUtil.getStringValue(getActivity(), "MmengSP", "current_famous_text");
        if (TextUtils.isEmpty(famousText)) {
            editFamousTextView.setText(R.string.edit_famous_text_tip);
        } else {
            famousText = famousText.replaceAll("/", "\n");
            editFamousTextView.setText(famousText);
        }
    }

    /**
     * Page timing starts here and ends in onDestroy under the same page name, so the two calls
     * stay paired.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatService.onPageStart(getActivity(), "DIY文字");
    }

    @Override
    public void onClick(View v) {
        // Each style case saves the class's simple name, exactly what updateStateLabels compares
        // against, then refreshes the labels and logs a statistics event.
        switch (v.getId()) {
        case R.id.typein_view:// 键盘键入
            PreferenceUtil.putStringValue(getActivity(), "MmengSP", "current_famous_type",
                    TypeTextView.class.getSimpleName());
            showToast("已切换为键盘键入");
            updateStateLabels();
            StatService.onEvent(getActivity(), "TypeInTextFamos", "键盘键入");
            break;
        case R.id.barrage_view:// 弹幕
            PreferenceUtil.putStringValue(getActivity(), "MmengSP", "current_famous_type",
                    BarrageView.class.getSimpleName());
            showToast("已切换为弹幕");
            updateStateLabels();
            StatService.onEvent(getActivity(), "BarrageTextFamous", "弹幕");
            break;
        case R.id.autoscroll_view:// 歌词滚动
            PreferenceUtil.putStringValue(getActivity(), "MmengSP", "current_famous_type",
                    AutoScrollView.class.getSimpleName());
            showToast("已切换为歌词滚动");
            updateStateLabels();
            StatService.onEvent(getActivity(), "AutoScrollTextFamous", "歌词滚动");
            break;
        case R.id.edit_famous_text_view:// 编辑文字
        {
            StatService.onEvent(getActivity(), "EditFamous", "编辑文字");
            Intent intent = new Intent(getActivity(), EditFamousActivity.class);
            // Started from the parent fragment, so the result with request code 106 is delivered
            // to the parent's onActivityResult, not this fragment's.
            getParentFragment().startActivityForResult(intent, 106);
        }
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent container; onSkinChanged runs after initViews because it needs
        // the views found there.
        View view = inflater.inflate(R.layout.fragment_famous_type, null);
        initViews(view);
        onSkinChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        StatService.onPageEnd(getActivity(), "DIY文字");
        super.onDestroy();
    }
}
