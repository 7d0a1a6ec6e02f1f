/*
 * Declares an empty final class with no members in the system package.
 */
package com.rensanex.h.bc_iothub.system;

public final class IotOta$$ExternalSyntheticApiModelOutline0 {
}
