package eventdata;

/** The content stopped playing. */
public class ContentStopEvent {
}
