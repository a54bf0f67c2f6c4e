/*
 * Holds every texture region, animation, sound and music handle the game uses, as static fields.
 * The fields are filled by cutting rectangles out of two atlas textures and by loading audio
 * through the renderer. loadSplash sets up the splash atlas and its single region. loadAll runs
 * loadMainAtlas and then loadSounds. The play helpers check SaveData.soundEnabled first, while the
 * stop and dispose methods act on the fields directly, so they need the matching load to have run.
 */
package bloody.stickman.lightsaber.warriors;

import bloody.stickman.framework.Music;
import bloody.stickman.framework.Sound;
import bloody.stickman.framework.graphics.Animation;
import bloody.stickman.framework.graphics.Texture;
import bloody.stickman.framework.graphics.TextureRegion;
import bloody.stickman.framework.core.GameRenderer;

/**
 * All fields are static and stay null until loadAll runs (loadSplash for the splash fields). Every
 * draw, play or dispose call depends on that having happened first.
 */
public class Assets {

    // Animations
    public static Animation swingAnimE, swingAnimF;
    /**
     * Six 256x256 frames cut from the row at y=1398; deathAnim plays them in index order.
     */
    public static TextureRegion[] deathFrames;
    public static Animation deathAnim;
    public static TextureRegion[] hitFrames;
    public static Animation hitAnim;
    // Sprites
    public static TextureRegion logoSprite;
    public static TextureRegion dotSprite;
    public static TextureRegion barSprite;
    public static TextureRegion button1;
    public static TextureRegion button2;
    public static TextureRegion button3;
    public static TextureRegion text1;
    public static TextureRegion panel;
    public static TextureRegion label1;
    public static TextureRegion label2;
    public static TextureRegion scoreIcon;
    public static TextureRegion[] labelFrames;
    public static TextureRegion cellR0C0;
    public static TextureRegion cellR0C1;
    public static TextureRegion cellR0C2;
    public static TextureRegion cellR0C3;
    public static TextureRegion cellR0C4;
    public static TextureRegion cellR0C5;
    public static TextureRegion cellR1C0;
    public static Texture splashAtlas;
    /**
     * Three swing variants at indices 0 to 2, created in loadSounds and set back to null by
     * disposeAll.
     */
    public static Sound[] lightsaberSwingSounds;
    public static Sound lightsaberHitSound;
    /**
     * Index 0 loads the same file as lightsaberHitSound, but through a separate newSound call, so
     * it is a second Sound object that is disposed on its own.
     */
    public static Sound[] lightsaberHitSounds;
    public static TextureRegion cellR1C1;
    public static TextureRegion cellR1C2;
    public static TextureRegion cellR1C3;
    public static TextureRegion cellR1C4;
    public static TextureRegion cellR1C5;
    public static TextureRegion label3;
    public static TextureRegion label4;
    public static TextureRegion label5;
    public static TextureRegion label6;
    public static TextureRegion[] dotFrames;
    public static TextureRegion[] dotFramesRow2;
    public static TextureRegion[] bigDotFrames;
    public static TextureRegion cellR2C0;
    public static TextureRegion cellR2C1;
    public static TextureRegion cellR2C2;
    public static TextureRegion pauseIcon;
    public static TextureRegion[] smallDotFrames, tinyDotFrames;
    public static Animation tinyDotAnimReversed;
    public static Animation tinyDotAnim;
    public static TextureRegion tinyDot;
    public static Music music;
    public static Sound keyPressedSound;
    public static Sound errorSound;
    public static Sound crocSound;
    public static Sound plinSound;
    public static Texture mainAtlas;
    /**
     * splashImage is cut from splashAtlas by loadSplash; the other regions on this line come from
     * mainAtlas in loadMainAtlas.
     */
    public static TextureRegion splashImage, topBarSprite, sidePanelSprite, bottomPanelSprite, headerSprite, footerSprite, starIcon, emptyStarIcon;
    public static TextureRegion smallButton;
    public static TextureRegion subHeaderSprite;
    public static TextureRegion smallButtonPressed;
    // 8x480 segments, 11px stride
    public static TextureRegion[] healthBarSegments;
    // 120x160 frames, 123px stride
    public static TextureRegion[] sideStripes;
    /**
     * Length is SaveData.maxLives, so the number of ribbons follows that value at load time.
     */
    public static TextureRegion[] ribbonSprites;
    // Stickman spritesheets
    public static TextureRegion[] leftStanceFrames;
    public static TextureRegion[] walkFrames;
    public static TextureRegion[] middleStanceFrames;
    public static TextureRegion[] walkFrames2;
    public static TextureRegion[] rightStanceFrames;
    public static Animation swingAnimA;
    public static Animation swingAnimB;
    public static Animation walkAnimA;
    public static Animation swingAnimC;
    public static Animation swingAnimD;
    public static Animation walkAnimB;

