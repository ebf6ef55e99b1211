package models;

public class CaptionsListData implements Payload {
}
