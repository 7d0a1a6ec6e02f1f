/*
 * Robolectric tests of encrypted file storage: each writes a file through an encrypting output
 * stream and reads it back another way. The first test clears the KeyManager and SubKeyHelper
 * caches and derives the file key. It checks that the plain text is absent on disk, then reads the
 * file back through the sample input stream, CyberSecurityFileUtil.decodeFile and a Glide
 * EncryptedFileFetcher. The other tests use explicit 16-byte keys. One checks that decoding with
 * another key fails and leaves no output file. The other checks readAllBytes with SDK_INT forced
 * below API 33.
 */
package com.rensanex.cybersecurity.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.rensanex.cybersecurity.file.glide.EncryptedFileFetcher;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.security.SubKeyHelper;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;
import com.rensanex.t.is10.security.file.SampleSecurityFileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CyberSecurityFileTest {

    @Test
    public void fileWrittenEncryptedReadsBackThroughStreamAndGlideFetcher() throws Exception {
        AndroidKeyStoreProvider.install();
        // Clearing both static caches makes the key be fetched again through the newly installed
        // keystore provider, so nothing kept from an earlier test is reused.
        Field instance = KeyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field cached = SubKeyHelper.class.getDeclaredField("fileKey");
        cached.setAccessible(true);
        cached.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // Points MyApp's static context at the test application before the sub key and the sample
        // streams are used.
        MyApp.mContext = context;
        byte[] fileKey = SubKeyHelper.getFileKey();
        byte[] content = "snapshot of the door station 1-2-101".getBytes(StandardCharsets.UTF_8);
        File file = new File(context.getFilesDir(), "capture.jpg");

        try (SampleSecurityFileOutputStream out = new SampleSecurityFileOutputStream(file)) {
            out.write(content);
        }
        // ISO-8859-1 maps every byte to one char, so the raw file converts without decoding
        // errors. Finding no readable phrase shows the content was not stored as plain text.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("door station"));

        assertArrayEquals(content, SampleSecurityFileInputStream.getBytes(file.getPath()));
        // The cached file key must equal the sub key that KeyManager returns for the name fileKey
        // with size 256.
        assertArrayEquals(fileKey, KeyManager.getInstance().getSubKey(context, "fileKey", 256));

        File plain = new File(context.getFilesDir(), "capture.plain");
        assertTrue(CyberSecurityFileUtil.decodeFile(file, plain, fileKey));
        assertArrayEquals(content, Files.readAllBytes(plain.toPath()));

        AtomicReference<byte[]> loaded = new AtomicReference<>();
        EncryptedFileFetcher fetcher = new EncryptedFileFetcher(new EncryptedFile(file.getPath(), fileKey));
        // The callback collects the stream in 64-byte chunks and rethrows any failure as
        // AssertionError. If the fetcher never calls back, loaded stays null and the final assert
        // fails.
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[64];
                    int n;
                    while ((n = data.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    loaded.set(bytes.toByteArray());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                throw new AssertionError(e);
            }
        });
        // cleanup runs after loadData returns, so the assertion below relies on the data arriving
        // synchronously.
        fetcher.cleanup();
        assertArrayEquals(content, loaded.get());
    }

    @Test
    public void decodingWithTheWrongKeyLeavesNoPlainFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] key = new byte[16];
        byte[] otherKey = new byte[16];
        // The two keys differ in their first byte, so decoding uses a key other than the one that
        // encrypted the file.
        otherKey[0] = 1;
        File file = new File(context.getFilesDir(), "capture2.jpg");
        try (CyberSecurityFileOutputStream out = new CyberSecurityFileOutputStream(file, key)) {
            out.write("snapshot of the door station 1-2-102".getBytes(StandardCharsets.UTF_8));
        }

        File plain = new File(context.getFilesDir(), "capture2.plain");
        assertFalse(CyberSecurityFileUtil.decodeFile(file, plain, otherKey));
        assertFalse(plain.exists());
    }

    @Test
    public void readAllBytesBelowApi33ReturnsTheDecryptedContents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] key = new byte[16];
        byte[] content = "snapshot of the door station 1-2-103".getBytes(StandardCharsets.UTF_8);
        File file = new File(context.getFilesDir(), "capture3.jpg");
        try (CyberSecurityFileOutputStream out = new CyberSecurityFileOutputStream(file, key)) {
            out.write(content);
        }

        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to S_V2 (API 32) so readAllBytes runs as on a device below API 33. The
        // finally block restores the real value for the other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try (CyberSecurityFileInputStream in = new CyberSecurityFileInputStream(file, key)) {
            assertArrayEquals(content, in.readAllBytes());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
