package com.callavex.aimakeimage.entity;

/**
 * An EventBus message; msg names the receiver.
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
