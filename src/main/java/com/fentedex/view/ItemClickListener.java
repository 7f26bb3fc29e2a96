/*
 * Callback that receives the zero-based position of the tapped DropDownMenu row.
 */
package com.fentedex.view;

public interface ItemClickListener {
	public void onItemClick(int position);
}
