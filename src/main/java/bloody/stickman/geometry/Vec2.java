/*
 * Mutable two-component float vector: set, add and subtract change this instance in place and
 * return it, so calls chain, for example new Vec2(1, 2).add(3, 4).subtract(1, 1) ends at (3, 5).
 */
package bloody.stickman.geometry;

public class Vec2
{

	public static float DEG_TO_RAD = 0.017453294F;
	public static float RAD_TO_DEG = 57.295776F;

	public float x;
	public float y;


	public Vec2()
	{
	}

	public Vec2( float x, float y )
	{
		this.x = x;
		this.y = y;
	}

	public Vec2 set( float x, float y )
	{
		this.x = x;
		this.y = y;
		return this;
	}

	public Vec2 set( Vec2 other )
	{
		x = other.x;
		y = other.y;
		return this;
	}

	public Vec2 add( float x, float y )
	{
		this.x += x;
		this.y += y;
		return this;
	}

	public Vec2 add( Vec2 other )
	{
		x += other.x;
		y += other.y;
		return this;
	}

	public Vec2 subtract( float x, float y )
	{
		this.x -= x;
		this.y -= y;
		return this;
	}

}
