/*
 * Lets the user edit a multi-line text kept under "current_famous_text" in the "MmengSP"
 * preferences, where line breaks are stored as "/" and turned back into breaks on load. initViews
 * loads the text and puts the cursor at its end. onPostCreate asks for the soft keyboard 500 ms
 * later. Saving either removes the key, when the text is empty, or writes the encoded text, then
 * returns RESULT_OK. Every exit hides the keyboard and plays the same fade-in and slide-out-bottom
 * transition.
 */
package com.mivaro.mm.callshow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.PreferenceUtil;

public class EditFamousActivity extends MmengActivity implements
        View.OnClickListener {

    private View titleBar;
    private ImageView leftButton;
    private TextView titleText;
    private View rightView;
    EditText famousEditText;

    private void scheduleShowKeyboard() {
        // The Handler is created on the calling thread, which is the main thread when this is
        // called from onPostCreate, so ShowKeyboardRunnable runs there after 500 ms.
        new Handler().postDelayed(new ShowKeyboardRunnable(this), 500);
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_common_view);
        leftButton = (ImageView) findViewById(R.id.left_btn);
        leftButton.setImageResource(R.drawable.ic_close);
        titleText = (TextView) findViewById(R.id.title_view);
        famousEditText = (EditText) findViewById(R.id.edit_famous_view);
        rightView = findViewById(R.id.right_view);
        rightView.setVisibility(View.VISIBLE);

        titleText.setText("编辑文字");
        leftButton.setOnClickListener(this);
        rightView.setOnClickListener(this);

        String famousText = PreferenceUtil.getStringValue(this,
                "MmengSP", "current_famous_text");
        if (!TextUtils.isEmpty(famousText)) {
            // The stored form cannot tell a typed "/" from a line break. Text typed as "a/b" is
            // saved unchanged and comes back as two lines, "a" and "b".
            famousText = famousText.replaceAll("/", "\n");
            famousEditText.setText(famousText);
            // Moves the cursor to the end of the loaded text so that typing continues it.
            famousEditText.setSelection(famousEditText.length());
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports itself active.
        // Otherwise the call is skipped.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(famousEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onSkinApplied() {
        super.onSkinApplied();

        SkinTheme skin = MmengApplication.getInstance().getSkin();
        titleBar.setBackgroundColor(skin.accentColor);
    }

    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super.onBackPressed, so this transition replaces the default one for the
        // back-key exit.
        overridePendingTransition(R.anim.activity_alpha_in,
                R.anim.slide_out_bottom);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            hideKeyboard();
            finish();
            overridePendingTransition(R.anim.activity_alpha_in,
                    R.anim.slide_out_bottom);
        } else if (v.getId() == R.id.right_view) {
            hideKeyboard();
            String famousText = famousEditText.getText().toString();
            // Empty text removes the key instead of saving "", so the TextUtils.isEmpty check in
            // initViews finds nothing on the next open.
            if (TextUtils.isEmpty(famousText)) {
                PreferenceUtil.clearStringValue(this, "MmengSP",
                        "current_famous_text");
            } else {
                famousText = famousText.replaceAll("\n", "/");
                PreferenceUtil.putStringValue(this, "MmengSP",
                        "current_famous_text", famousText);
            }
            // RESULT_OK is returned whether the text was saved or cleared. Only the close button
            // finishes without a result.
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(R.anim.activity_alpha_in,
                    R.anim.slide_out_bottom);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_famous);
        initViews();
        applySkin();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        scheduleShowKeyboard();
    }

    protected void onStop() {
        // Hides the keyboard on every stop, which also covers leaving the screen by means other
        // than the two buttons.
        hideKeyboard();
        super.onStop();
    }

}
