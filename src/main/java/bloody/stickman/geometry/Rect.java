/*
 * Axis-aligned rectangle stored as a corner position plus width and height, which
 * Collision.contains adds to that corner.
 */
package bloody.stickman.geometry;

public class Rect
{
	
	public final Vec2 position;
	
	public float width;
	public float height;
	
	
	public Rect( float x, float y, float width, float height )
	{
		this.position = new Vec2( x, y );
		
		this.width = width;
		this.height = height;
	}

}
