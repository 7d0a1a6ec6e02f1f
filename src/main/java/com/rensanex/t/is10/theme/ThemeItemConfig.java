package com.rensanex.t.is10.theme;

/**
 * One selectable theme: its title and its skin.
 */
public class ThemeItemConfig {

    private final String name;
    private final Theme type;

    public ThemeItemConfig(String name, Theme type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Theme getType() {
        return type;
    }
}
