/*
 * Holds one pointer's touch type and pixel position, as Input queues it on the UI thread for a
 * screen to read later.
 */
package bloody.stickman.framework.input;

/**
 * One pointer's touch, in view pixels.
 */
public class TouchEvent {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_DRAGGED = 2;

    public int type;
    public int x, y;

    public TouchEvent(int type, int x, int y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
