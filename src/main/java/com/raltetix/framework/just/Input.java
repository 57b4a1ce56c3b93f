package com.raltetix.framework.just;

import java.util.List;

public interface Input {
    /** A touch in view pixels, y down. */
    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
    }

    /** The touches that came since the last call. */
    List<TouchEvent> getTouchEvents();

    /** The keys that came since the last call. */
    List<android.view.KeyEvent> getKeyEvents();
}
