package com.rensanex.t.is10.util.weather;

/**
 * A country of the weather service: its id (e.g. "IT"), name and continent id.
 */
public class Countries {
    private String id;
    private String name;
    private String continent;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContinent() {
        return continent;
    }
}
