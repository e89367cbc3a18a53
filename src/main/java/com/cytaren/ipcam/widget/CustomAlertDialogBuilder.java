/*
 * Builds alert dialogs whose title, message and extra views all sit in one inflated custom layout,
 * set as the dialog's view. The standard setTitle and setMessage overloads are redirected into
 * that layout's own text views, so callers using the plain AlertDialog.Builder API still fill the
 * custom layout. At create() or show() the message view is hidden when it holds no text. show()
 * also restyles the positive and negative buttons once the dialog exists.
 */
package com.cytaren.ipcam.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

public class CustomAlertDialogBuilder extends AlertDialog.Builder {
	protected View contentView;
	private TextView titleView;
	private TextView messageView;
    protected AlertDialog dialog;
    
	public CustomAlertDialogBuilder(Context context) {
		// Only the builder gets the themed wrapper context; the layout just below is inflated with
		// the caller's own context.
		super(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog));
		
		contentView = View.inflate(context, R.layout.customdialog,null);
		setView(contentView);
		titleView = (TextView)contentView.findViewById(R.id.dialogTitle);
		// Title and message views are looked up once here, and every setter below writes to them,
		// so the layout needs both ids.
		messageView = (TextView)contentView.findViewById(R.id.dialogtext);
	}
	
	public CustomAlertDialogBuilder addCustomView(View v, Context mContext) {
		// Each call adds another child to the same frame, so repeated calls stack views rather
		// than replace the earlier one.
		FrameLayout customView = (FrameLayout)contentView.findViewById(R.id.customView);
		customView.addView(v);
		return this;
	}
	
	public CustomAlertDialogBuilder addCustomViewNoMargin(View v, Context mContext) {
		FrameLayout customView = (FrameLayout)contentView.findViewById(R.id.customView_noMargin);
		customView.addView(v);
		return this;
	}
	
	public CustomAlertDialogBuilder setMessageText(CharSequence message){
		messageView.setText(message);
		return this;
	}
	
	public CustomAlertDialogBuilder setTitleText(CharSequence title){
		titleView.setText(title);
		return this;
	}
	
	public CustomAlertDialogBuilder setMessageResId(int resId){
		messageView.setText(resId);
		return this;
	}
	
	public CustomAlertDialogBuilder setTitleResId(int resId){
		titleView.setText(resId);
		return this;
	}
	
	public CustomAlertDialogBuilder setMessageTextSize(float size){
		messageView.setTextSize(size);
		return this;
	}
	
	@Override
	public AlertDialog create() {
		// A message that was never set is hidden with GONE, so a title-only dialog leaves no space
		// for it.
		if( messageView.getText().equals(""))
			messageView.setVisibility(View.GONE);
		
		return super.create();
	}
	
	private void styleDialogButtons(AlertDialog dialog) {
	    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
	    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

	    // Set the background color of the buttons
	    negativeButton.setBackgroundColor(Color.WHITE);
	    positiveButton.setBackgroundColor(Color.WHITE);

	    // Set the font
	    Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
	    
	    negativeButton.setTypeface(font);
	    positiveButton.setTypeface(font);
	}
	
	/**
	 * Sends the text to the custom message view instead of the builder's built-in message, and
	 * returns this builder so calls can chain.
	 */
	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		setMessageText(message);
		return this;
	}

	@Override
	public AlertDialog.Builder setMessage(int m) {
		setMessageResId(m);
		return this;
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		setTitleText(title);
		return this;
	}

	@Override
	public AlertDialog.Builder setTitle(int t) {
		setTitleResId(t);
		return this;
	}
	
	@Override
	public AlertDialog show() {
	    // The dialog is shown first because the buttons styled below are read from the live
	    // dialog.
	    dialog = super.show();
	    if( messageView.getText().equals(""))
	        messageView.setVisibility(View.GONE);

	    // Style the buttons
	    styleDialogButtons(dialog);
	    return dialog;
	}

}
