/*
 * Shows a centered, long-duration toast whose view is a custom inflated layout carrying the given
 * text. The Toast is built once in the constructor, so setDuration changes only how long that same
 * toast stays when show() runs.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.abilitycorp.cloudcam.R;

public class CustomToast {
	private View v;
	private Toast t;
	private TextView text;

	public CustomToast(Context context,CharSequence t) {  
		v = LayoutInflater.from(context).inflate(R.layout.toast,null);
		text = (TextView)v.findViewById(R.id.toast_email);
		text.setText(t);	        
	 
        this.t = new Toast(context);
        this.t.setGravity(Gravity.CENTER, 0, 0);
        this.t.setDuration(Toast.LENGTH_LONG);
        this.t.setView(v);
	 }
	
	public void show() {
		t.show();
	}
	
	public void setDuration(int duration) {
		t.setDuration(duration);
	}
	
 
}
