package com.rensanex.t.is10.util.weather;

/**
 * A continent of the weather service: its id (e.g. "EU") and name.
 */
public class Continents {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
