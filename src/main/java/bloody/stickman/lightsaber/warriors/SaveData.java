/*
 * Holds the game's shared state in static fields and stores six of them in a text file named
 * .save: signInPromptPending, signInEnabled, ratePromptEnabled, soundEnabled, score and bestScore.
 * load and save use the same order, so a change to one must be matched in the other. Other fields
 * such as firstRun, screenIndex and the variant picks live only in memory. Both methods catch I/O
 * and number errors and pass them to logError. load stops at the first bad value and keeps what it
 * has already set. Any other error still closes the stream and propagates.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.FileStorage;
import bloody.stickman.framework.core.GameRenderer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

public class SaveData {
    public static String lastStatus;
    public static GameRenderer gameRenderer;
    public static Random random = new Random();
    public static DuelEngine duel = new DuelEngine();
    public static boolean firstRun = true;
    /**
     * Picks the destination after LevelSelectScreen's fade-out: 0 for the game, 1 for the main
     * menu.
     */
    public static int screenIndex = 0;
    public static int pointsPerUnit = 10;
    /**
     * Indexed by reachedThreshold; valid levels are 0 to 3.
     */
    public static final int[] levelThresholds = {0, 600, 1200, 1800};
    /**
     * Upper bounds for rollVariants; each must be at least 1 or Random.nextInt throws. With both
     * at 1 the picks are always 0.
     */
    public static int variantCountA = 1;
    public static int variantCountB = 1;
    public static int maxLives = 4;
    public static int variantA = 0;
    public static int variantB = 0;
    public static boolean signInPromptPending = true;
    public static boolean signInEnabled = false;
    public static boolean ratePromptEnabled = true;
    public static boolean soundEnabled = true;
    public static int score = 0;
    public static int bestScore = 0;
    public static String lastMessage;

    public static void rollVariants() {
        variantA = random.nextInt(variantCountA);
        variantB = random.nextInt(variantCountB);
    }

    public static void recordScore(int s) {
        // Keeps the larger value, so score only rises here; bestScore is not touched.
        if (s > score) {
            score = s;
        }
    }

    // The save file holds one value per line: four flags followed by two scores.
    public static void load(FileStorage files) {
        BufferedReader reader = null;
        try {
            // If the file cannot be opened, the IOException branch logs it and every field keeps
            // its default or earlier value.
            reader = new BufferedReader(new InputStreamReader(files.readFile(".save")));
            // Boolean.parseBoolean gives false for a missing line (null) or any text other than
            // true in any case.
            signInPromptPending = Boolean.parseBoolean(reader.readLine());
            signInEnabled = Boolean.parseBoolean(reader.readLine());
            ratePromptEnabled = Boolean.parseBoolean(reader.readLine());
            soundEnabled = Boolean.parseBoolean(reader.readLine());
            // Integer.parseInt throws NumberFormatException on a missing or non-numeric line;
            // fields read before it keep their new values, and this and later ones keep their old
            // ones.
            score = Integer.parseInt(reader.readLine());
            bestScore = Integer.parseInt(reader.readLine());
            if (reader != null) {
                try {
                    reader.close();
                    return;
                } catch (IOException e) {
                    logError("Load closingFile error: IOException");
                    return;
                }
            }
            return;
        } catch (IOException e2) {
            logError("Load error: IOException");
            if (reader != null) {
                try {
                    reader.close();
                    return;
                } catch (IOException e3) {
                    logError("Load closingFile error: IOException");
                    return;
                }
            }
            return;
        } catch (NumberFormatException e4) {
            logError("Load error: NumberFormatException");
            if (reader != null) {
                try {
                    reader.close();
                    return;
                } catch (IOException e5) {
                    logError("Load closingFile error: IOException");
                    return;
                }
            }
            return;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e6) {
                    logError("Load closingFile error: IOException");
                }
            }
            throw th;
        }
    }

    public static void logError(String message) {
    }

    public static void save(FileStorage files) {
        BufferedWriter writer = null;
        try {
            // Writes to the same .save name that load reads.
            writer = new BufferedWriter(new OutputStreamWriter(files.writeFile(".save")));
            writer.write(Boolean.toString(signInPromptPending) + "\n");
            writer.write(Boolean.toString(signInEnabled) + "\n");
            writer.write(Boolean.toString(ratePromptEnabled) + "\n");
            writer.write(Boolean.toString(soundEnabled) + "\n");
            writer.write(Integer.toString(score) + "\n");
            writer.write(Integer.toString(bestScore) + "\n");
            // close flushes the BufferedWriter; buffered text does not reach the file without it.
            if (writer != null) {
                try {
                    writer.close();
                    return;
                } catch (IOException e) {
                    logError("Save closingFile error: IOException");
                    return;
                }
            }
            return;
        } catch (IOException e2) {
            logError("Save error: IOException");
            if (writer != null) {
                try {
                    writer.close();
                    return;
                } catch (IOException e3) {
                    logError("Save closingFile error: IOException");
                    return;
                }
            }
            return;
        } catch (NumberFormatException e4) {
            logError("Save error: NumberFormatException");
            if (writer != null) {
                try {
                    writer.close();
                    return;
                } catch (IOException e5) {
                    logError("Save closingFile error: IOException");
                    return;
                }
            }
            return;
        } catch (Throwable th) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e6) {
                    logError("Save closingFile error: IOException");
                }
            }
            throw th;
        }
    }

    public static boolean isRatePromptDue() {
        // pointsPerUnit 10 times 30 sets the bar at 300: a score of 301 is due and 300 is not. A
        // cleared ratePromptEnabled blocks it at any score.
        return ratePromptEnabled && score > pointsPerUnit * 30;
    }

    public static boolean reachedThreshold(int level) {
        // Level 2 needs 1200 points, and level 0 is met by any score of 0 or more. A level outside
        // 0 to 3 throws ArrayIndexOutOfBoundsException.
        return score >= levelThresholds[level];
    }
}
