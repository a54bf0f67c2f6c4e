package bloody.stickman.framework;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import bloody.stickman.framework.input.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the touches of every pointer on the UI thread until the GL thread takes them.
 */
public class Input implements View.OnTouchListener {
    final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        synchronized (this) {
            int index = event.getActionIndex();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    add(TouchEvent.TOUCH_DOWN, event, index);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    add(TouchEvent.TOUCH_UP, event, index);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        add(TouchEvent.TOUCH_DRAGGED, event, i);
                    }
                    break;
            }
        }
        return true;
    }

    private void add(int type, MotionEvent event, int pointer) {
        touchEvents.add(new TouchEvent(type, (int) event.getX(pointer), (int) event.getY(pointer)));
    }

    /**
     * The touches since the last call, oldest first.
     */
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            List<TouchEvent> events = new ArrayList<TouchEvent>(touchEvents);
            touchEvents.clear();
            return events;
        }
    }

    /**
     * The screens only drain this: the game reads no keys, and the back key goes to the activity.
     */
    public List<KeyEvent> getKeyEvents() {
        return Collections.emptyList();
    }
}
