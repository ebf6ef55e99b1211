/*
 * Owns one error registry, created with the factory and never replaced.
 */
package source;

import registry.ErrorRegistry;

/**
 * Holds the registry of the errors reported for the provider's sources.
 */
public class SourceFactory {
  public final ErrorRegistry errorRegistry = new ErrorRegistry();
}
