/*
 * A RecyclerView whose scrolling can be switched off with setScrollingEnabled. While the switch is
 * off, it declines new gestures and never takes touches away from its children. While it is on,
 * every event goes to the ObservableRecyclerView handling. The flag is read on each event, so
 * changing it mid-gesture affects only the next down event and later intercept checks.
 */
package com.aldenor.currents.MainActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class CurrentsRecyclerView extends ObservableRecyclerView {

    private boolean scrollingEnabled = true;


    public CurrentsRecyclerView(Context context) {
        super(context);
    }

    public CurrentsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentsRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

    }

    public void setScrollingEnabled(boolean enabled){
        scrollingEnabled = enabled;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        boolean returnValue = false;

        // Only ACTION_DOWN is gated. A view that returns false for the down event is not sent the
        // rest of that gesture.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:

                if(scrollingEnabled){
                    returnValue = super.onTouchEvent(event);
                }else{
                    returnValue = scrollingEnabled;
                }
                break;


            default:
                returnValue = super.onTouchEvent(event);
                break;
        }

        return returnValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        if(scrollingEnabled){
            return super.onInterceptTouchEvent(event);
        }else{
            return false;
        }
    }

}
