package com.listener;

import android.view.View;
import android.widget.ListView;

/**
 * Interface definition for a callback to be invoked when  the list view 
 * items are dragged.
 */
public interface DragListener {

    /**
     * Reports the drag position and the list being dragged over.
     */
    void onDrag(int x, int y, ListView listView);
    void onStartDrag(View itemView);
    void onStopDrag(View itemView);
    
}