    /**
     * Unloads both atlas textures but keeps the Texture objects. Both loadMainAtlas and loadSplash
     * must have run, or this throws on a null field.
     */
    public static void disposeAtlases() {
        mainAtlas.unload();
        splashAtlas.unload();
    }

    /**
     * Creates the splash texture and one 800x480 region at its origin. It must run before
     * disposeAtlases or disposeAll, which touch splashAtlas without a null check.
     */
    public static void loadSplash(GameRenderer renderer) {
        splashAtlas = new Texture(renderer, "atlasSplashSLW.png");
        splashImage = new TextureRegion(splashAtlas, 0.0F, 0.0F, 800.0F, 480.0F);
    }

    /**
     * The parameter hides the static music field, so this plays whichever Music is passed in, and
     * does so only while sound is enabled.
     */
    public static void playMusic(Music music) {
        if (SaveData.soundEnabled) {
            music.play();
        }
    }

    /**
     * Plays the sound at volume 1 while SaveData.soundEnabled is set, and otherwise does nothing.
     */
    public static void playSound(Sound sound){
        if (SaveData.soundEnabled) {
            sound.play(1.0F);
        }
    }

    /**
     * Stops the static field whatever the sound setting, and needs loadSounds to have run first.
     */
    public static void stopMusic() {
        music.stop();
    }

    /**
     * Stops the Music passed in rather than the static field.
     */
    public static void stopMusic(Music music) {
        music.stop();
    }

    /**
     * Requires loadAll and loadSplash to have run. The two sound arrays are set to null here, so a
     * second call, or any use of them, throws until loadSounds runs again. The other fields still
     * point at disposed objects.
     */
    public static void disposeAll() {
        // Disposing atlases, main and splash
        mainAtlas.dispose();
        splashAtlas.dispose();
        // Disposing music
        music.dispose();
        // Disposing sounds
        keyPressedSound.dispose();
        errorSound.dispose();
        crocSound.dispose();
        plinSound.dispose();
        // Fixed indices 0 to 2 match the three sounds that loadSounds creates.
        lightsaberSwingSounds[0].dispose();
        lightsaberSwingSounds[1].dispose();
        lightsaberSwingSounds[2].dispose();
        // After this, code that indexes the array throws until loadSounds builds it again.
        lightsaberSwingSounds = null;
        lightsaberHitSound.dispose();
        lightsaberHitSounds[0].dispose();
        lightsaberHitSounds[1].dispose();
        lightsaberHitSounds[2].dispose();
        lightsaberHitSounds = null;
    }

    /**
     * Stops the given music whatever SaveData.soundEnabled holds, using stop rather than a
     * separate pause call.
     */
    public static void pauseMusic(Music music){
        if (SaveData.soundEnabled) {
        }
        music.stop();
    }

    /**
     * Builds every main-atlas region and animation, then the audio; the splash atlas is loaded
     * separately through loadSplash.
     */
    public static void loadAll(GameRenderer renderer) {
        // Loading all Assets
        loadMainAtlas(renderer);
        loadSounds(renderer);
    }

