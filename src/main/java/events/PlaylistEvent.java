package events;

import models.Payload;

public class PlaylistEvent implements Payload {
}
