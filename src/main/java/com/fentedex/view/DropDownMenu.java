/*
 * Popup list menu. The constructor inflates a layout containing R.id.listView, backs that list
 * with a MenuItemAdapter over items, and wraps it in a transparent PopupWindow whose width comes
 * from a dimension resource. addItems appends the strings the rows show. A tap reports its
 * position to the ItemClickListener and then closes the menu. The showing flag is set by
 * showAsDropDown and cleared by dismiss, by MenuDismissListener, and by the menu key through
 * MenuKeyListener.
 */
package com.fentedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fentedex.dogwhistle.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu implements AdapterView.OnItemClickListener {
	private Context context;
	private PopupWindow popupWindow;
	private ItemClickListener listener;
	private ListView listView;
	private List list;
	/**
	 * Row strings: MenuItemAdapter reads the count and the text from this list, and the capacity
	 * of 3 only presizes it.
	 */
	ArrayList items;
	LayoutInflater inflater;
	boolean showing = false;

	public DropDownMenu(Context context, int layoutId, int widthId,
			int itemLayoutId) {
		this.context = context;
		items = new ArrayList(3);
		list = new ArrayList();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutId, null);
		// The view must be focusable in touch mode to receive key events, so MenuKeyListener can
		// see the menu key.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new MenuKeyListener(this));

		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(new MenuItemAdapter(this, itemLayoutId));
		listView.setOnItemClickListener(this);

		// widthId names a dimension resource, converted to pixels here.
		int width = context.getResources().getDimensionPixelSize(widthId);
		popupWindow = new PopupWindow(view, width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new MenuDismissListener(this));
	}

	public void addItems(TypedArray array) {
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getString(i));
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
		showing = false;
	}

	public boolean getShowing() {
		return this.showing;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// The listener is optional; the menu still closes after a tap without one.
		if (listener != null) {
			listener.onItemClick(position);
		}
		dismiss();
	}

	public void setOnItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	public void showAsDropDown(View v, int x, int y) {
		popupWindow.showAsDropDown(v, x, y);
		popupWindow.setFocusable(true);// popupWindow 失去焦点 ,dismiss
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		showing = true;
	}

}
