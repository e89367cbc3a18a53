/*
 * Clickable span used in the terms sentence. A tap on the terms key opens TermsAndPrivacy, a tap
 * on the privacy key opens it with "page" set to 1 in the extras, and any other URL does nothing.
 */
package com.cytaren.ipcam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cytaren.ipcam.accountinfo.TermsAndPrivacy;
import com.abilitycorp.cloudcam.R;

class TermsClickableSpan extends ClickableSpan {

	private String url;
	private Context context;

	TermsClickableSpan(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		if (url.equals("CLICK_KEY_TERM")) {
			Intent i = new Intent();
			i.setClass(widget.getContext(), TermsAndPrivacy.class);
			widget.getContext().startActivity(i);
		} else if (url.equals("CLICK_KEY_PRIVACY")) {
			Bundle bundle = new Bundle();
			bundle.putInt("page", 1);
			Intent i = new Intent();
			i.putExtras(bundle);
			i.setClass(widget.getContext(), TermsAndPrivacy.class);
			widget.getContext().startActivity(i);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colours are set before the superclass call, which applies linkColor to the text and
		// adds the underline.
		ds.linkColor = context.getResources().getColor(R.color.color_green_62a400);
		ds.bgColor = context.getResources().getColor(android.R.color.transparent);
		super.updateDrawState(ds);
	}

}