    public static void loadMainAtlas(GameRenderer renderer) {
        // Each region below is given as x, y, width and height in atlas pixels, which is how the
        // size comments read them. Rows and columns leave a 1 to 3 px gap between cells.
        mainAtlas = new Texture(renderer, "atlasSLW.png");
        topBarSprite = new TextureRegion(mainAtlas, 0.0F, 390.0F, 720.0F, 64.0F);
        sidePanelSprite = new TextureRegion(mainAtlas, 665.0F, 455.0F, 296.0F, 384.0F);
        bottomPanelSprite = new TextureRegion(mainAtlas, 0.0F, 455.0F, 664.0F, 128.0F);
        headerSprite = new TextureRegion(mainAtlas, 0.0F, 584.0F, 600.0F, 32.0F);
        footerSprite = new TextureRegion(mainAtlas, 0.0F, 675.0F, 368.0F, 32.0F);
        starIcon = new TextureRegion(mainAtlas, 692.0F, 308.0F, 64.0F, 64.0F);
        emptyStarIcon = new TextureRegion(mainAtlas, 757.0F, 308.0F, 64.0F, 64.0F);
        smallButton = new TextureRegion(mainAtlas, 353.0F, 650.0F, 80.0F, 24.0F);
        subHeaderSprite = new TextureRegion(mainAtlas, 0.0F, 617.0F, 600.0F, 32.0F);
        smallButtonPressed = new TextureRegion(mainAtlas, 434.0F, 650.0F, 80.0F, 24.0F);
        // 8x480 segments, 11px stride, from x=984
        healthBarSegments = new TextureRegion[SaveData.variantCountA];
        for (int i = 0; i < SaveData.variantCountA; i++) {
            // Segment i starts at x = 984 + 11*i, so i=0 gives 984 and i=1 gives 995. Each segment
            // is 8 px wide, which leaves 3 px between segments. The array length comes from
            // SaveData.variantCountA.
            healthBarSegments[i] = new TextureRegion(mainAtlas, 983 + (i * 11) + 1, 1.0F, 8.0F, 480.0F);
        }
        // 120x160 frames, 123px stride, at y=1704
        sideStripes = new TextureRegion[SaveData.variantCountB];
        for (int i = 0; i < SaveData.variantCountB; i++) {
            // Stripe i starts at x = 645 + 123*i, so i=0 gives 645 and i=1 gives 768. Each is 120
            // px wide, which leaves a 3 px gap.
            sideStripes[i] = new TextureRegion(mainAtlas, 644 + (i * 123) + 1, 1704.0F, 120.0F, 160.0F);
        }
        // Ribbons — 1 row at mainAtlas y=1704
        ribbonSprites = new TextureRegion[SaveData.maxLives];
        for (int i = 0; i < SaveData.maxLives; i++) {
            // Ribbon i starts at x = 161*i, so i=2 gives 322. A 160 px width leaves a 1 px gap.
            ribbonSprites[i] = new TextureRegion(mainAtlas, 0 + (i * 161), 1704.0F, 160.0F, 160.0F);
        }

        // Stickman frames: three columns of 4 frames (336x224)
        leftStanceFrames = new TextureRegion[4];
        middleStanceFrames = new TextureRegion[4];
        rightStanceFrames = new TextureRegion[4];
        // Each stance column stacks its frames down the atlas at y = 225*i, so frame 3 sits at
        // y=675. The columns start at x 1037, 1374 and 1711, each 337 px apart.
        for (int i = 0; i < 4; i++) {
            leftStanceFrames[i] = new TextureRegion(mainAtlas, 1037.0F, 0 + i * 225, 336.0F, 224.0F);
            middleStanceFrames[i] = new TextureRegion(mainAtlas, 1374.0F, 0 + i * 225, 336.0F, 224.0F);
            rightStanceFrames[i] = new TextureRegion(mainAtlas, 1711.0F, 0 + i * 225, 336.0F, 224.0F);
        }
        // Walk animation — two frame sets (A and B), 6 frames each, 240×208 from rows y=900 and y=1109
        walkFrames = new TextureRegion[6];
        walkFrames2 = new TextureRegion[6];
        for (int i = 0; i < 6; i++) {
            // Frame i starts at x = 241*i, so the sixth frame (i=5) sits at x=1205.
            walkFrames[i] = new TextureRegion(mainAtlas, i * 241, 900.0F, 240.0F, 208.0F);
            walkFrames2[i] = new TextureRegion(mainAtlas, i * 241, 1109.0F, 240.0F, 208.0F);
        }

        // Swing animations A and B — left stance
        swingAnimA = new Animation(0.1F, leftStanceFrames[1], leftStanceFrames[0]);
        swingAnimB = new Animation(0.05F, leftStanceFrames[1], leftStanceFrames[2], leftStanceFrames[3]);
        // Walk animation A
        walkAnimA = new Animation(0.07F, walkFrames);

        // Swing animations C and D — middle stance
        swingAnimC = new Animation(0.1F, middleStanceFrames[1], middleStanceFrames[0]);
        swingAnimD = new Animation(0.05F, middleStanceFrames[1], middleStanceFrames[2], middleStanceFrames[3]);
        // Walk animation B
        walkAnimB = new Animation(0.07F, walkFrames2);

        // Swing animations E and F — right stance
        swingAnimE = new Animation(0.1F, rightStanceFrames[1], rightStanceFrames[0]);
        swingAnimF = new Animation(0.05F, rightStanceFrames[1], rightStanceFrames[2], rightStanceFrames[3]);
        // Death animation — 6 frames, 257px stride from row y=1398
        deathFrames = new TextureRegion[6];
        for (int i = 0; i < 6; i++) {
            // Frame i starts at x = 257*i, so the last frame (i=5) starts at x=1285.
            deathFrames[i] = new TextureRegion(mainAtlas, i * 257, 1398.0F, 256.0F, 256.0F);
        }
        // Hit animation — 5 frames, 257px stride from row y=1655
        hitFrames = new TextureRegion[5];
        for (int i = 0; i < 5; i++) {
            // Same 257 px stride as the death row, but each frame is only 48 px tall.
            hitFrames[i] = new TextureRegion(mainAtlas, i * 257, 1655.0F, 256.0F, 48.0F);
        }

        // Death animation — 6 frames at 0.05s each
        deathAnim = new Animation(0.05F, deathFrames);
        // Hit animation — 5 frames at 0.07s each
        hitAnim = new Animation(0.07F, hitFrames);

        // Title / panels
        logoSprite = new TextureRegion(mainAtlas, 582.0F, 0.0F, 400.0F, 232.0F);
        dotSprite = new TextureRegion(mainAtlas, 413.0F, 220.0F, 8.0F, 8.0F);
        barSprite = new TextureRegion(mainAtlas, 995.0F, 1.0F, 8.0F, 312.0F);
        button1 = new TextureRegion(mainAtlas, 822.0F, 233.0F, 160.0F, 64.0F);
        button2 = new TextureRegion(mainAtlas, 822.0F, 298.0F, 160.0F, 64.0F);
        button3 = new TextureRegion(mainAtlas, 822.0F, 363.0F, 160.0F, 64.0F);
        text1 = new TextureRegion(mainAtlas, 0.0F, 650.0F, 352.0F, 24.0F);
        panel = new TextureRegion(mainAtlas, 0.0F, 708.0F, 360.0F, 128.0F);
        label1 = new TextureRegion(mainAtlas, 369.0F, 675.0F, 112.0F, 24.0F);
        label2 = new TextureRegion(mainAtlas, 482.0F, 675.0F, 112.0F, 24.0F);
        scoreIcon = new TextureRegion(mainAtlas, 515.0F, 650.0F, 24.0F, 24.0F);
        // Label frames (176x24) — rows at y=233, 258, 283
        labelFrames = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            labelFrames[i] = new TextureRegion(mainAtlas, 645.0F, 233 + (i * 25), 176.0F, 24.0F);
        }
        // 96px cells in a grid from y=0, stride 97
        cellR0C0 = new TextureRegion(mainAtlas, 0.0F, 0.0F, 96.0F, 96.0F);
        cellR0C1 = new TextureRegion(mainAtlas, 97.0F, 0.0F, 96.0F, 96.0F);
        cellR0C2 = new TextureRegion(mainAtlas, 194.0F, 0.0F, 96.0F, 96.0F);
        cellR0C3 = new TextureRegion(mainAtlas, 291.0F, 0.0F, 96.0F, 96.0F);
        cellR0C4 = new TextureRegion(mainAtlas, 388.0F, 0.0F, 96.0F, 96.0F);
        cellR0C5 = new TextureRegion(mainAtlas, 485.0F, 0.0F, 96.0F, 96.0F);
        cellR1C0 = new TextureRegion(mainAtlas, 0.0F, 97.0F, 96.0F, 96.0F);
        cellR1C1 = new TextureRegion(mainAtlas, 97.0F, 97.0F, 96.0F, 96.0F);
        cellR1C2 = new TextureRegion(mainAtlas, 194.0F, 97.0F, 96.0F, 96.0F);
        cellR1C3 = new TextureRegion(mainAtlas, 291.0F, 97.0F, 96.0F, 96.0F);
        cellR1C4 = new TextureRegion(mainAtlas, 388.0F, 97.0F, 96.0F, 96.0F);
        cellR1C5 = new TextureRegion(mainAtlas, 485.0F, 97.0F, 96.0F, 96.0F);
        // Labels (112x24 and 88x24)
        label3 = new TextureRegion(mainAtlas, 250.0F, 291.0F, 112.0F, 24.0F);
        label4 = new TextureRegion(mainAtlas, 363.0F, 291.0F, 88.0F, 24.0F);
        label5 = new TextureRegion(mainAtlas, 250.0F, 316.0F, 112.0F, 24.0F);
        label6 = new TextureRegion(mainAtlas, 363.0F, 316.0F, 88.0F, 24.0F);
        // Dot frames — 24x24 rows at y=291 and y=316, 48x48 row at y=341
        dotFrames = new TextureRegion[10];
        dotFramesRow2 = new TextureRegion[10];
        bigDotFrames = new TextureRegion[10];
        // The 24 px rows step 25 px and the 48 px row steps 49 px, so index 9 starts at x=225 and
        // x=441 respectively.
        for (int i = 0; i < 10; i++) {
            dotFrames[i] = new TextureRegion(mainAtlas, 0 + i * 25, 291.0F, 24.0F, 24.0F);
            dotFramesRow2[i] = new TextureRegion(mainAtlas, 0 + i * 25, 316.0F, 24.0F, 24.0F);
            bigDotFrames[i] = new TextureRegion(mainAtlas, 0 + i * 49, 341.0F, 48.0F, 48.0F);
        }
        // Cells, row 2
        cellR2C0 = new TextureRegion(mainAtlas, 0.0F, 194.0F, 96.0F, 96.0F);
        cellR2C1 = new TextureRegion(mainAtlas, 97.0F, 194.0F, 96.0F, 96.0F);
        cellR2C2 = new TextureRegion(mainAtlas, 194.0F, 194.0F, 96.0F, 96.0F);
        // Pause icon — 32x48, from row y=230
        pauseIcon = new TextureRegion(mainAtlas, 291.0F, 230.0F, 32.0F, 48.0F);
        // Small dot frames (24x24, stride 25) — row at y=194
        smallDotFrames = new TextureRegion[10];
        for (int i = 0; i < 10; i++) {
            // Index i starts at x = 291 + 25*i, so index 9 starts at x=516.
            smallDotFrames[i] = new TextureRegion(mainAtlas, 291 + (i * 25), 194.0F, 24.0F, 24.0F);
        }
        // Tiny dot frames (8x8, stride 11) — row at y=220
        tinyDotFrames = new TextureRegion[10];
        for (int i = 0; i < 10; i++) {
            // Index i starts at x = 292 + 11*i, so index 9 starts at x=391; tinyDot at x=402 is
            // the next slot in this row.
            tinyDotFrames[i] = new TextureRegion(mainAtlas, 292 + (i * 11), 220.0F, 8.0F, 8.0F);
        }
        // Tiny dot animations — forward and reversed
        tinyDotAnim = new Animation(0.030000001F, tinyDotFrames);
        // Lists the same ten frames from index 9 down to 0 at the same frame time, so this plays
        // tinyDotAnim backwards.
        tinyDotAnimReversed = new Animation(0.030000001F, tinyDotFrames[9], tinyDotFrames[8], tinyDotFrames[7], tinyDotFrames[6], tinyDotFrames[5],
                tinyDotFrames[4], tinyDotFrames[3], tinyDotFrames[2], tinyDotFrames[1], tinyDotFrames[0]);

