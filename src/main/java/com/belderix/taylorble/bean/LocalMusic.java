package com.belderix.taylorble.bean;

/**
 * A sound bundled as a raw resource, known by its name.
 */
public class LocalMusic {
    private final String name;

    public LocalMusic(int rawResId, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
