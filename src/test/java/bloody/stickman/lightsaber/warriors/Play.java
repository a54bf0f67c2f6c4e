package bloody.stickman.lightsaber.warriors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: mvn -q test -Dtest=Play [-Dtaps="x,y;x,y"]. Launches the game under Robolectric as
 * its host, runs its frames, gives the taps one about every second once the menu is up, prints
 * each screen as it comes up and each tap, then pauses, stops and destroys it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {
    @Test
    public void play() {
        String[] taps = System.getProperty("taps", "").split(";");
        Host host = new Host();
        host.print = true;
        host.run(2);
        for (String tap : taps) {
            if (tap.isBlank())
                continue;
            String[] xy = tap.split(",");
            System.out.println("tap " + tap.trim());
            host.tap(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
            host.run(1);
        }
        host.run(1);
        host.finish();
    }
}
