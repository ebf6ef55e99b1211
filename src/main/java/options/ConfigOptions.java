/*
 * Declares no fields or methods; only the type itself exists.
 */
package options;

public class ConfigOptions {
}
