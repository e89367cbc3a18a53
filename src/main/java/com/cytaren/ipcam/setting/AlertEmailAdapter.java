/*
 * Feeds a swipeable list of alert email addresses to a list view, taking its rows from an
 * AlertEmailSetting. The row list starts empty, so nothing shows until reloadEmails has run. Each
 * generated row gets a SwipeOpenListener, which records the open row and passes open events and
 * delete taps on to the registered EmailActionCallback. That callback is shared state that may be
 * null, and each place that uses it checks for null first.
 */
package com.cytaren.ipcam.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaren.ipcam.setting.cameraconfig.AlertEmailSetting;
import com.cytaren.ipcam.setting.cameraconfig.ThreeStringHolder;
import com.abilitycorp.cloudcam.R;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

public class AlertEmailAdapter extends BaseSwipeAdapter {
	private Context context;
	/**
	 * Raw list of ThreeStringHolder entries, replaced by whatever getEmailList returns on each
	 * reload.
	 */
	private ArrayList emails = new ArrayList();
	private AlertEmailSetting emailSettings ;
	/**
	 * Position of the row most recently swiped open, set by SwipeOpenListener; it starts at 0, so
	 * closeOpenItem before any swipe targets row 0.
	 */
	int openPosition = 0 ;
	EmailActionCallback callback = null ;
	public AlertEmailAdapter(Context context,AlertEmailSetting p_emailSettings){

		this.context = context;
		emailSettings = p_emailSettings;
	}
	public void clearCallback() {
		callback = null ;
	}
	public void setCallback(EmailActionCallback p_callBack) {
		callback = p_callBack ;
	}
	public void closeOpenItem() {
		this.closeItem(openPosition);
	}
	public void reloadEmails() {
		emails = this.emailSettings.getEmailList() ;
		this.notifyDataSetChanged();
	}
	@Override
	public void fillValues(int position, View convertView) {
		TextView t = (TextView) convertView.findViewById(R.id.tv_camera_setting_alert_email_listview_email);
		// The second string of each holder is the address shown in the row.
		t.setText(((ThreeStringHolder)emails.get(position)).getSecond());
		((SwipeLayout) convertView.findViewById(R.id.swipe)).close();
	}
	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.listview_item_alert_email, null);
		SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe);
		// The listener keeps the position passed in here.
		swipeLayout.addSwipeListener(new SwipeOpenListener(this,position));
		swipeLayout.setOnDoubleClickListener(new NoopDoubleClickListener(this));
		return v;
	}
	@Override
	public int getCount() {
		return emails.size();
	}

	@Override
	public Object getItem(int position) {
		return emails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

}
