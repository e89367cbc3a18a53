/*
 * Routes taps on the account screen's views to AccountInfoActivity by view id. Every
 * profile-editing entry first checks the network with AppUtils and shows the owner's no-internet
 * dialog instead when offline. Back, sign-out, terms and the two gender buttons act without that
 * check. The two photo entries launch an external activity for a result and then dismiss the
 * owner's photoDialog, so that dialog must already exist when those buttons are tapped.
 */
package com.cytaren.ipcam.accountinfo;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.abilitycorp.cloudcam.R;
import com.cytaren.ipcam.util.AppUtils;

class AccountClickListener implements View.OnClickListener {
	final AccountInfoActivity owner;

	/* package */AccountClickListener(AccountInfoActivity account) {
		owner = account;
	}

	public void onClick(View view) {
		boolean connected = true;
		switch (view.getId()) {
		case R.id.account_back:
			this.owner.finish();
			break;
		case R.id.account_camera:
			// The check runs on each tap, so a connection lost after the screen opened is still
			// caught before any dialog or screen opens.
			connected = AppUtils.isNetworkAvailable(owner.activity);
			if (connected) {
				this.owner.showPhotoDialog();
			} else {
				this.owner.showNoInternetDialog();
			}
			break;
		case R.id.fullname_rl:
			connected = AppUtils.isNetworkAvailable(owner.activity);
			if (connected) {
				this.owner.showChangeNameDialog();

			} else {
				this.owner.showNoInternetDialog();
			}
			break;
		case R.id.email_rl:
			connected = AppUtils.isNetworkAvailable(owner.activity);
			if (connected) {
				this.owner.openActivity(ChangeEmail.class);
			} else {
				this.owner.showNoInternetDialog();
			}
			break;
		case R.id.gender_rl:
			connected = AppUtils.isNetworkAvailable(owner.activity);
			if (connected) {
				this.owner.showGenderDialog();
			} else {
				this.owner.showNoInternetDialog();
			}
			break;
		case R.id.birth_rl:
			connected = AppUtils.isNetworkAvailable(owner.activity);
			if (connected) {
				this.owner.showBirthDialog();
			} else {
				this.owner.showNoInternetDialog();
			}
			break;
		case R.id.pwd_rl:
			connected = AppUtils.isNetworkAvailable(owner.activity);
			if (connected) {
				this.owner.openActivity(ChangePassword.class);
			} else {
				this.owner.showNoInternetDialog();
			}
			break;
		case R.id.account_signout:
			this.owner.showSignOutDialog();
			break;
		case R.id.account_terms_privacy:
			this.owner.openActivity(TermsAndPrivacy.class);
			break;
		case R.id.account_male_btn:
			// true selects male and false selects female in updateGenderSelection.
			this.owner.updateGenderSelection(true);
			break;
		case R.id.account_female_btn:
			this.owner.updateGenderSelection(false);
			break;
		case R.id.account_new_photo: {
			Intent newCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// Results return to the owner tagged with request code 1 for a camera capture and 2
			// for a gallery pick, so the two codes must stay distinct.
			this.owner.startActivityForResult(newCamera, 1);
			this.owner.photoDialog.dismiss();
			break;
		}
		case R.id.account_from_gallery: {
			Intent newGallery = new Intent("android.intent.action.PICK", null);
			newGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			this.owner.startActivityForResult(newGallery, 2);
			this.owner.photoDialog.dismiss();
			break;
		}
		// Ids not listed above are ignored.
		default:
		}
	}
}
