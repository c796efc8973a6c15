/*
 * Gson fills info with one entry per picture, each holding only that picture's url.
 */
package com.callavex.aimakeimage.entity;

import java.util.List;

/**
 * The free trial's pictures.
 */
public class Posterentity extends Codeentity {
    private List<Info> info;

    public List<Info> getInfo() {
        return info;
    }

    public static class Info {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
