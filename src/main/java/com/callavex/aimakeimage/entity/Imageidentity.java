package com.callavex.aimakeimage.entity;

/**
 * The answer to a new job: its id, or the seconds to wait before trying again.
 */
public class Imageidentity extends Codeentity {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String openUid;
        private int delayTime;

        public String getOpenUid() {
            return openUid;
        }

        public int getDelayTime() {
            return delayTime;
        }
    }
}
