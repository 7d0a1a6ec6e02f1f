/*
 * Integer identifiers for two device configuration kinds, area and custom file.
 */
package com.rensanex.general.active.product;

interface DeviceConfigId {
    int AREA = 1;
    int CUSTOM_FILE = 2;
}
