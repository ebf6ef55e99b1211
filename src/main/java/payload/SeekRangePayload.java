package payload;

import models.Payload;

public class SeekRangePayload implements Payload {
}
