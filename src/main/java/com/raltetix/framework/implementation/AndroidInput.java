/*
 * Collects input from the GL view on the UI thread into lists that the game thread drains. onTouch
 * maps the first pointer's down, move and up or cancel to TouchEvents, and onKey stores raw key
 * events. Each get call swaps in a fresh list and hands over the old one. Both sides lock this
 * object, so a list is never added to while it is being taken.
 */
package com.raltetix.framework.implementation;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.raltetix.framework.just.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers the view's touches (first finger only) and keys until the game asks for them, and hands
 * every touch to the gesture detector too.
 */
class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    final GestureDetector gestures;
    List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

    AndroidInput(View view, GestureDetector gestures) {
        this.gestures = gestures;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passed before the switch, so the detector also gets the events that the switch below
        // drops.
        gestures.onTouchEvent(event);
        TouchEvent touch = new TouchEvent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touch.type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touch.type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touch.type = TouchEvent.TOUCH_UP;
                break;
            default:
                // Other actions, such as a second finger going down, make no TouchEvent but are
                // still consumed.
                return true;
        }
        touch.x = (int) event.getX();
        touch.y = (int) event.getY();
        synchronized (this) {
            touchEvents.add(touch);
        }
        return true;
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, KeyEvent event) {
        keyEvents.add(event);
        // Returning false lets the view handle the key as well.
        return false;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }
}
