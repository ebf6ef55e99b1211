package app.ads;

import app.task.SoundTypeUtils;

/**
 * Values 1 to 4 select start, firstQuartile, midpoint and thirdQuartile in onAdTime; 5 and
 * unset 0 send nothing.
 */
final /* synthetic */ class AdQuartileSwitchMap {
    static final /* synthetic */ int[] quartileMap = new int[SoundTypeUtils.getAlternateSoundTypes().length];

    static {
        try {
            quartileMap[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            quartileMap[2] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            quartileMap[3] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            quartileMap[4] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            quartileMap[0] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
