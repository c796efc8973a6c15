package com.callavex.aimakeimage.entity;

/**
 * A style or artist choice: its icon, its name and the English text it adds to the prompt.
 */
public class Aiitementity {
    private int icon;
    private String text;
    private String english;

    public Aiitementity(int icon, String text) {
        this(icon, text, null);
    }

    public Aiitementity(int icon, String text, String english) {
        this.icon = icon;
        this.text = text;
        this.english = english;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getEnglish() {
        return english;
    }
}
