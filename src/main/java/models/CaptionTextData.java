package models;

public class CaptionTextData implements Payload {
}
