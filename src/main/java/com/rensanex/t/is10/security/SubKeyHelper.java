/*
 * Lazily fetches a file sub-key from KeyManager on first use and caches it in a static field for
 * the process.
 */
package com.rensanex.t.is10.security;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.t.is10.MyApp;

public class SubKeyHelper {
    private static byte[] fileKey;

    private SubKeyHelper() {
    }

    public static byte[] getFileKey() {
        if (fileKey == null) {
            // The key is requested once with label "fileKey" and 256, then served from the cache.
            // Unsynchronized, so concurrent first calls may fetch twice.
            fileKey = KeyManager.getInstance().getSubKey(MyApp.getContext(), "fileKey", 256);
        }
        return fileKey;
    }
}
