/*
 * Builds the IGLog that GLog.init uses, always a LogImpl made from the config.
 */
package com.rensanex.logger.glod;

public class LogFactory {
    private LogFactory() {}

    public static IGLog createLogger(LogConfig config) {
        return new LogImpl(config);
    }
}
