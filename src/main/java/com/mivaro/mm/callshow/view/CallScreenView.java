/*
 * Builds a full-screen call display: a header with photo, name, location and carrier, a row of
 * call buttons at the bottom, and a quote area filling the space between them. The constructors
 * create no views; initView runs buildLayout, which must happen before setPhoneInfo,
 * setNumberLocation, setNumberOperators or startCall, since those write to views it creates.
 * Clicks go through small listener classes that read this view's package-private listener fields
 * at click time, so callbacks may be registered before or after the layout exists. The button row
 * has a ringing state (hang-up, answer) and an in-call state (speaker, hang-up, keyboard).
 */
package com.mivaro.mm.callshow.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.plugin.AutoScrollView;
import com.mivaro.mm.plugin.BarrageView;
import com.mivaro.mm.plugin.CallShowStyle;
import com.mivaro.mm.plugin.CircleImageView;
import com.mivaro.mm.plugin.PhoneInfo;
import com.mivaro.mm.plugin.PhoneUtil;
import com.mivaro.mm.plugin.PluginEventListener;
import com.mivaro.mm.plugin.PluginIDS;
import com.mivaro.mm.plugin.PluginView;
import com.mivaro.mm.plugin.TypeTextView;

import java.io.File;
import java.io.InputStream;
import java.util.Random;

/**
 * 默认来电秀界面
 */
public class CallScreenView extends PluginView {

    private CircleImageView headImage;
    private TextView nameText;
    private TextView locationText;
    private TextView operatorText;
    private LinearLayout keyboardLayout;
    private ImageView keyboardButton;
    private LinearLayout speakerLayout;
    /**
     * Package-private so SpeakerClickListener can refresh its selected state after each toggle.
     */
    ImageView speakerButton;
    private LinearLayout answerLayout;
    private TextView answerText;
    private ImageView answerButton;
    private LinearLayout hangUpLayout;
    private ImageView hangUpButton;
    private TextView hangUpText;
    /**
     * Host callbacks, each null until its setter runs; the click listener classes read them on
     * every click and ignore the click while the field is null.
     */
    PluginEventListener speakerListener;
    PluginEventListener keyboardListener;
    PluginEventListener answerListener;
    PluginEventListener endCallListener;
    /**
     * Quote pool filled in buildLayout; one entry is drawn at random when the style supplies no
     * quote text.
     */
    private String[] famousTexts = null;

    /**
     * Only hands the style and call direction to PluginView; the child views are created later, by
     * initView.
     */
    public CallScreenView(Context context, Resources res, CallShowStyle style, boolean isCallIn) {
        super(context, res, style, isCallIn);
    }

    public CallScreenView(Context context) {
        super(context);
    }

