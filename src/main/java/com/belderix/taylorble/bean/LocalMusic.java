package com.belderix.taylorble.bean;

/**
 * A sound bundled as a raw resource.
 */
public class LocalMusic {
    private final int rawResId;
    private final String name;

    public LocalMusic(int rawResId, String name) {
        this.rawResId = rawResId;
        this.name = name;
    }

    public int getRawResId() {
        return rawResId;
    }

    public String getName() {
        return name;
    }
}
