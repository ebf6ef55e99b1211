/*
 * Tracks ad-break state as one flag, false until the first break starts; repeated starts do not
 * stack, so a single end always clears it.
 */
package ads;

import models.AdBreakEndData;
import models.AdBreakStartData;

/** Whether an ad break is playing, from the AD_BREAK_START and AD_BREAK_END events. */
public class AdsManager implements payload.AdBreakStartEvent, payload.AdBreakEndEvent {
    private boolean adPlaying;

    public boolean isAdPlaying() {
        return adPlaying;
    }

    @Override
    public void onAdBreakStart(AdBreakStartData data) {
        adPlaying = true;
    }

    @Override
    public void onAdBreakEnd(AdBreakEndData data) {
        adPlaying = false;
    }
}
