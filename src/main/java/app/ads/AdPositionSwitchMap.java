/*
 * Builds a lookup table sized by the AdPositionType count, where slot i holds i + 1 for the first
 * five slots. AdPositionMapper reads slot position − 1, so position 2 yields 2, which maps to
 * MIDROLL.
 */
package app.ads;

import position.AdPositionType;

final /* synthetic */ class AdPositionSwitchMap {
    static final /* synthetic */ int[] positionMap = new int[AdPositionType.values().length];

    static {
        try {
            positionMap[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            positionMap[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            positionMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            positionMap[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            positionMap[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
