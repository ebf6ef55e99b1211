/*
 * Empty marker type that lifecycle callback interfaces like ResumeAware extend.
 */
package app.lifecycle;

public interface LifecycleAware {
}
