/*
 * Close button in the top right corner of an overlay; a click ends that browser's web view.
 */
package com.evrivel.mobile.eossdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

public final class EOSOverlayClosedButton extends ImageButton
{
	@UiThread
	public EOSOverlayClosedButton(Activity Activity, ViewGroup RootView, EOSOverlayBrowser Browser)
	{
		// Added hidden; nothing shows it until showCloseButton is called.
		super(Activity);
		setImageResource(R.drawable.close_24px);
		// Screen readers announce the icon-only button by this text.
		setContentDescription("Close");
		// GONE rather than INVISIBLE, so the hidden button takes no layout space.
		setVisibility(GONE);
		// Browser.OverlayId is read when the button is clicked, not when it is built.
		setOnClickListener(View -> EOSOverlay.WidgetManager.EndWebview(Browser.OverlayId, -1L));
		// END places the button top right in left-to-right layouts and top left in right-to-left
		// ones. The gravity takes effect only when RootView is a FrameLayout.
		RootView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	@UiThread
	public void showCloseButton()
	{
		setVisibility(VISIBLE);
	}

	@UiThread
	public void destroy()
	{
		((ViewGroup) getParent()).removeView(this);
	}
}
