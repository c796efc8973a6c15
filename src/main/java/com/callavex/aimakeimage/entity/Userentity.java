package com.callavex.aimakeimage.entity;

/**
 * The user's info: whether the user is a member.
 */
public class Userentity extends Codeentity {
    private Info info;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        private boolean ismember;

        public boolean isMember() {
            return ismember;
        }
    }
}
