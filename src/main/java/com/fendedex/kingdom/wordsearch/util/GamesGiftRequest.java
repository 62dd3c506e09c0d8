/*
 * Plain mutable holder for one request's sender name, image url, type, status, id, payload data
 * and expiry time, filled through setters so the values live on after the buffer they were copied
 * from is released. The checked flag is separate from the request data and is toggled with
 * setChecked and read with isChecked.
 */
package com.fendedex.kingdom.wordsearch.util;

/**
 * Copy of one Play Games request (gift or wish), kept after the request buffer is released.
 */
public class GamesGiftRequest {

    private String senderName;
    private String url;
    /**
     * Type and status are stored as the int codes passed to the setters, with no range check.
     */
    private int requestType;
    private int requestStatus;
    private String requestId;
    private String data;
    /**
     * The expiry is a long time stamp, stored exactly as given.
     */
    private long expirationTimeStamp;
    private boolean checked;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExpirationTimeStamp(long expirationTimeStamp) {
        this.expirationTimeStamp = expirationTimeStamp;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
