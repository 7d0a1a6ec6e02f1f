package com.rensanex.h.bc_iothub.attribute;

/**
 * One device attribute the platform reads and writes.
 */
public interface IAttributeControl {

    /**
     * The attribute's current value as reported to the platform, or null when it has none to report.
     */
    String read();

    /**
     * Sets the attribute from the platform's value; false when refused.
     */
    boolean write(String value);
}
