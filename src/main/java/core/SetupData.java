package core;

import models.Payload;

public class SetupData implements Payload {
}