        tinyDot = new TextureRegion(mainAtlas, 402.0F, 220.0F, 8.0F, 8.0F);
    }

    public static void loadSounds(GameRenderer renderer) {
        // The music is set to loop at full volume but is not started here; playMusic starts it.
        music = renderer.getAudio().newMusic("nullSLW.ogg");
        music.setLooping(true);
        music.setVolume(1.0f);
        keyPressedSound = renderer.getAudio().newSound("keyPressedSLW.ogg");
        errorSound = renderer.getAudio().newSound("error2SLW.ogg");
        crocSound = renderer.getAudio().newSound("crocSLW.ogg");
        plinSound = renderer.getAudio().newSound("plin1SLW.ogg");
        lightsaberSwingSounds = new Sound[3];
        lightsaberSwingSounds[0] = renderer.getAudio().newSound("lightsaberSwing1SLW.ogg");
        lightsaberSwingSounds[1] = renderer.getAudio().newSound("lightsaberSwing2SLW.ogg");
        lightsaberSwingSounds[2] = renderer.getAudio().newSound("lightsaberSwing3SLW.ogg");
        lightsaberHitSound = renderer.getAudio().newSound("lightsaberHit1SLW.ogg");
        lightsaberHitSounds = new Sound[3];
        lightsaberHitSounds[0] = renderer.getAudio().newSound("lightsaberHit1SLW.ogg");
        lightsaberHitSounds[1] = renderer.getAudio().newSound("lightsaberHit2SLW.ogg");
        lightsaberHitSounds[2] = renderer.getAudio().newSound("lightsaberHit3SLW.ogg");
    }
}
