package com.callavex.aimakeimage.entity;

/**
 * A job's state: info.status, and once "finished" the picture's URL in info.data.cdn.
 */
public class Aiimageentity extends Codeentity {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private String status;
        private Data data;

        public String getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String cdn;

        public String getCdn() {
            return cdn;
        }
    }
}
