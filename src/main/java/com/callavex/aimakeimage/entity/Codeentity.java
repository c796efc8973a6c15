package com.callavex.aimakeimage.entity;

/**
 * A server answer: code 1 is success, -1 asks to retry later, -2 carries a message for the user.
 */
public class Codeentity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
