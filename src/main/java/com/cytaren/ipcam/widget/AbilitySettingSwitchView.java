/*
 * Inflates a switch layout holding an image button and two text labels, and shows the checked
 * state through the button's selected flag and which of the two labels is visible. setChecked
 * updates both visuals together and, only when asked, tells the registered CheckedChangeListener.
 * isChecked reads the state back from the on label's visibility, so label visibility is the only
 * stored checked state. Clicks on the button are routed to a SwitchClickListener built around this
 * view.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

/**
 * 应用的Switch样式，实现SwitchController
 *
 */
public class AbilitySettingSwitchView extends RelativeLayout implements SwitchController {

	private ImageButton switchButton;
	private TextView onLabel, offLabel;
	
	private CheckedChangeListener listener = null;

	public AbilitySettingSwitchView(Context context) {
		super(context);
		initView();
	}

	public AbilitySettingSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AbilitySettingSwitchView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * A null listener is skipped, so setChecked can be called before any listener is registered.
	 */
	private void notifyListener(boolean flag) {
		if (listener != null) {
			listener.onCheckedChanged(flag);
		}
	}
	
	/**
	 * Inflation must run before binding, because bindClickListener uses the switchButton that
	 * inflateViews looks up.
	 */
	private void initView() {
		inflateViews();
		bindClickListener();
	}

	private void inflateViews() {
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below search them.
		inflate(getContext(), R.layout.rl_ability_switch, this);
		switchButton = (ImageButton) this.findViewById(R.id.img_btn_ability_switch);
		onLabel = (TextView) this.findViewById(R.id.tv_ability_switch_on);
		offLabel = (TextView) this.findViewById(R.id.tv_ability_switch_off);
	}
	
	private void bindClickListener() {
		switchButton.setOnClickListener(new SwitchClickListener(this));
	}

	@Override
	public void setOnCheckedChangeListener(CheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setChecked(boolean flag, boolean selfone) {
		switchButton.setSelected(flag);
		if (flag) {
			onLabel.setVisibility(View.VISIBLE);
			offLabel.setVisibility(View.INVISIBLE);
		} else {
			onLabel.setVisibility(View.INVISIBLE);
			offLabel.setVisibility(View.VISIBLE);
		}
		// Passing selfone as false changes the display without any callback, which avoids feedback
		// when the state is set from code.
		if (selfone) {
			notifyListener(flag);
		}
	}

	@Override
	public boolean isChecked() {
		// Before the first setChecked call, the result depends on the initial label visibility in
		// the layout.
		return onLabel.getVisibility() == View.VISIBLE;
	}
}
