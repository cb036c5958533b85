/*
 * Adds a grey banner, id 99, across the layout's top; Show and Hide toggle it, and the timer flag
 * and ad ids are only stored.
 */
package com.taltator.backgammon;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for the ad service, which is not rebuilt here: a plain grey banner placeholder at the
 * top of the layout that only records which ad provider is asked for and whether its timer runs.
 */
public class AdKit {
	public static final int AD_LAYOUT_ID = 99;

	public static String deviceId = "";
	public static String deviceManufacturer = "";
	public static String deviceModel = "";
	public static String localeLanguage = Locale.getDefault().getLanguage();
	public static String localeCountry = Locale.getDefault().getCountry();

	TextView banner;
	boolean timerRunning = false;
	int currentAd, preferredAd;

	public AdKit(Activity activity, RelativeLayout layout) {
		banner = new TextView(activity);
		banner.setId(AD_LAYOUT_ID);
		banner.setBackgroundColor(Color.GRAY);
		banner.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(banner, params);
	}

	public void Show() {
		banner.setVisibility(View.VISIBLE);
	}

	public void Hide() {
		banner.setVisibility(View.GONE);
	}

	public void startAdTimer() {
		timerRunning = true;
	}

	public void stopAdTimer() {
		timerRunning = false;
	}

	public void showDefaultView() {
		banner.setText("Ad");
	}

	public void setCurrentAd(int id) {
		currentAd = id;
	}

	public void setPreferredAd(int id) {
		preferredAd = id;
	}
}
