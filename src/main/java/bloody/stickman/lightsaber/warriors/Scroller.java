/*
 * Animates one static scroll position: start jumps it to max, and update moves it down to min and
 * then back up to max at 1440 per unit of delta, returning true only on the update that reaches
 * min.
 */
package bloody.stickman.lightsaber.warriors;

public class Scroller {
	public static boolean returning = false;
	public static boolean advancing = false;
	
	public static float min;
	public static float max;
	
	public static float position;
	
	public static void start() {
		returning = true;
		advancing = false;
		position = max;
		
	}
	
	/**
	 * Arguments come in max, min order.
	 */
	public static void setRange(int max, int min) {
		Scroller.max = max;
		Scroller.min = min;
		
		position = max;
	}
	
	// Returns true once, at the moment the return movement reaches min
	public static boolean update(float delta) {
		if(advancing) {
			position += 1440 * delta;
			
			if(position >= max) {
				position = max;
				advancing = false;
			}
		}else if(returning) {
			position -= 1440 * delta;
			
			if(position <= min) {
				position = min;
				returning = false;
				advancing = true;
				return true;
			}
		}
		return false;
	}

	public static boolean isActive() {
		return returning || advancing;
	}
	
	
}
