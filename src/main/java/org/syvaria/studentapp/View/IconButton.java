/*
 * Groups a layout, a text label and either an icon-font view or an image view into one button that
 * switches between a normal and an active look. Callers set the two colors, optionally with two
 * drawables, then call Active or Reset; the image is swapped only when the image-view constructor
 * was used and drawables were given.
 */
package org.syvaria.studentapp.View;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import privanor.customview.IconText;

public class IconButton {
	private TextView textView;
	private IconText iconView;
	private RelativeLayout layout;
	private int normalColor;
	private int activeColor;
	private boolean isImg;
	private ImageView imageView;
	private Drawable normalRes;
	private Drawable activeRes;

	public RelativeLayout getLayout() {
		return layout;
	}

	public IconButton(RelativeLayout layout, IconText iconView, TextView textView) {
		this.layout = layout;
		this.iconView = iconView;
		this.textView = textView;
	}
	public IconButton(RelativeLayout layout, ImageView imageView, TextView textView) {
		this.layout = layout;
		this.imageView = imageView;
		this.textView = textView;
	}

	/**
	 * Until one of these overloads runs, both colors hold 0, which Android treats as fully
	 * transparent.
	 */
	public void SetButtonColorTheme(int normalColor, int activeColor) {
		this.normalColor = normalColor;
		this.activeColor = activeColor;
	}

	public void SetButtonColorTheme(int normalColor, int activeColor, Drawable resNormal,Drawable resActive) {
		SetButtonColorTheme(normalColor,activeColor);
		this.normalRes = resNormal;
		this.activeRes = resActive;
	}

	public void Active() {
		setColor(activeColor,activeRes);
	}

	public void Reset() {
		setColor(normalColor,normalRes);
	}

	private void setColor(int color,Drawable drawable) {
		setColor(color);
		// Skipped for icon-font buttons and after the two-argument theme, where both drawables
		// stay null, so only the colors change.
		if (imageView != null && drawable != null)
			imageView.setImageDrawable(drawable);
	}

	private void setColor(int color) {
		if (iconView != null)
			iconView.setTextColor(color);
		// textView is used without a null check, so both constructors need a non-null label.
		textView.setTextColor(color);
	}

	public boolean isImg() {
		return isImg;
	}

	public void setImg(boolean img) {
		isImg = img;
	}
}
