package storage;

/** The player's storage, as the center controls keep it. */
public class Storage {
}
