/*
 * Display settings of one overlay web view, filled in by the native EOS SDK.
 */
package com.evrivel.mobile.eossdk;

import androidx.annotation.NonNull;

/**
 * Mutable bag of values. equals compares all five fields, which lets
 * EOSOverlayWebView.SetDisplaySettings tell whether new settings change anything.
 */
public final class EOSOverlayWebviewDisplaySettings
{
	/**
	 * Visible by default; the other fields start as false or 0.
	 */
	public boolean bIsVisible = true;
	public boolean bHasCloseButton;
	public boolean bHasDarkenedBackground;
	public boolean bUseSafeArea;
	public int ZIndex;

	@Override
	public boolean equals(Object Other)
	{
		// Also false for null. So the first SetDisplaySettings call, made when AppliedSettings is
		// still null, reports a change.
		if(!(Other instanceof EOSOverlayWebviewDisplaySettings))
		{
			return false;
		}
		EOSOverlayWebviewDisplaySettings Settings = (EOSOverlayWebviewDisplaySettings) Other;
		return bIsVisible == Settings.bIsVisible && bHasCloseButton == Settings.bHasCloseButton
		    && bHasDarkenedBackground == Settings.bHasDarkenedBackground
		    && bUseSafeArea == Settings.bUseSafeArea && ZIndex == Settings.ZIndex;
	}

	@Override
	public int hashCode()
	{
		// Built from the same five fields that equals compares, so equal settings give equal
		// hashes. Changing a field changes the hash.
		return toString().hashCode();
	}

	@NonNull
	@Override
	public String toString()
	{
		// For example {bIsVisible: true, bHasCloseButton: false, bHasDarkenedBackground: false,
		// bUseSafeArea: false, ZIndex: 0}.
		return "{bIsVisible: " + bIsVisible + ", bHasCloseButton: " + bHasCloseButton
		    + ", bHasDarkenedBackground: " + bHasDarkenedBackground + ", bUseSafeArea: " + bUseSafeArea
		    + ", ZIndex: " + ZIndex + "}";
	}
}
