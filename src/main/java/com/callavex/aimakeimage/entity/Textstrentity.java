package com.callavex.aimakeimage.entity;

/**
 * The prompt the server made of a description, or the seconds to wait before trying again.
 */
public class Textstrentity extends Codeentity {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String text;
        private int delayTime;

        public String getText() {
            return text;
        }

        public int getDelayTime() {
            return delayTime;
        }
    }
}
