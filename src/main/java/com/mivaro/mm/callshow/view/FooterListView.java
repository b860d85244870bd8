/*
 * Adds a footer image to a list showing a no-content picture tinted with the current skin's accent
 * colour. The footer is built in every constructor, and setNoContentVisible only toggles the
 * image's visibility.
 */
package com.mivaro.mm.callshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.CallShowHelper;

public class FooterListView extends ListView {

	private ImageView footerImage;
	
	public FooterListView(Context context) {
		super(context);
		initFooter(context);
	}

	public FooterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public FooterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}
	
	private void initFooter(Context context)
	{
        // Inflated without a parent; adding the footer here puts it in place before any setAdapter
        // call, which older platform versions require.
        View footerView = LayoutInflater.from(context).inflate(R.layout.refresh_foot_view, null);
        footerImage = (ImageView)footerView.findViewById(R.id.nocontent_tip_view);
        loadNoContentImage();
        
        addFooterView(footerView);
        setFooterDividersEnabled(false);
	}

	/**
	 * Decodes a fresh bitmap each call, so calling it again re-tints the picture with the skin's
	 * current accent colour.
	 */
	public void loadNoContentImage() {
        SkinTheme s = MmengApplication.getInstance().getSkin();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.pic_no_content);
        bmp = CallShowHelper.applyColorTint(bmp, s.accentColor);
        footerImage.setImageBitmap(bmp);
    }
	
	public void setNoContentVisible(int visible)
	{
		footerImage.setVisibility(visible);
		
	}
}
