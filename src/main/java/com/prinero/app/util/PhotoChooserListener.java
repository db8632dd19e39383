/*
 * Handles a pick from the chooser built by DialogUtils.showPhotoChooser. Position 0 starts the
 * camera with the given file, position 1 opens image picking, and any other position does nothing.
 * Before navigating, it logs a Flurry event named after the calling activity's type.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.activity.InitialSetActivity;
import com.prinero.app.activity.MeActivity;
import com.prinero.app.activity.SetProfileActivity;

import java.io.File;

/**
 * photo chooser dialog listener
 * 
 */
final class PhotoChooserListener implements DialogInterface.OnClickListener {
	
	final Activity activity;
	final File file;

	PhotoChooserListener(Activity activity, File file) {
		this.activity = activity;
		this.file = file;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Activities of other types log no event but still navigate.
			if (activity instanceof InitialSetActivity) {
				FlurryAgent.logEvent("init_camera");
			} else if (activity instanceof MeActivity) {
				FlurryAgent.logEvent("profile_camera");
			} else if (activity instanceof SetProfileActivity) {
				FlurryAgent.logEvent("setprofile_camera");
			}
			
			// kick off the camera
			ActivityNavigator.openCamera(activity, file);
			break;
		case 1:
			// The file is not used here; only the camera branch receives it.
			if (activity instanceof InitialSetActivity) {
				FlurryAgent.logEvent("init_album");
			} else if (activity instanceof MeActivity) {
				FlurryAgent.logEvent("profile_album");
			} else if (activity instanceof SetProfileActivity) {
				FlurryAgent.logEvent("setprofile_album");
			}
			
			// pick an image from the gallery
			ActivityNavigator.pickImage(activity);
			break;
		default:
			break;
		}
	}
}
