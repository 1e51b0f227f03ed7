// Stand-in for the IconContextMenu library class, which can't be had here: a list dialog of titled icons.
package com.tani.app.ui;

import java.util.ArrayList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class IconContextMenu {

	public interface IconContextMenuOnClickListener {
		void onClick(int menuId);
	}

	private final Activity activity;
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<Drawable> icons = new ArrayList<Drawable>();
	private final ArrayList<Integer> actionTags = new ArrayList<Integer>();
	private IconContextMenuOnClickListener listener;

	/** id is the caller's showDialog id; the caller's onCreateDialog returns createMenu's dialog under it. */
	public IconContextMenu(Activity activity, int id) {
		this.activity = activity;
	}

	public void addItem(Resources res, String title, int imageResourceId, int actionTag) {
		titles.add(title);
		icons.add(res.getDrawable(imageResourceId));
		actionTags.add(actionTag);
	}

	public void setOnClickListener(IconContextMenuOnClickListener listener) {
		this.listener = listener;
	}

	public Dialog createMenu(String menuTitle) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.select_dialog_item, android.R.id.text1, titles) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, convertView, parent);
				text.setCompoundDrawablesWithIntrinsicBounds(icons.get(position), null, null, null);
				text.setCompoundDrawablePadding(16);
				return text;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(menuTitle);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(actionTags.get(which));
				}
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
