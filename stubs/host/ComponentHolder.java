// Stand-in for the cross-platform toolkit's exclusive app component (not served): the activity
// that a plugin registry is attached to; no member is called.
package host;

public interface ComponentHolder<T> {
}
