package bloody.stickman.framework;

import bloody.stickman.geometry.Rect;
import bloody.stickman.geometry.Vec2;

/**
 * Something placed in the world by its centre, with bounds around it.
 */
public class GameObject {
    public final Vec2 position;
    public final Rect bounds;

    public GameObject(float x, float y, float width, float height) {
        this.position = new Vec2(x, y);
        this.bounds = new Rect(x - width / 2, y - height / 2, width, height);
    }

    public void updateBounds() {
        bounds.position.set(position).subtract(bounds.width / 2, bounds.height / 2);
    }
}
