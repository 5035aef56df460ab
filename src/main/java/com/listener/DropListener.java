package com.listener;

/**
 * Interface definition for a callback to be invoked when an item
 * from the list view has been dropped.
 */
public interface DropListener {

    /**
     * from and to are list positions before and after the move.
     */
    void onDrop(int from, int to);
}
