/*
 * Subclass of FileWatchObs tagged with type "mic", plus a constant file path for callers to pass.
 */
package com.rensanex.t.is10.security;

public class WatchMicStatus extends FileWatchObs {
    public static final String MIC_STATUS_FILE_PTAH = "/data/gvs/tmp/record_active_count";

    public WatchMicStatus(String path, OnFileUpdateListener listener) {
        super(path, listener);
    }

    @Override
    public String getType() {
        return "mic";
    }
}
