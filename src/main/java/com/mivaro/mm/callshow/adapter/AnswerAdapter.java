/*
 * Lays out answer types three to a row. Row position p covers flat indices p*3 to p*3+2, and each
 * of the holder's three slots is either filled from the matching item or made invisible once the
 * list runs out. A filled slot shows a thumbnail, a name, and a state label chosen by comparing
 * the item with the stored current answer type id. It also shows a new badge decided from the
 * item's create time and the application's latest answer type time. Its use button gets a listener
 * that carries the flat index and passes it to the adapter's item listener on click.
 */
package com.mivaro.mm.callshow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.core.model.AnswerType;
import com.mivaro.mm.callshow.util.DateUtils;
import com.mivaro.mm.callshow.imageloader.ImageLoader;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.util.Date;

public class AnswerAdapter extends StyleAdapter {

	public AnswerAdapter(Context c) {
		super(c);
	}

	@Override
	public void bindViewHolder(int position, ViewHolder holder) {
		// The id is read once per row and defaults to "0" when the preference is absent. Each slot
		// compares it with its item's id using equals, so only the exact same string counts as
		// current.
		String answerTypeId = PreferenceUtil.getStringValueWithDefault(context,
				"MmengSP", "current_answer_type_id", "0");
		String latestTime = MmengApplication.getInstance().getLatestAnswerTypeTime();
		// Example: row 2 covers items 6, 7 and 8. With 7 items, only slot one (item 6) is bound,
		// and slots two and three are made invisible.
		int itemPosition = position * 3 + 0;
		int itemPosition1 = position * 3 + 1;
		int itemPosition2 = position * 3 + 2;
		// configure bind one
		if (itemPosition < getItems().size()) {
			holder.oneView.setVisibility(View.VISIBLE);
			AnswerType answerType = (AnswerType) getItem(itemPosition);
			// The image load is skipped when the thumb field is empty. Otherwise the URL from
			// getCanCacheThumbUrl is loaded and center-cropped into the slot.
			if (!TextUtils.isEmpty(answerType.getAnswerThumb())) {
				ImageLoader.with(context)
						.load(answerType.getCanCacheThumbUrl()).centerCrop()
						.into(holder.oneThumb);
			}
			if (answerType.getAnswerName() != null) {
				holder.oneName.setText(answerType.getAnswerName());
			}
			// The current item gets the now-using label and a disabled button, so its listener
			// cannot fire. Every other item gets an enabled button and a downloaded or
			// not-downloaded label, depending on isLocalExist.
			if (answerType.getAnswerId().equals(answerTypeId)) {
				holder.oneDownloadState.setText(R.string.now_using);
				holder.oneUsedButton.setEnabled(false);
			} else {
				if (answerType.isLocalExist()) {
					holder.oneDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.oneDownloadState.setText(R.string.not_downloaded);
				}
				holder.oneUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(answerType
					.getAnswerCreateTime());
			// The badge is hidden first so a recycled holder never keeps one. It is shown only
			// when the create time parses and is after the parsed latest time, or when the latest
			// time does not parse.
			holder.oneNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.oneNew.setVisibility(View.VISIBLE);
				}
			}
			// A fresh listener replaces the one left from the holder's previous row, so a click
			// reports the flat index of the item shown now.
			holder.oneUsedButton
					.setOnClickListener(new AnswerFirstClickListener(this,
							itemPosition));
		} else {
			// INVISIBLE, unlike GONE, keeps the empty slot's space in the row layout.
			holder.oneView.setVisibility(View.INVISIBLE);
		}
		// configure bind two
		if (itemPosition1 < getItems().size()) {
			holder.twoView.setVisibility(View.VISIBLE);
			// Slot two repeats slot one's binding for index position*3+1, with its own views and
			// listener class.
			AnswerType answerType = (AnswerType) getItem(itemPosition1);
			if (!TextUtils.isEmpty(answerType.getAnswerThumb())) {
				ImageLoader.with(context)
						.load(answerType.getCanCacheThumbUrl()).centerCrop()
						.into(holder.twoThumb);
			}
			if (answerType.getAnswerName() != null) {
				holder.twoName.setText(answerType.getAnswerName());
			}
			if (answerType.getAnswerId().equals(answerTypeId)) {
				holder.twoDownloadState.setText(R.string.now_using);
				holder.twoUsedButton.setEnabled(false);
			} else {
				if (answerType.isLocalExist()) {
					holder.twoDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.twoDownloadState.setText(R.string.not_downloaded);
				}
				holder.twoUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(answerType
					.getAnswerCreateTime());
			holder.twoNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.twoNew.setVisibility(View.VISIBLE);
				}
			}
			holder.twoUsedButton
					.setOnClickListener(new AnswerSecondClickListener(this,
							itemPosition1));
		} else {
			holder.twoView.setVisibility(View.INVISIBLE);
		}
		// configure bind thumb three
		if (itemPosition2 < getItems().size()) {
			holder.threeView.setVisibility(View.VISIBLE);
			// Slot three binds index position*3+2 the same way. It is the first slot to go empty
			// when the count is not a multiple of three.
			AnswerType answerType = (AnswerType) getItem(itemPosition2);
			if (!TextUtils.isEmpty(answerType.getAnswerThumb())) {
				ImageLoader.with(context)
						.load(answerType.getCanCacheThumbUrl()).centerCrop()
						.into(holder.threeThumb);
			}
			if (answerType.getAnswerName() != null) {
				holder.threeName.setText(answerType.getAnswerName());
			}
			if (answerType.getAnswerId().equals(answerTypeId)) {
				holder.threeDownloadState.setText(R.string.now_using);
				holder.threeUsedButton.setEnabled(false);
			} else {
				if (answerType.isLocalExist()) {
					holder.threeDownloadState.setText(R.string.has_downloaded);
				} else {
					holder.threeDownloadState.setText(R.string.not_downloaded);
				}
				holder.threeUsedButton.setEnabled(true);
			}
			Date latestDate = DateUtils.parse(latestTime);
			Date createDate = DateUtils.parse(answerType
					.getAnswerCreateTime());
			holder.threeNew.setVisibility(View.GONE);
			if (createDate != null) {
				if (latestDate == null
						|| createDate.after(latestDate)) {
					holder.threeNew.setVisibility(View.VISIBLE);
				}
			}
			holder.threeUsedButton
					.setOnClickListener(new AnswerThirdClickListener(this,
							itemPosition2));
		} else {
			holder.threeView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getCount() {
		if ((super.getCount() % 3) != 0) {
			return super.getCount() / 3 + 1;
		} else {
			return super.getCount() / 3;
		}
	}
}
