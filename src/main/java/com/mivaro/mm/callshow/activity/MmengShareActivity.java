/*
 * Offers a share screen showing a thumbnail of the selected call style and a row of share targets.
 * Each target passes the same title, the share_text string and shareUrl to ShareUtils.share with a
 * ShareSDK platform name. initViews takes the thumbnail from the image cache by the stored style
 * id, falls back to a bundled default, then starts LoadStyleTask. A "more" entry opens a dialog of
 * four extra targets, and choosing one shares and then dismisses that dialog. Leaving through back
 * or the left button plays a fade-in/slide-out-bottom transition.
 */
package com.mivaro.mm.callshow.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.imageloader.ImageLoader;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.util.ShareUtils;
import com.mivaro.mm.callshow.util.dialog.CommonDialog;

public class MmengShareActivity extends MmengActivity implements View.OnClickListener {
	private ImageView leftBtn;
	private TextView titleView;
	private ImageView styleThumbView;
	private View wechatShareView;
	private View wechatMomentsShareView;
	private View sinaShareView;
	private View qqZoneShareView;
	private View qqShareView;
	private View moreShareView;
	/**
	 * Null until the "more" entry is first tapped; each tap replaces it with a newly built dialog.
	 */
	private CommonDialog moreShareDialog;
	private View backgroundView;
	
	/**
	 * Passed unchanged as the link argument of every share call below.
	 */
	String shareUrl;
	
	/**
	 * styleBitmap and styleId describe the same thumbnail: either a cached style with its id, or
	 * the bundled default with id "0".
	 */
	Bitmap styleBitmap;
	String styleId;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.activity_share);
	    
	    initViews();
		// onSkinApplied uses backgroundView, so this must run after initViews has assigned it.
		applySkin();
    }
	
	@Override
	public void onSkinApplied() {
		super.onSkinApplied();
		SkinTheme theme = MmengApplication.getInstance().getSkin();
		backgroundView.setBackgroundColor(theme.accentColor);
	}
	
	private void initViews() {
		backgroundView = findViewById(R.id.backgroud_view);
		leftBtn = (ImageView) findViewById(R.id.left_btn);
		leftBtn.setImageResource(R.drawable.ic_close);

		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText(R.string.share_activity_title);
		
		styleThumbView = (ImageView) findViewById(R.id.style_thum_view);
		// Reads current_style_id from the "MmengSP" preferences; the default "0" means no style
		// has been chosen.
		String currentStyleId = PreferenceUtil.getStringValueWithDefault(this, "MmengSP", 
				"current_style_id", "0");
		
		if(currentStyleId != null && !currentStyleId.equals("0")) {
			// Example: a stored id "12" gives the cache key "12style"; if the cache has no bitmap
			// for it, styleBitmap stays null and the default branch below runs.
			String cacheKey = currentStyleId + "style";
			
			styleBitmap = ImageLoader.with(this).getCachedBitmap(cacheKey);
			if(styleBitmap != null) {
				styleId = currentStyleId;
				styleThumbView.setImageBitmap(styleBitmap);
			}
		}
		
		// Reached both when no style is chosen and when the cache misses, so the thumbnail view
		// gets an image either way.
		if(styleBitmap == null) {
			styleId = "0";
			styleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_default_style_thumb);
			styleThumbView.setImageBitmap(styleBitmap);
		}
		
		// Started only after styleId and styleBitmap are settled, with this activity passed to the
		// task.
		LoadStyleTask loadStyleTask = new LoadStyleTask(this);
		loadStyleTask.execute();
		
		wechatShareView = findViewById(R.id.wechat_share_view);
		wechatMomentsShareView = findViewById(R.id.wechat_comment_share_view);
		sinaShareView = findViewById(R.id.sina_share_view);
		qqZoneShareView = findViewById(R.id.qqspace_share_view);
		qqShareView = findViewById(R.id.qq_share_view);
		moreShareView = findViewById(R.id.more_share_view);
		
		// All six entries share the single onClick below, which dispatches on the view id.
		leftBtn.setOnClickListener(this);
		wechatShareView.setOnClickListener(this);
		wechatMomentsShareView.setOnClickListener(this);
		sinaShareView.setOnClickListener(this);
		qqZoneShareView.setOnClickListener(this);
		qqShareView.setOnClickListener(this);
		moreShareView.setOnClickListener(this);
	}
	
	private void showMoreShareDialog() {
		// The dialog content is inflated fresh with no parent on every call, so its four listeners
		// must be attached again each time.
		View moreShareView = LayoutInflater.from(this).inflate(R.layout.more_share, null);
		View renrenShareView = moreShareView.findViewById(R.id.renren_share_view);
		View doubanShareView = moreShareView.findViewById(R.id.douban_share_view);
		View emailShareView = moreShareView.findViewById(R.id.email_share_view);
		View messageShareView = moreShareView.findViewById(R.id.message_share_view);
		
		renrenShareView.setOnClickListener(this);
		doubanShareView.setOnClickListener(this);
		emailShareView.setOnClickListener(this);
		messageShareView.setOnClickListener(this);
		
		// The dialog's title comes from R.string.select_skin.
		moreShareDialog = DialogFactory.createViewDialog(this, R.string.select_skin, moreShareView);
		moreShareDialog.show();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition is set after super.onBackPressed starts closing the activity, matching
		// the left button's exit animation.
		overridePendingTransition(R.anim.activity_alpha_in, R.anim.slide_out_bottom);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The share text is loaded on every click, including the close and "more" entries that do
		// not use it.
		String text = getResources().getString(R.string.share_text);
		switch (viewId) {
		case R.id.wechat_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, Wechat.NAME);
			break;
		case R.id.wechat_comment_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, WechatMoments.NAME);
			break;
		case R.id.sina_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, SinaWeibo.NAME);
			break;
		case R.id.qqspace_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, QZone.NAME);
			break;
		case R.id.qq_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, QQ.NAME);
			break;
		case R.id.more_share_view:
			showMoreShareDialog();
			break;
		case R.id.renren_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, Renren.NAME);
			// These four ids exist only inside the dialog's layout, so the dialog has normally
			// been created; the null check still guards the dismiss.
			if(moreShareDialog != null) {
				moreShareDialog.dismiss();
			}
			break;
		case R.id.douban_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, Douban.NAME);
			if(moreShareDialog != null) {
				moreShareDialog.dismiss();
			}
			break;
		case R.id.email_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, Email.NAME);
			if(moreShareDialog != null) {
				moreShareDialog.dismiss();
			}
			break;
		case R.id.message_share_view:
			ShareUtils.share(this, "萌萌来电秀", text, shareUrl, ShortMessage.NAME);
			if(moreShareDialog != null) {
				moreShareDialog.dismiss();
			}
			break;
		case R.id.left_btn:
			finish();
			// Same exit transition as onBackPressed, so both ways out animate alike.
			overridePendingTransition(R.anim.activity_alpha_in, R.anim.slide_out_bottom);
			break;

		default:
			break;
		}
	}
}
