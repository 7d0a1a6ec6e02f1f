package com.rensanex.t.is10.util.weather;

/**
 * A city of the weather service: its id (the CITY_CODE setting) and name.
 */
public class Places {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
