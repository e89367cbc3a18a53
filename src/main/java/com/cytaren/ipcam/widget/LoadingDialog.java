/*
 * Provides a centered progress dialog built through the static create(), which also stores it as
 * the current dialog. The title and text setters act on that stored dialog, not on the instance
 * they are called on, so create() must run first. Each setter shows its text view with the given
 * string, or hides it when the string is null or empty. Both return the current dialog so calls
 * can chain.
 */
package com.cytaren.ipcam.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

public class LoadingDialog extends Dialog {
	private static  LoadingDialog currentDialog = null;
	private Context context = null;
	
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		currentDialog = new LoadingDialog(context,R.style.CustomProgressDialog);
		currentDialog.setContentView(R.layout.customprogressdialog);
		currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		return currentDialog;
	}
	
	public LoadingDialog setLoadingTitle(String titem) {
		TextView view = (TextView) currentDialog.findViewById(R.id.id_tv_loadingtitle);
		if (view != null) {
			if (titem != null && !titem.equals("")) {
				view.setText(titem);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		
		return currentDialog;
	}
	
	public LoadingDialog setLoadingText(String text) {
		TextView view = (TextView) currentDialog.findViewById(R.id.loadtext);
		if (view != null) {
			if (text != null && !text.equals("")) {
				view.setText(text);
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		
		return currentDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (currentDialog == null) {
			return;
		}
	}
}
