/*
 * Handles clicks for every button of the sign-up screen, choosing the action by view id. It
 * validates input, swaps step views in the activity's pager and starts the network work:
 * EmailCheckRunnable for Send, a "registUser" SoapCallTask for step two and requestLogin for
 * Start. It reads and writes the activity's package-visible fields directly.
 */
package com.cytaren.ipcam;

import android.view.View;
import android.view.ViewGroup;

import com.cytaren.ipcam.util.AppUtils;
import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_cancel:
			activity.showCancelDialog();
			break;
		case R.id.register_send:// check the email, then have the server send a code
			// The pattern needs word characters optionally joined by "-" or ".", then "@", then a
			// domain of letters or digits joined by "." or "-", and a final dot followed by
			// letters only. For example, "a.b-c@x-y.example.com" matches, while "a@b" fails for
			// lack of that final ".letters" part.
			if (activity.emailEdit
					.getText()
					.toString()
					.matches(
							"^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z]+$")) {
				activity.email = activity.emailEdit.getText().toString();
				new Thread(new EmailCheckRunnable(this)).start();
			} else {
				activity.createDialog(R.string.error_title,
						R.string.register_error_format_email)
						.setNegativeButton(R.string.register_error_btn, null)
						.show();
			}
			break;
		case R.id.register_accept:
			// Flips acceptance and its checkbox image, then re-evaluates whether Next may be
			// enabled.
			if (activity.termsAccepted) {
				activity.termsAccepted = false;
				activity.acceptButton.setBackground(activity.getResources().getDrawable(
						R.drawable.check_box_off));
			} else {
				activity.termsAccepted = true;
				activity.acceptButton.setBackground(activity.getResources().getDrawable(
						R.drawable.check_box_on));
			}
			activity.updateNextButton();
			break;

		case R.id.register_next:// when all elements are satisfied, goto step 2
			Logger.error(activity.TAG, "mCode = "+activity.code);
			// The email is checked again because the field may have changed after Send. The typed
			// code is compared with String.matches against the code stored by handleVerifyCode,
			// and a null code, meaning none has arrived, is rejected.
			if (activity.emailEdit
					.getText()
					.toString()
					.matches(
							"^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z]+$")) {
				if (activity.code != null
						&& activity.verifyCodeEdit.getText().toString()
								.matches(activity.code)) {
					activity.pagerLayout.removeAllViews();
					// Step two is inflated anew on every Next, so initStepTwo must run only after
					// step2View is assigned.
					activity.step2View = activity.inflater.inflate(
							R.layout.register_step2,
							(ViewGroup) activity.findViewById(R.id.step2));

					activity.pagerLayout.addView(activity.step2View);
					activity.initStepTwo();

					activity.stepText.setText(R.string.register_step2);
					activity.stepImage
							.setBackground(activity.getResources().getDrawable(
									R.drawable.step_2));
				} else {
					activity.createDialog(R.string.error_title,
							R.string.register_error_code)
							.setNegativeButton(R.string.register_error_btn,
									null).show();
				}
			} else {
				activity.createDialog(R.string.error_title,
						R.string.register_error_format_email)
						.setNegativeButton(R.string.register_error_btn, null)
						.show();
			}

			break;

		case R.id.register_previous:// when click previous, go back to step 1 view
			// Re-adds the same step1View object, so step-one input, listeners and button states
			// survive the return.
			activity.pagerLayout.removeAllViews();
			activity.pagerLayout.addView(activity.step1View);
			break;

		case R.id.register_next2:// validate the passwords, then register the user
			// Passwords shorter than six characters are rejected first (for example "abc12",
			// length 5); after that, password and confirmation must be equal.
			if (activity.getText(activity.passwordEdit).length() < 6) {
				activity.createDialog(R.string.error_title,
						R.string.register_error_pwd)
						.setNegativeButton(R.string.register_error_btn, null)
						.show();
			} else {
				if (activity.getText(activity.passwordEdit).equals(
						activity.getText(activity.confirmPasswordEdit))) {
					activity.password = activity.passwordEdit.getText().toString();

					UserInfo u2 = new UserInfo();

					u2.setEmail(activity.email);
					u2.setFirstName(activity.firstNameEdit.getText().toString());
					u2.setLastName(activity.lastNameEdit.getText().toString());
					u2.setPassword(activity.passwordEdit.getText().toString());
					u2.setLanguageId(Long.valueOf(AppUtils.getLanguageCode(activity.context)));

					activity.showLoading(activity.resString(R.string.loading_dialog));
					new SoapCallTask(activity).execute(u2, "registUser");

				} else {
					activity.createDialog(R.string.error_title,
							R.string.register_error_confirm)
							.setNegativeButton(R.string.register_error_btn,
									null).show();
				}
			}
			break;

		case R.id.register_start:// log in with the new account
			activity.requestLogin();
			break;
		default:
			break;
		}
	}

}
