/*
 * A plain data holder. One constructor sets all five fields; the other leaves them at null and 0
 * for the database to fill. Getters expose four of the fields.
 */
package com.pelnetia.angelfish;

/**
 * One chat message as stored under conversations/<key>/messages: the database stores it by its
 * fields and rebuilds it through the no-arg constructor. status is PENDING, DELIVERED or READ.
 */
public class Message {

    private String from;
    private String type;
    private String body;
    private long timestamp;
    private String status;

    /**
     * A message built this way keeps null strings and a timestamp of 0 until its fields are
     * filled.
     */
    public Message() {
    }

    public Message(String from, String type, String body, long timestamp, String status) {
        this.from = from;
        this.type = type;
        this.body = body;
        this.timestamp = timestamp;
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    public String getBody() {
        return body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getStatus() {
        return status;
    }
}
