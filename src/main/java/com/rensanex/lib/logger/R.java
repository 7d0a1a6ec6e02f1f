package com.rensanex.lib.logger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
}
