/*
 * Wraps the views of one hardware part row, so callers can set its icon, title, status icon, click
 * handling and detail text without looking the views up again.
 */
package com.belvelor.phonepe.ui.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelor.phonepe.R;

public final class PartItemHolder {
	private ImageView iconView = null;
	private TextView titleView = null;
	private View clickView = null;
	private ImageView statusIconView = null;
	private TextView detailView = null;

	public PartItemHolder(View rootView) {
		this.iconView = (ImageView) rootView.findViewById(R.id.partItemIcon);
		this.titleView = (TextView) rootView.findViewById(R.id.partItemTitle);
		this.clickView = rootView.findViewById(R.id.partMainArea);
		this.statusIconView = (ImageView) rootView.findViewById(R.id.partItemStatus);
		this.detailView = (TextView) rootView.findViewById(R.id.partItemDetail);
		// The detail line stays gone until setDetail is called, which makes it visible.
		this.detailView.setVisibility(View.GONE);
	}

	public final void setIconResource(int resId) {
		this.iconView.setImageResource(resId);
	}

	/**
	 * The listener goes on the main area view only, not on the whole row.
	 */
	public final void setClickListener(View.OnClickListener listener) {
		this.clickView.setOnClickListener(listener);
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
	}

	public final void setStatusIcon(int resId) {
		this.statusIconView.setImageResource(resId);
	}

	public final void setDetail(String detailTitle) {
		this.detailView.setVisibility(View.VISIBLE);
		this.detailView.setText(detailTitle);
	}
}
