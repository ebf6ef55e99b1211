package events;

import models.Payload;

public class LevelsEvent implements Payload {
}
