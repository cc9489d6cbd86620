package com.lornelin.menuelib.rev1.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the maker's menu library's "please review" prompt, which no registry serves: a
 * plain dialog with the app's icon and name and a button that closes it.
 */
public class ReviewDialog {
	public static void show(Activity activity, Drawable icon, String name) {
		new AlertDialog.Builder(activity)
				.setIcon(icon)
				.setTitle(name)
				.setMessage("Please review " + name + ".")
				.setPositiveButton("CLOSE", null)
				.show();
	}
}
