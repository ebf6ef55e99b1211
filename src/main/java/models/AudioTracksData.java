package models;

public class AudioTracksData implements Payload {
}
