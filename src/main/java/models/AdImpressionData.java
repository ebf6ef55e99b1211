package models;

public class AdImpressionData implements Payload {
}
