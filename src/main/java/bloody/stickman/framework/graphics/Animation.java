package bloody.stickman.framework.graphics;

public class Animation {
    public static final int ANIMATION_LOOPING = 0;
    public static final int ANIMATION_NONLOOPING = 1;

    final TextureRegion[] keyFrames;
    final float frameDuration;

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /**
     * A looping animation starts over after its last frame; any other stays on its last frame.
     */
    public TextureRegion getFrame(float stateTime, int mode) {
        int frameNumber = (int) (stateTime / frameDuration);
        if (mode == ANIMATION_LOOPING)
            return keyFrames[frameNumber % keyFrames.length];
        return keyFrames[Math.min(keyFrames.length - 1, frameNumber)];
    }
}
