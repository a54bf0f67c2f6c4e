/*
 * Tests whether a point lies inside an axis-aligned rectangle, counting points exactly on its
 * edges as inside.
 */
package bloody.stickman.geometry;

public class Collision
{

	public static boolean contains(Rect rect, Vec2 vec2)
	{
		boolean contains;
		
		contains = rect.position.x <= vec2.x
				&& rect.position.x + rect.width >= vec2.x
				&& rect.position.y <= vec2.y
				&& rect.position.y + rect.height >= vec2.y;
		
		return contains;
	}

}
