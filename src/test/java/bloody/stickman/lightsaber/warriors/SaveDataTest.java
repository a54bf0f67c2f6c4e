/*
 * Checks SaveData.load with FileStorage objects built by holding, which serve a string's bytes
 * from readFile. These cover a missing save and a save cut short after three lines.
 */
package bloody.stickman.lightsaber.warriors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bloody.stickman.framework.FileStorage;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;

public class SaveDataTest {
    static FileStorage holding(String content) {
        return new FileStorage(null) {
            @Override
            public InputStream readFile(String name) throws FileNotFoundException {
                // null content makes readFile throw as it would for an absent file.
                if (content == null)
                    throw new FileNotFoundException(name);
                return new ByteArrayInputStream(content.getBytes());
            }
        };
    }

    @Test
    public void aMissingFileLeavesTheValuesAndACutOneKeepsWhatWasRead() {
        SaveData.signInPromptPending = true;
        SaveData.soundEnabled = true;
        SaveData.score = 42;
        SaveData.load(holding(null));
        assertTrue(SaveData.signInPromptPending && SaveData.soundEnabled);
        assertEquals(42, SaveData.score);

        // The three lines set the flags they reach, even turning soundEnabled from true to false,
        // while score keeps its earlier 42.
        SaveData.load(holding("false\ntrue\ntrue\n"));
        assertFalse(SaveData.signInPromptPending);
        assertTrue(SaveData.signInEnabled && SaveData.ratePromptEnabled);
        assertFalse(SaveData.soundEnabled);
        assertEquals(42, SaveData.score);
    }
}
