/*
 * Connects EncryptedFile models to Glide. registerGlideExtension appends a factory to the
 * registry, and the factory builds a loader. For each request, the loader returns load data made
 * of a cache key and an EncryptedFileFetcher for that file. Because handles returns true, the
 * loader accepts every EncryptedFile that reaches it.
 */
package com.rensanex.cybersecurity.file.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.rensanex.cybersecurity.file.EncryptedFile;

import java.io.InputStream;

public class EncryptedFileLoader implements ModelLoader<EncryptedFile, InputStream> {
    /**
     * 注册 Glide 扩展
     */
    public static void registerGlideExtension(Registry registry) {
        registry.append(EncryptedFile.class, InputStream.class, new Factory());
    }

    /**
     * ModelLoader 工厂类
     */
    public static class Factory implements ModelLoaderFactory<EncryptedFile, InputStream> {
        @Override
        public ModelLoader<EncryptedFile, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new EncryptedFileLoader();
        }

        @Override
        public void teardown() {
        }
    }

    @NonNull
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull EncryptedFile file, int width, int height, @NonNull Options options) {
        // The cache key depends only on the absolute path with an enc_ prefix, so /a/b.jpg gives
        // enc_/a/b.jpg. Width, height, options and the subKey do not change the key.
        return new LoadData<>(new ObjectKey("enc_" + file.getAbsolutePath()), new EncryptedFileFetcher(file));
    }

    @Override
    public boolean handles(@NonNull EncryptedFile model) {
        return true;
    }

}
