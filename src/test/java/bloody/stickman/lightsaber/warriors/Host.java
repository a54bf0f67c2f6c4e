package bloody.stickman.lightsaber.warriors;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import bloody.stickman.framework.Sound;
import bloody.stickman.framework.core.Screen;
import bloody.stickman.framework.graphics.SpriteBatch;
import bloody.stickman.framework.graphics.TextureRegion;

import com.google.android.gms.games.Games;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the host's part for Main: the GL surface (a GL10 that does nothing but hand out texture
 * names and count its calls), the GL thread's frames at about 60 per second of game time, and the
 * player's touches, given in the 720x480 game space, y up.
 */
class Host {
    static final Map<String, Integer> glCalls = new HashMap<String, Integer>();
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                glCalls.merge(method.getName(), 1, Integer::sum);
                if (method.getName().equals("glGenTextures"))
                    ((int[]) args[1])[(Integer) args[2]] = glCalls.get("glGenTextures");
                return null;
            });

    final ActivityController<Main> controller;
    final Main main;
    final View view;
    // The sprites of the last frame: region, x, y.
    final List<Object[]> drawn = new ArrayList<Object[]>();
    final long start;
    boolean print;
    Screen shown;

    /**
     * Launches Main through its lifecycle and gives it its first surface.
     */
    Host() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120000, 0));
        controller = Robolectric.buildActivity(Main.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main = controller.get();
        view = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        start = SystemClock.uptimeMillis();
        surface();
        main.spriteBatch = new SpriteBatch(main.glContext, 200) {
            @Override
            public void draw(float x, float y, float width, float height, TextureRegion region) {
                drawn.add(new Object[] {region, x, y});
                super.draw(x, y, width, height, region);
            }
        };
    }

    /**
     * Writes the save file as an earlier run would have left it.
     */
    static void save(String lines) throws IOException {
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(".save", 0)) {
            out.write(lines.getBytes());
        }
    }

    /**
     * The game as a fresh install first sees it: the process-wide state back at its start.
     */
    static Host fresh() {
        SaveData.firstRun = true;
        SaveData.screenIndex = 0;
        SaveData.signInPromptPending = true;
        SaveData.signInEnabled = false;
        SaveData.ratePromptEnabled = true;
        SaveData.soundEnabled = true;
        SaveData.score = 0;
        SaveData.bestScore = 0;
        TransitionState.state = 0;
        Scroller.returning = false;
        Scroller.advancing = false;
        PlayGamesHelper.gameHelper = null;
        Games.Achievements.steps.clear();
        Games.Achievements.unlocked.clear();
        Games.Leaderboards.scores.clear();
        glCalls.clear();
        return new Host();
    }

    void surface() {
        main.onSurfaceCreated(GL, null);
        main.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
    }

    void frame() {
        drawn.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        main.onDrawFrame(GL);
        if (main.screen != shown) {
            shown = main.screen;
            if (print)
                System.out.printf("%6.2fs %s%n", (SystemClock.uptimeMillis() - start) / 1000f, shown.getClass().getSimpleName());
        }
    }

    void run(float seconds) {
        for (int i = 0; i < seconds * 60; i++)
            frame();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 720f, (480 - y) * view.getHeight() / 480f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at one place, then a frame to take them.
     */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /**
     * From a fresh start to the duel's level menu.
     */
    static Host duel() {
        Host host = fresh();
        SaveData.signInPromptPending = false;
        host.run(1.5f);
        host.tap(168, 130);
        host.run(0.8f);
        return host;
    }

    /**
     * Presses the pause button, which acts on the press.
     */
    void pause() {
        touch(MotionEvent.ACTION_DOWN, 32, 448);
        frame();
        touch(MotionEvent.ACTION_UP, 32, 448);
    }

    String saved(int line) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(main.openFileInput(".save")));
        for (int i = 1; i < line; i++)
            reader.readLine();
        return reader.readLine();
    }

    int startedForResult() {
        frame();
        return shadowOf(main).getNextStartedActivityForResult().requestCode;
    }

    GameScreen game() {
        return (GameScreen) main.screen;
    }

    /**
     * An enemy in reach strikes the player down; the defeat screen follows a second later.
     */
    void lose() {
        DuelEngine duel = SaveData.duel;
        EnemyWarrior enemy = duel.enemies[9].spawnAt(duel.player.position.x + 100, 208, duel.player, 0);
        enemy.stand();
        enemy.startBlock();
        run(1.3f);
    }

    TextureRegion drawnAt(float x, float y) {
        for (Object[] sprite : drawn)
            if ((float) sprite[1] == x && (float) sprite[2] == y)
                return (TextureRegion) sprite[0];
        return null;
    }

    int count(TextureRegion region) {
        int n = 0;
        for (Object[] sprite : drawn)
            n += sprite[0] == region ? 1 : 0;
        return n;
    }

    /**
     * A sound that counts its plays.
     */
    static class Count extends Sound {
        int plays;

        Count() {
            super(null, 0);
        }

        @Override
        public void play(float volume) {
            plays++;
        }
    }

    void finish() {
        controller.pause().stop().destroy();
    }
}
