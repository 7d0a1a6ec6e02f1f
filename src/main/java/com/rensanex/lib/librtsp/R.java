package com.rensanex.lib.librtsp;

/**
 * The Resource javadoc file
 */
public final class R{
    /**
     * private constructor
     */
    private R() {
        super();
    }
}
