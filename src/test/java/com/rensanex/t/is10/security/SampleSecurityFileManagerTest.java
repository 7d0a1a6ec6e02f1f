/*
 * Four threads are held at a barrier, then decode four different encrypted 1 MiB files through the
 * shared SampleSecurityFileManager at once. A decode may report failure. Each one that reports
 * success must have written exactly its own plaintext to its own .tmp file, and at least one must
 * succeed.
 */
package com.rensanex.t.is10.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.cybersecurity.file.CyberSecurityFileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CyclicBarrier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SampleSecurityFileManagerTest {
    /**
     * The same 16-byte key array encrypts every source file and is passed to each decode.
     */
    private final byte[] key = new byte[16];

    /**
     * Writes the content through CyberSecurityFileOutputStream into the app's files directory.
     * try-with-resources closes the stream before the file is returned.
     */
    private File encryptedVideo(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (CyberSecurityFileOutputStream out = new CyberSecurityFileOutputStream(file, key)) {
            out.write(content);
        }
        return file;
    }

    /**
     * 1 << 20 gives 1,048,576 bytes. Seeding Random with the index gives each file different
     * bytes, which stay kept in plain for comparison.
     */
    private static byte[] videoBytes(int seed) {
        byte[] bytes = new byte[1 << 20];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    @Test
    public void decryptionsStartedTogetherEachWriteOnlyTheirOwnVideo() throws Exception {
        SampleSecurityFileManager manager = SampleSecurityFileManager.getInstance();
        // Set once before any thread starts, so every decode runs under the same setting.
        manager.setEnqueueDecryptionLife(true);
        int count = 4;
        byte[][] plain = new byte[count][];
        File[] src = new File[count];
        File[] dest = new File[count];
        boolean[] decoded = new boolean[count];
        // The barrier lets all four threads go only after each has reached await, so the decodes
        // overlap.
        CyclicBarrier together = new CyclicBarrier(count);
        Thread[] threads = new Thread[count];
        for (int i = 0; i < count; i++) {
            int n = i;
            plain[n] = videoBytes(n);
            src[n] = encryptedVideo(n + ".mp4", plain[n]);
            dest[n] = new File(src[n].getPath() + ".tmp");
            threads[i] = new Thread(() -> {
                try {
                    together.await();
                } catch (Exception e) {
                    // A broken or interrupted wait ends that thread with an AssertionError. join
                    // still returns, and that thread's decoded slot stays false.
                    throw new AssertionError(e);
                }
                decoded[n] = manager.decodeFile(src[n], dest[n], key, null);
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            // Joining every thread also makes their writes to decoded visible to this thread.
            thread.join();
        }

        boolean anyDecoded = false;
        for (int i = 0; i < count; i++) {
            anyDecoded |= decoded[i];
            // Files from decodes that reported failure are not read. Only a reported success has
            // to match its own plaintext byte for byte.
            if (decoded[i]) {
                assertArrayEquals(plain[i], Files.readAllBytes(dest[i].toPath()));
            }
        }
        assertTrue(anyDecoded);
    }
}