    /**
     * Creates every child view in a fixed order: the header and button row get their ids and are
     * added before the quote area, whose placement rules refer to those ids. Each DIY file path
     * from the style is used only when the file exists; a null style, a null path or a missing
     * file all fall back to bundled resources.
     */
    private void buildLayout(Context context) {

        // Must hold at least one entry, because the random pick further down calls nextInt with
        // this length, and nextInt throws for a length of zero.
        famousTexts = getResources().getStringArray(R.array.famousArray);
        // May be null; every use of it below checks for null first.
        CallShowStyle mmengStyle = getMmengStyle();

        if (mmengStyle != null && mmengStyle.getDiyBgPath() != null) {
            File bgPhoto = new File(mmengStyle.getDiyBgPath());
            if (bgPhoto.exists()) {
                this.setBackgroundDrawable(new BitmapDrawable(getResources(), bgPhoto.getAbsolutePath()));
            } else {
                // Both fallbacks show the same bundled image; they differ only in whether a
                // drawable or a resource id is passed.
                this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_cat));
            }
        } else {
            this.setBackgroundResource(R.drawable.bg_cat);
        }

        LinearLayout topLayout = new LinearLayout(context);
        // The text area below is placed BELOW TOP_VIEW (this header) and ABOVE BOTTOM_VIEW (the
        // button row).
        topLayout.setId(PluginIDS.TOP_VIEW);
        topLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.fifteen), 0, getResources().getDimensionPixelSize(R.dimen.fifteen));
        topLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // Full width, content height, pinned to the top edge of this view.
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        topLayout.setLayoutParams(topLayoutParams);
        addView(topLayout);

        headImage = new CircleImageView(context, getResources());
        headImage.setId(PluginIDS.HEAD_PHOTO_VIEW);
        // Square photo, the ninety dimension on each side.
        LinearLayout.LayoutParams headImageParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.ninety), getResources().getDimensionPixelSize(R.dimen.ninety));

        // Whichever image is chosen here stays until setPhoneInfo receives a contact that has a
        // photo.
        if (mmengStyle != null && mmengStyle.getDiyHeadPhotoPath() != null) {
            File headPhoto = new File(mmengStyle.getDiyHeadPhotoPath());
            if (headPhoto.exists()) {
                headImage.setImageBitmap(BitmapFactory.decodeFile(headPhoto.getAbsolutePath()));
            } else {
                headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.girl_default_photo));
            }
        } else {
            headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.girl_default_photo));
        }

        headImage.setLayoutParams(headImageParams);
        topLayout.addView(headImage);

        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        // The dimension is already converted to pixels, so COMPLEX_UNIT_PX keeps setTextSize from
        // scaling it a second time; all labels here follow the same pattern.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.thirty));
        // Placeholder, replaced by setPhoneInfo with the contact name or the phone number.
        nameText.setText("张三");
        nameText.setGravity(Gravity.CENTER);
        nameText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topLayout.addView(nameText);

        // Centres location and carrier side by side, the carrier offset by the ten dimension; both
        // texts are placeholders until setNumberLocation and setNumberOperators supply values.
        LinearLayout locationLayout = new LinearLayout(context);
        LinearLayout.LayoutParams locationLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        locationLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.fifteen);
        locationLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.fifteen);
        locationLayout.setLayoutParams(locationLayoutParams);
        locationLayout.setOrientation(LinearLayout.HORIZONTAL);
        locationLayout.setGravity(Gravity.CENTER);

        locationText = new TextView(context);
        locationText.setTextColor(Color.WHITE);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.twenty));
        locationText.setText("江苏 南京");
        locationText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        locationLayout.addView(locationText);

        operatorText = new TextView(context);
        operatorText.setTextColor(Color.WHITE);
        operatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.twenty));
        operatorText.setText("中国电信");
        LinearLayout.LayoutParams operatorTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        operatorTextParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.ten);
        operatorText.setLayoutParams(operatorTextParams);
        locationLayout.addView(operatorText);
        topLayout.addView(locationLayout);

        // Four slots follow, left to right speaker, hang-up, keyboard, answer, each width 0 with
        // weight 1, so visible slots split the row equally and GONE slots take no space. On a 1080
        // px row the ringing state shows hang-up and answer at 540 px each; the in-call state
        // shows speaker, hang-up and keyboard at 360 px each.
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setId(PluginIDS.BOTTOM_VIEW);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.fifteen), 0, getResources().getDimensionPixelSize(R.dimen.fifteen));
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        addView(buttonLayout);

        speakerLayout = new LinearLayout(context);
        speakerLayout.setOrientation(LinearLayout.VERTICAL);
        speakerLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams speakerLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        speakerLayoutParams.weight = 1;
        speakerLayout.setLayoutParams(speakerLayoutParams);
        speakerButton = new ImageView(context);
        speakerButton.setImageResource(R.drawable.bg_speaker_btn);
        speakerButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // Starts selected only when speakerphone is already on, so the button matches the audio
        // route before any click; SpeakerClickListener re-reads the same state after each toggle.
        if (PhoneUtil.isSpeakerphoneOn(context)) {
            speakerButton.setSelected(true);
        } else {
            speakerButton.setSelected(false);
        }
        LinearLayout.LayoutParams speakerButtonParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.eighty), getResources().getDimensionPixelSize(R.dimen.eighty));
        speakerButton.setLayoutParams(speakerButtonParams);
        speakerButton.setOnClickListener(new SpeakerClickListener(this, context));
        TextView speakerText = new TextView(context);
        speakerText.setText("扬声器");
        speakerText.setTextColor(Color.WHITE);
        speakerText.setGravity(Gravity.CENTER);
        speakerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sixteen));
        LinearLayout.LayoutParams speakerTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        speakerTextParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ten);
        speakerText.setLayoutParams(speakerTextParams);
        speakerLayout.addView(speakerButton);
        speakerLayout.addView(speakerText);
        // Hidden while ringing; shown by startCall or by the outgoing-call branch at the end of
        // this method.
        speakerLayout.setVisibility(View.GONE);
        buttonLayout.addView(speakerLayout);

        hangUpLayout = new LinearLayout(context);
        hangUpLayout.setOrientation(LinearLayout.VERTICAL);
        hangUpLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hangUpLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        hangUpLayoutParams.weight = 1;
        hangUpLayout.setLayoutParams(hangUpLayoutParams);
        hangUpButton = new ImageView(context);
        hangUpButton.setBackgroundResource(R.drawable.bg_hand_up_btn);
        hangUpButton.setImageResource(R.drawable.ic_hang_up);
        hangUpButton.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams hangUpButtonParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.eighty), getResources().getDimensionPixelSize(R.dimen.eighty));
        hangUpButton.setLayoutParams(hangUpButtonParams);
        // Fires endCallListener when one is set, in both the ringing and the in-call state.
        hangUpButton.setOnClickListener(new HangUpClickListener(this));
        hangUpText = new TextView(context);
        hangUpText.setText("挂断");
        hangUpText.setTextColor(Color.WHITE);
        hangUpText.setGravity(Gravity.CENTER);
        hangUpText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sixteen));
        LinearLayout.LayoutParams hangUpTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hangUpTextParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ten);
        hangUpText.setLayoutParams(hangUpTextParams);
        hangUpLayout.addView(hangUpButton);
        hangUpLayout.addView(hangUpText);
        buttonLayout.addView(hangUpLayout);

        keyboardLayout = new LinearLayout(context);
        keyboardLayout.setOrientation(LinearLayout.VERTICAL);
        keyboardLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams keyboardLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardLayoutParams.weight = 1;
        keyboardLayout.setLayoutParams(keyboardLayoutParams);
        keyboardButton = new ImageView(context);
        keyboardButton.setImageResource(R.drawable.bg_keyboard_btn);
        keyboardButton.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams keyboardButtonParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.eighty), getResources().getDimensionPixelSize(R.dimen.eighty));
        keyboardButton.setLayoutParams(keyboardButtonParams);
        keyboardButton.setOnClickListener(new KeyboardClickListener(this));
        TextView keyboardText = new TextView(context);
        keyboardText.setText("键盘");
        keyboardText.setTextColor(Color.WHITE);
        keyboardText.setGravity(Gravity.CENTER);
        keyboardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sixteen));
        LinearLayout.LayoutParams keyboardTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardTextParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ten);
        keyboardText.setLayoutParams(keyboardTextParams);
        keyboardLayout.addView(keyboardButton);
        keyboardLayout.addView(keyboardText);
        // Hidden while ringing, like the speaker slot.
        keyboardLayout.setVisibility(View.GONE);
        buttonLayout.addView(keyboardLayout);

        answerLayout = new LinearLayout(context);
        answerLayout.setOrientation(LinearLayout.VERTICAL);
        answerLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams answerLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerLayoutParams.weight = 1;
        answerLayout.setLayoutParams(answerLayoutParams);
        answerButton = new ImageView(context);
        answerButton.setBackgroundResource(R.drawable.bg_answer_btn);
        answerButton.setImageResource(R.drawable.ic_answer);
        answerButton.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams answerBtnParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.eighty), getResources().getDimensionPixelSize(R.dimen.eighty));
        answerButton.setLayoutParams(answerBtnParams);
        // Fires answerListener when one is set; the whole slot is removed once the call starts,
        // and for outgoing calls.
        answerButton.setOnClickListener(new AnswerClickListener(this));
        answerText = new TextView(context);
        answerText.setText("接听");
        answerText.setTextColor(Color.WHITE);
        answerText.setGravity(Gravity.CENTER);
        answerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sixteen));
        LinearLayout.LayoutParams answerTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerTextParams.topMargin = getResources().getDimensionPixelSize(R.dimen.ten);
        answerText.setLayoutParams(answerTextParams);
        answerLayout.addView(answerButton);
        answerLayout.addView(answerText);
        buttonLayout.addView(answerLayout);

        // A quote from the style is used as is; otherwise one is drawn from famousTexts, e.g. with
        // five entries nextInt(5) yields an index from 0 to 4.
        String famousText = mmengStyle == null ? null : mmengStyle.getDiyFamousText();
        // Without a style or a type, the plain TextView below is used.
        String famousType = mmengStyle == null ? null : mmengStyle.getDiyFamousType();
        if (famousText == null) {
            Random random = new Random();
            famousText = famousTexts[random.nextInt(famousTexts.length)];
        }
        Logger.logDebug(famousType);
        // Compares the type with the simple class names ignoring case, so "barrageview" and
        // "BARRAGEVIEW" both choose BarrageView; any other string falls through to the plain
        // TextView.
        if (BarrageView.class.getSimpleName().equalsIgnoreCase(famousType)) {
            // Every branch uses the fifteen dimension and white text; only the typing view also
            // sets a row spacing, of the nine dimension.
            BarrageView barrageView = new BarrageView(context, getResources());
            barrageView.setTextSize(getResources().getDimensionPixelSize(R.dimen.fifteen));
            barrageView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams barrageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            barrageParam.addRule(RelativeLayout.BELOW, PluginIDS.TOP_VIEW);
            barrageParam.addRule(RelativeLayout.ABOVE, PluginIDS.BOTTOM_VIEW);
            barrageView.setLayoutParams(barrageParam);
            barrageView.setText(famousText);
            addView(barrageView);
        } else if (TypeTextView.class.getSimpleName().equalsIgnoreCase(famousType)) {
            TypeTextView typeTextView = new TypeTextView(context, getResources());
            typeTextView.setTextSize(getResources().getDimensionPixelSize(R.dimen.fifteen));
            typeTextView.setTextColor(Color.WHITE);
            typeTextView.setRowSpace(getResources().getDimensionPixelSize(R.dimen.nine));
            RelativeLayout.LayoutParams typeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            typeParam.addRule(RelativeLayout.BELOW, PluginIDS.TOP_VIEW);
            typeParam.addRule(RelativeLayout.ABOVE, PluginIDS.BOTTOM_VIEW);
            typeTextView.setLayoutParams(typeParam);
            typeTextView.setText(famousText);
            addView(typeTextView);
        } else if (AutoScrollView.class.getSimpleName().equalsIgnoreCase(famousType)) {
            AutoScrollView scrollText = new AutoScrollView(context);
            scrollText.setTextSize(getResources().getDimensionPixelSize(R.dimen.fifteen));
            scrollText.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams scrollTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollTextParams.addRule(RelativeLayout.BELOW, PluginIDS.TOP_VIEW);
            scrollTextParams.addRule(RelativeLayout.ABOVE, PluginIDS.BOTTOM_VIEW);
            scrollText.setLayoutParams(scrollTextParams);
            scrollText.setText(famousText);
            addView(scrollText);
        } else {
            // Only this branch turns each slash into a line break, e.g. "A/B" shows as two lines;
            // the other widgets receive the text unchanged.
            famousText = famousText.replaceAll("/", "\n");
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fifteen));
            textView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textViewParams.addRule(RelativeLayout.BELOW, PluginIDS.TOP_VIEW);
            textViewParams.addRule(RelativeLayout.ABOVE, PluginIDS.BOTTOM_VIEW);
            textView.setLayoutParams(textViewParams);
            textView.setText(famousText);
            addView(textView);
        }

        // Outgoing calls skip the ringing state and get the same buttons as startCall. The hang-up
        // label is INVISIBLE rather than GONE so it keeps its height, which keeps the hang-up
        // button level with the speaker and keyboard buttons, whose labels stay visible.
        if (!this.isCallIn()) {
            speakerLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            answerLayout.setVisibility(View.GONE);
            hangUpText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The four setters only store the callback; passing null clears it, and later clicks on that
     * button then do nothing.
     */
    @Override
    public void setKeyboardEventListener(PluginEventListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    public void setSpeakerEventListener(PluginEventListener speakListener) {
        this.speakerListener = speakListener;
    }

    @Override
    public void setAnswerEventListener(PluginEventListener answerListener) {
        this.answerListener = answerListener;
    }

    @Override
    public void setEndCallEventListener(PluginEventListener endCallListener) {
        this.endCallListener = endCallListener;
    }

    @Override
    public String getRingFileName() {
        // A fixed file name, the same for every style and call direction.
        return "default_mm_ring.mp3";
    }

    @Override
    public InputStream getRingStream() {
        return null;
    }

    /**
     * Shows the contact name, or the phone number when the name is null. The photo changes only
     * when the contact has one, leaving the DIY or default image otherwise. contactInfo must not
     * be null, and initView must already have run.
     */
    @Override
    public void setPhoneInfo(PhoneInfo contactInfo) {
        if (contactInfo.getContactName() != null) {
            nameText.setText(contactInfo.getContactName());
        } else {
            nameText.setText(contactInfo.getPhoneNum());
        }
        if (contactInfo.getContactPhoto() != null) {
            headImage.setImageBitmap(contactInfo.getContactPhoto());
        }
    }

    /**
     * Switches the row from ringing to in-call: speaker and keyboard appear, the answer slot
     * leaves the layout, and the hang-up label hides but keeps its space. Calling it again leaves
     * the same state.
     */
    @Override
    public void startCall() {
        speakerLayout.setVisibility(View.VISIBLE);
        keyboardLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.GONE);
        hangUpText.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a LayoutTransition in which both appearing slots share one animator scaling X and Y
     * from 0 to 1, and both disappearing slots share one scaling from 1 to 0. Durations come from
     * the transition's default change-appearing and change-disappearing times, and end listeners
     * pin the final scale at exactly 1 or 0.
     */
    private LayoutTransition getBottomTransition() {
        LayoutTransition transition = new LayoutTransition();
        ObjectAnimator scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f))
                .setDuration(transition.getDuration(LayoutTransition.CHANGE_APPEARING));
        scaleUpAnim.addListener(new ScaleUpAnimListener(this));
        ObjectAnimator scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f))
                .setDuration(transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
        scaleDownAnim.addListener(new ScaleDownAnimListener(this));
        transition.setAnimator(LayoutTransition.APPEARING, scaleUpAnim);
        transition.setAnimator(LayoutTransition.DISAPPEARING, scaleDownAnim);
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, scaleUpAnim);
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, scaleDownAnim);
        return transition;
    }

    @Override
    public void setNumberOperators(String operator) {
        // A null operator keeps the current text, which is the placeholder until a value arrives.
        if (operator != null) {
            operatorText.setText(operator);
        }
    }

    @Override
    public void setNumberLocation(String location) {
        // A null location keeps the current text, as for the operator.
        if (location != null) {
            locationText.setText(location);
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        // Decodes a new bitmap of the bundled background on each call, even when a DIY background
        // file is the one being shown.
        return BitmapFactory.decodeResource(getResources(), R.drawable.bg_cat);
    }

    @Override
    public void initView(Context context) {
        // Each call runs buildLayout again, adding another full set of child views and rebinding
        // the fields, so call it once per view.
        buildLayout(context);
    }
}
