/*
 * Each constant carries a mutable enabled flag, false until set, shared across the whole process.
 */
package sdk;

/**
 * Optional player modules; enabled once the module is found.
 */
public enum ModuleFlag {
  IMA,
  CHROMECAST;

  public boolean enabled;
}
