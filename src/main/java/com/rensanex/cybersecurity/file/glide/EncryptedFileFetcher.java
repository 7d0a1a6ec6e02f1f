/*
 * Runs Glide's fetch cycle for one EncryptedFile. loadData opens a decrypting stream with the
 * file's sub-key and passes it to the callback. Glide's later cleanup call closes that same
 * stream, which is why it is kept in a field shared by both calls.
 */
package com.rensanex.cybersecurity.file.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.rensanex.cybersecurity.file.CyberSecurityFileInputStream;
import com.rensanex.cybersecurity.file.EncryptedFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide data fetcher that opens an EncryptedFile as its decrypted content, with the file's
 * sub-key.
 */
public class EncryptedFileFetcher implements DataFetcher<InputStream> {
    private final EncryptedFile file;
    private InputStream stream;

    public EncryptedFileFetcher(EncryptedFile file) {
        this.file = file;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            // Any exception while opening the stream, including one from getSubKey, goes to
            // onLoadFailed instead of being thrown. In that case the field is not assigned, so
            // cleanup has nothing new to close.
            stream = new CyberSecurityFileInputStream(file, file.getSubKey());
            callback.onDataReady(stream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing more to release
            }
        }
    }

    /**
     * Does nothing, so a cancelled load is not interrupted and its stream is released only through
     * cleanup.
     */
    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // LOCAL marks the bytes as read from the device itself rather than fetched remotely.
        return DataSource.LOCAL;
    }
}
