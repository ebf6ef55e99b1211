package async;

/** The scope the control bar's work runs in. */
public class Scope {
}
