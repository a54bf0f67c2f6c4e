package bloody.stickman.framework;

import bloody.stickman.framework.core.Screen;

/**
 * What a screen asks of the game that shows it. The host is the activity itself.
 */
public interface GameHost {
    Input getInput();

    FileStorage getFileIO();

    void setScreen(Screen screen);
}
