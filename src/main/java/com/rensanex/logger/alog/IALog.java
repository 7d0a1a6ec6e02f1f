/*
 * Empty interface with no methods; ALog does not implement it.
 */
package com.rensanex.logger.alog;

public interface IALog {
}
