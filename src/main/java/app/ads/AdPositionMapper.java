package app.ads;

import media.MediaPosition;

/**
 * Maps the internal non-omsdk specific ad
 * position constants to the omsdk specific ones.
 */
public final class AdPositionMapper {
    /**
     * Internal positions are 1-based: 1 maps to PREROLL, 2 to MIDROLL, 3 to POSTROLL, and 4 or 5
     * fall through to STANDALONE.
     */
    public static MediaPosition toAdPosition(int internalPosition) {
        MediaPosition adPosition = MediaPosition.STANDALONE;
        int[] positionMap = AdPositionSwitchMap.positionMap;
        // zero is not a valid position constant
        if (internalPosition == 0) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        // Values below 1 or past the map length throw ArrayIndexOutOfBoundsException.
        switch (positionMap[internalPosition - 1]) {
            case 1:
                adPosition = MediaPosition.PREROLL;
                break;
            case 2:
                adPosition = MediaPosition.MIDROLL;
                break;
            case 3:
                adPosition = MediaPosition.POSTROLL;
                break;
            default:
                break;
        }
        return adPosition;
    }
}
