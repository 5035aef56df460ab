package com.listener;

/**
 * Interface definition for a callback to be invoked when an item
 * from the list view has been removed.
 */
public interface RemoveListener {

	/**
	 * which is the list position of the removed item.
	 */
	void onRemove(int which);
}
