package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK banner size (an ad service, not rebuilt).
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
