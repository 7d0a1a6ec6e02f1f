/*
 * Log level names; contains matches a string exactly and case-sensitively, so "Debug" passes and
 * "debug" does not.
 */
package com.rensanex.devicecenter.handler;

/**
 * Log levels the platform may set.
 */
public enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error;

    public static boolean contains(String level) {
        for (LogLevel value : values()) {
            if (value.name().equals(level)) {
                return true;
            }
        }
        return false;
    }
}
