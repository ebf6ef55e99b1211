package config;

/**
 * The settings a feature helper is built with; no member is read.
 */
public class FeatureConfig {
}
