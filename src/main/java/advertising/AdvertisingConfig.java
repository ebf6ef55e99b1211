/*
 * Subclasses pick the client by returning their fixed number from getClient.
 */
package advertising;

/**
 * Advertising part of the player configuration; getClient tells which ad client serves it.
 */
public abstract class AdvertisingConfig {
  public abstract int getClient();
}
