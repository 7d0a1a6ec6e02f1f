/*
 * Pairs an ordinary java.io.File path with a byte array fixed at construction, so code that
 * receives the file can read those bytes back through getSubKey.
 */
package com.rensanex.cybersecurity.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.net.URI;

public class EncryptedFile extends File {
    /**
     * Every constructor stores the array reference as passed and never checks it for null or
     * length; getSubKey returns that same reference.
     */
    private final byte[] subKey;

    public EncryptedFile(@NonNull String pathname, byte[] subKey) {
        super(pathname);
        this.subKey = subKey;
    }

    public EncryptedFile(@Nullable String parent, @NonNull String child, byte[] subKey) {
        super(parent, child);
        this.subKey = subKey;
    }

    public EncryptedFile(@Nullable File parent, @NonNull String child, byte[] subKey) {
        super(parent, child);
        this.subKey = subKey;
    }

    public EncryptedFile(@NonNull URI uri, byte[] subKey) {
        super(uri);
        this.subKey = subKey;
    }

    public byte[] getSubKey() {
        return subKey;
    }
}
