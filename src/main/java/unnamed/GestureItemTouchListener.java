/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Every event passed to the
 * listener goes to a GestureDetectorCompat. Its ItemGestureListener finds the child view under the
 * touch point and calls onItemClick or onItemLongPress with that child's ViewHolder. Both hooks
 * are empty here, so a subclass overrides them to react.
 */
package unnamed;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener{

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;
    public GestureItemTouchListener(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        gestureDetector =  new GestureDetectorCompat(recyclerView.getContext(),new ItemGestureListener());

    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        gestureDetector.onTouchEvent(motionEvent);
        // Returning false never takes the gesture away from the RecyclerView, so scrolling and
        // child views keep working while the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        gestureDetector.onTouchEvent(motionEvent);

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void onItemLongPress(RecyclerView.ViewHolder holder){

    }

    public void onItemClick(RecyclerView.ViewHolder holder){
    }

    class ItemGestureListener extends  GestureDetector.SimpleOnGestureListener{

        private ItemGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Touches that land between or outside items find no child and are ignored.
            View holderView = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(holderView != null){
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(holderView);
                onItemClick(viewHolder);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

            View holderView = recyclerView.findChildViewUnder(e.getX(),e.getY());
            if(holderView != null){
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(holderView);
                onItemLongPress(viewHolder);

            }

        }
    }

}
