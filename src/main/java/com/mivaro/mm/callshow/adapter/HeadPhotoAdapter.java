/*
 * Lays out head photos three to a row, behind a camera tile at flat index 0, in the same way as
 * the background grid. getItem shifts indices down by one and the row count includes the extra
 * tile. Slot states come from the stored current head photo id and the application's latest head
 * photo time. The constructor computes one slot height from the screen width, and each newly
 * created holder gets that height on its three content layouts, so every tile in the grid has the
 * same height.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.model.HeadPhoto;
import com.mivaro.mm.callshow.core.skin.SkinTheme;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.DateUtils;
import com.mivaro.mm.callshow.imageloader.ImageLoader;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.util.Date;

public class HeadPhotoAdapter extends StyleAdapter {
	/**
	 * Width of one of three columns after subtracting two R.dimen.six and two R.dimen.eight sizes.
	 * Inside this class it only feeds itemHeight.
	 */
	private int itemWidth = 0;
	/**
	 * Pixel height given to every slot's content layout; it is 16 pixels more than itemWidth.
	 */
	private int itemHeight = 0;

	public HeadPhotoAdapter(Context c) {
		super(c);
		// Example: with a 1080-pixel screen and, say, six = 12 px and eight = 16 px, the width is
		// (1080 - 24 - 32) / 3 = 341, because integer division drops the remainder. itemHeight
		// then becomes 357.
		itemWidth = (c.getResources().getDisplayMetrics().widthPixels
				- c.getResources().getDimensionPixelSize(R.dimen.six) * 2 - c
				.getResources().getDimensionPixelSize(R.dimen.eight) * 2) / 3;
		itemHeight = itemWidth + 16;
	}

	@Override
	public Object getItem(int i) { // add camera view
		return super.getItem(i - 1);
	}

	@Override
	public void bindViewHolder(int position, ViewHolder holder) {
		String headPhotoID = PreferenceUtil.getStringValueWithDefault(context,
				"MmengSP", "current_head_photo_id", "0");
		String latestTime = MmengApplication.getInstance().getLatestHeadPhotoTime();
		int itemPosition = position * 3 + 0;
		int itemPosition1 = position * 3 + 1;
		int itemPosition2 = position * 3 + 2;
		// configure bind one
		if (itemPosition < getItems().size() + 1) {
			holder.oneView.setVisibility(View.VISIBLE);
			// Only slot one of row 0 can be index 0, so the camera check lives in this slot alone.
			if (itemPosition == 0) {
				// 这里是拍照入口
				SkinTheme theme = MmengApplication.getInstance().getSkin();
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.ic_cemra);
				Bitmap tintBitmap = CallShowHelper.applyColorTint(bitmap,
						theme.accentColor);
				holder.oneSelectPic.setVisibility(View.VISIBLE);
				holder.oneSelectPic.setImageBitmap(tintBitmap);
				// The item view and use button are hidden for the camera tile and re-shown in the
				// other branch, since a recycled holder may last have held either kind.
				holder.oneItemView.setVisibility(View.GONE);
				holder.oneUsedButton.setVisibility(View.INVISIBLE);
				holder.oneSelectPic
						.setOnClickListener(new HeadPhotoCameraClickListener(this));
			} else {
				holder.oneSelectPic.setVisibility(View.GONE);
				holder.oneItemView.setVisibility(View.VISIBLE);
				holder.oneUsedButton.setVisibility(View.VISIBLE);
				HeadPhoto headPhoto = (HeadPhoto) getItem(itemPosition);
				if (!TextUtils.isEmpty(headPhoto.getPhotoThumb())) {
					ImageLoader.with(context)
							.load(headPhoto.getCanCacheThumbUrl()).centerCrop()
							.into(holder.oneThumb);
				}
				if (headPhoto.getPhotoName() != null) {
					holder.oneName.setText(headPhoto.getPhotoName());
				}
				// The stored id defaults to "0". A match shows now-using and disables the button.
				// Other photos get an enabled button and a label from isLocalExist.
				if (headPhoto.getPhotoId().equals(headPhotoID)) {
					holder.oneDownloadState.setText(R.string.now_using);
					holder.oneUsedButton.setEnabled(false);
				} else {
					if (headPhoto.isLocalExist()) {
						holder.oneDownloadState.setText(R.string.has_downloaded);
					} else {
						holder.oneDownloadState
								.setText(R.string.not_downloaded);
					}
					holder.oneUsedButton.setEnabled(true);
				}
				Date latestDate = DateUtils.parse(latestTime);
				Date createDate = DateUtils.parse(headPhoto
						.getPhotoCreateTime());
				// The badge is hidden first so a recycled holder never keeps one. It is shown when
				// the create time parses and is after the parsed latest time, or the latest time
				// does not parse.
				holder.oneNew.setVisibility(View.GONE);
				if (createDate != null) {
					if (latestDate == null
							|| createDate.after(latestDate)) {
						holder.oneNew.setVisibility(View.VISIBLE);
					}
				}
				// The listener keeps the flat index, camera tile included, so handing it back to
				// getItem gives this same photo.
				holder.oneUsedButton
						.setOnClickListener(new HeadPhotoFirstClickListener(this,
								itemPosition));
			}
		} else {
			// INVISIBLE keeps the empty slot's space in the row.
			holder.oneView.setVisibility(View.INVISIBLE);
		}
		// configure bind two
		if (itemPosition1 < getItems().size() + 1) {
			holder.twoView.setVisibility(View.VISIBLE);
			// Slot two never holds the camera tile, so it binds the photo at flat index
			// position*3+1 directly.
			HeadPhoto headPhoto = (HeadPhoto) getItem(itemPosition1);
			if (!TextUtils.isEmpty(headPhoto.getPhotoThumb())) {
				ImageLoader.with(context)
						.load(headPhoto.getCanCacheThumbUrl()).centerCrop()
						.into(holder.twoThumb);
			}
			if (headPhoto.getPhotoName() != null) {
				holder.twoName.setText(headPhoto.getPhotoName());
			}
			if (headPhoto.getPhotoId().equals(headPhotoID)) {
				holder.twoDownloadState.setText(R.string.now_using);
				holder.twoUsedButton.setEnabled(false);
			} else {
				if (headPhoto.isLocalExist()) {
					holder.twoDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.twoDownloadState.setText(R.string.not_downloaded);
				}
				holder.twoUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(headPhoto
					.getPhotoCreateTime());
			holder.twoNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.twoNew.setVisibility(View.VISIBLE);
				}
			}
			holder.twoUsedButton
					.setOnClickListener(new HeadPhotoSecondClickListener(this,
							itemPosition1));
		} else {
			holder.twoView.setVisibility(View.INVISIBLE);
		}
		// configure bind three
		if (itemPosition2 < getItems().size() + 1) {
			holder.threeView.setVisibility(View.VISIBLE);
			// Slot three binds flat index position*3+2 the same way. It is hidden once that index
			// reaches size + 1.
			HeadPhoto headPhoto = (HeadPhoto) getItem(itemPosition2);
			if (!TextUtils.isEmpty(headPhoto.getPhotoThumb())) {
				ImageLoader.with(context)
						.load(headPhoto.getCanCacheThumbUrl()).centerCrop()
						.into(holder.threeThumb);
			}
			if (headPhoto.getPhotoName() != null) {
				holder.threeName.setText(headPhoto.getPhotoName());
			}
			if (headPhoto.getPhotoId().equals(headPhotoID)) {
				holder.threeDownloadState.setText(R.string.now_using);
				holder.threeUsedButton.setEnabled(false);
			} else {
				if (headPhoto.isLocalExist()) {
					holder.threeDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.threeDownloadState.setText(R.string.not_downloaded);
				}
				holder.threeUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(headPhoto
					.getPhotoCreateTime());
			holder.threeNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.threeNew.setVisibility(View.VISIBLE);
				}
			}
			holder.threeUsedButton
					.setOnClickListener(new HeadPhotoThirdClickListener(this,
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

	@Override
	public void onViewHolderCreated(int position, ViewHolder holder) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		holder.oneContentLayout.setLayoutParams(layoutParams);
		holder.twoContentLayout.setLayoutParams(layoutParams);
		holder.threeContentLayout.setLayoutParams(layoutParams);
	}
}
