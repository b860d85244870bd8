/*
 * Lays out backgrounds three to a row, behind a camera tile at flat index 0. getItem shifts every
 * other index down by one, so flat index 1 is the first background, and the row count includes the
 * extra tile. Background slots are bound from the stored current background id and the
 * application's latest background time. The camera tile gets a tinted icon and hands its clicked
 * view to the adapter's click listener. Each background's use button reports its flat index to the
 * item listener.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.model.MmengBg;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.DateUtils;
import com.mivaro.mm.callshow.imageloader.ImageLoader;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.util.Date;

public class BackgroundAdapter extends StyleAdapter {

	public BackgroundAdapter(Context c) {
		super(c);
	}

	@Override
	public Object getItem(int i) { // add camera view
		// Example: getItem(1) returns list item 0 and getItem(4) returns list item 3.
		// bindViewHolder sends flat index 0 to the camera branch instead of calling this, since it
		// would ask for index -1.
		return super.getItem(i - 1);
	}

	@Override
	public void bindViewHolder(int position, ViewHolder holder) {
		String bgId = PreferenceUtil.getStringValueWithDefault(context,
				"MmengSP", "current_bg_id", "0");
		String latestTime = MmengApplication.getInstance()
				.getLatestBackgroundTime();
		int itemPosition = position * 3 + 0;
		int itemPosition1 = position * 3 + 1;
		int itemPosition2 = position * 3 + 2;
		// configure bind one
		if (itemPosition < getItems().size() + 1) {
			holder.oneView.setVisibility(View.VISIBLE);
			// Only slot one of row 0 can hold flat index 0, so only this slot checks for the
			// camera tile.
			if (itemPosition == 0) {
				// 这里是拍照入口
				SkinTheme theme = MmengApplication.getInstance().getSkin();
				// The camera icon is decoded and tinted with the current skin's accent color each
				// time row 0 is bound.
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.ic_cemra);
				Bitmap tintBitmap = CallShowHelper.applyColorTint(bitmap,
						theme.accentColor);
				holder.oneSelectPic.setVisibility(View.VISIBLE);
				holder.oneSelectPic.setImageBitmap(tintBitmap);
				// The item view and use button are hidden here and shown again in the other
				// branch, because a recycled holder may last have shown either kind of content.
				holder.oneItemView.setVisibility(View.GONE);
				holder.oneUsedButton.setVisibility(View.INVISIBLE);
				holder.oneSelectPic
						.setOnClickListener(new BackgroundCameraClickListener(this));
			} else {
				holder.oneSelectPic.setVisibility(View.GONE);
				holder.oneItemView.setVisibility(View.VISIBLE);
				holder.oneUsedButton.setVisibility(View.VISIBLE);
				MmengBg bgType = (MmengBg) getItem(itemPosition);
				if (!TextUtils.isEmpty(bgType.getBgThumb())) {
					ImageLoader.with(context)
							.load(bgType.getCanCacheThumbUrl()).centerCrop()
							.into(holder.oneThumb);
				}
				if (bgType.getBgName() != null) {
					holder.oneName.setText(bgType.getBgName());
				}
				// A matching id marks the current background, with now-using text and a disabled
				// button. The id defaults to "0" when the preference is absent.
				if (bgType.getBgId().equals(bgId)) {
					holder.oneDownloadState.setText(R.string.now_using);
					holder.oneUsedButton.setEnabled(false);
				} else {
					if (bgType.isLocalExist()) {
						holder.oneDownloadState.setText(R.string.has_downloaded);
					} else {
						holder.oneDownloadState
								.setText(R.string.not_downloaded);
					}
					holder.oneUsedButton.setEnabled(true);
				}
				Date latestDate = DateUtils.parse(latestTime);
				Date createDate = DateUtils.parse(bgType.getBgCreatetime());
				holder.oneNew.setVisibility(View.GONE);
				if (createDate != null) {
					if (latestDate == null
							|| createDate.after(latestDate)) {
						holder.oneNew.setVisibility(View.VISIBLE);
					}
				}
				// The listener keeps the flat index, which counts the camera tile. Passing it back
				// to getItem yields the same background, for example index 3 gives list item 2.
				holder.oneUsedButton
						.setOnClickListener(new BackgroundFirstClickListener(this,
								itemPosition));
			}
		} else {
			// INVISIBLE keeps the empty slot's space in the row.
			holder.oneView.setVisibility(View.INVISIBLE);
		}
		// configure bind two
		if (itemPosition1 < getItems().size() + 1) {
			holder.twoView.setVisibility(View.VISIBLE);
			// Slot two never holds the camera tile, so it binds the background at flat index
			// position*3+1 directly.
			MmengBg bgType = (MmengBg) getItem(itemPosition1);
			if (!TextUtils.isEmpty(bgType.getBgThumb())) {
				ImageLoader.with(context)
						.load(bgType.getCanCacheThumbUrl()).centerCrop()
						.into(holder.twoThumb);
			}
			if (bgType.getBgName() != null) {
				holder.twoName.setText(bgType.getBgName());
			}
			if (bgType.getBgId().equals(bgId)) {
				holder.twoDownloadState.setText(R.string.now_using);
				holder.twoUsedButton.setEnabled(false);
			} else {
				if (bgType.isLocalExist()) {
					holder.twoDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.twoDownloadState.setText(R.string.not_downloaded);
				}
				holder.twoUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(bgType.getBgCreatetime());
			holder.twoNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.twoNew.setVisibility(View.VISIBLE);
				}
			}
			holder.twoUsedButton
					.setOnClickListener(new BackgroundSecondClickListener(this,
							itemPosition1));
		} else {
			holder.twoView.setVisibility(View.INVISIBLE);
		}
		// configure bind three
		if (itemPosition2 < getItems().size() + 1) {
			holder.threeView.setVisibility(View.VISIBLE);
			// Slot three binds flat index position*3+2 the same way. It is hidden when that index
			// reaches size + 1.
			MmengBg bgType = (MmengBg) getItem(itemPosition2);
			if (!TextUtils.isEmpty(bgType.getBgThumb())) {
				ImageLoader.with(context)
						.load(bgType.getCanCacheThumbUrl()).centerCrop()
						.into(holder.threeThumb);
			}
			if (bgType.getBgName() != null) {
				holder.threeName.setText(bgType.getBgName());
			}
			if (bgType.getBgId().equals(bgId)) {
				holder.threeDownloadState.setText(R.string.now_using);
				holder.threeUsedButton.setEnabled(false);
			} else {
				if (bgType.isLocalExist()) {
					holder.threeDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.threeDownloadState.setText(R.string.not_downloaded);
				}
				holder.threeUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(bgType.getBgCreatetime());
			holder.threeNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.threeNew.setVisibility(View.VISIBLE);
				}
			}
			holder.threeUsedButton
					.setOnClickListener(new BackgroundThirdClickListener(this,
							itemPosition2));
		} else {
			holder.threeView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getCount() { // add camera view
		if (((super.getCount() + 1) % 3) != 0) {
			return (super.getCount() + 1) / 3 + 1;
		} else {
			return (super.getCount() + 1) / 3;
		}
	}

}
