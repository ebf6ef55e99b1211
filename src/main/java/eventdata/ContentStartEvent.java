/*
 * An empty Payload type with no fields; only its type carries meaning.
 */
package eventdata;

import models.Payload;

public class ContentStartEvent implements Payload {
}
