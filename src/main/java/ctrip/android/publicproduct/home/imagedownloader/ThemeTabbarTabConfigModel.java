/*
 * One tab's themed appearance: view name, highlight state, text colour and image URL are fixed at
 * construction.
 */
package ctrip.android.publicproduct.home.imagedownloader;

import android.graphics.Bitmap;

public class ThemeTabbarTabConfigModel {
	private String viewName;

	private boolean highLight;

	private String textColor;

	/**
	 * The only mutable field; it stays null until setBitmap is called, typically once the image at
	 * imageUrl has loaded.
	 */
	private Bitmap bitmap;

	private String imageUrl;

	public ThemeTabbarTabConfigModel(String viewName, boolean highLight, String textColor, String imageUrl) {
		this.viewName = viewName;
		this.highLight = highLight;
		this.textColor = textColor;
		this.imageUrl = imageUrl;
	}

	public String getViewName() {
		return viewName;
	}

	public boolean isHighLight() {
		return highLight;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
