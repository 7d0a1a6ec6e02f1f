/*
 * Stand-in replacement of com.tencent.mmkv.MMKV: the served AAR's Java side needs MMKV's native
 * library, built for Android ABIs only. Called members only. Each id is a map kept in a file under
 * <files>/mmkv, rewritten on each change; with a crypt key the file is AES-encrypted with the
 * key's first 16 bytes, as MMKV uses them.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1 << 0;
    public static final int MULTI_PROCESS_MODE = 1 << 1;

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final String cryptKey;
    private final Map<String, Object> map = new LinkedHashMap<>();

    public static String initialize(Context context) {
        synchronized (instances) {
            String dir = context.getFilesDir().getAbsolutePath() + "/mmkv";
            if (!dir.equals(rootDir)) {
                // a new files folder (another app data folder) opens its own stores
                rootDir = dir;
                instances.clear();
                new File(rootDir).mkdirs();
            }
            return rootDir;
        }
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            String k = mmapID + "\u0000" + (cryptKey == null ? "" : cryptKey);
            MMKV kv = instances.get(k);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID), cryptKey);
                instances.put(k, kv);
            }
            return kv;
        }
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE, null);
    }

    private MMKV(File file, String cryptKey) {
        this.file = file;
        this.cryptKey = cryptKey == null || cryptKey.isEmpty() ? null : cryptKey;
        load();
    }

    // ---- storage ----

    private void load() {
        map.clear();
        if (!file.exists()) {
            return;
        }
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            if (cryptKey != null) {
                data = crypt(Cipher.DECRYPT_MODE, Arrays.copyOfRange(data, 0, 16), Arrays.copyOfRange(data, 16, data.length));
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            if (in.readInt() != 0x4d4d4b56) {
                return; // written under another key, or damaged: MMKV starts empty
            }
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readUTF();
                char type = in.readChar();
                switch (type) {
                    case 'Z': map.put(key, in.readBoolean()); break;
                    case 'I': map.put(key, in.readInt()); break;
                    case 'J': map.put(key, in.readLong()); break;
                    case 'F': map.put(key, in.readFloat()); break;
                    case 'D': map.put(key, in.readDouble()); break;
                    case 'S': map.put(key, readString(in)); break;
                    case 'B': {
                        byte[] b = new byte[in.readInt()];
                        in.readFully(b);
                        map.put(key, b);
                        break;
                    }
                    case 'T': {
                        int size = in.readInt();
                        Set<String> set = new HashSet<>();
                        for (int j = 0; j < size; j++) {
                            set.add(readString(in));
                        }
                        map.put(key, set);
                        break;
                    }
                    default:
                        map.clear();
                        return;
                }
            }
        } catch (Exception e) {
            map.clear();
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    @SuppressWarnings("unchecked")
    private void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(0x4d4d4b56);
            out.writeInt(map.size());
            for (Map.Entry<String, Object> e : map.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeChar('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeChar('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeChar('J'); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeChar('F'); out.writeFloat((Float) v); }
                else if (v instanceof Double) { out.writeChar('D'); out.writeDouble((Double) v); }
                else if (v instanceof String) { out.writeChar('S'); writeString(out, (String) v); }
                else if (v instanceof byte[]) { out.writeChar('B'); out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
                else {
                    Set<String> set = (Set<String>) v;
                    out.writeChar('T');
                    out.writeInt(set.size());
                    for (String s : set) {
                        writeString(out, s);
                    }
                }
            }
            byte[] data = bytes.toByteArray();
            if (cryptKey != null) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                byte[] enc = crypt(Cipher.ENCRYPT_MODE, iv, data);
                data = new byte[16 + enc.length];
                System.arraycopy(iv, 0, data, 0, 16);
                System.arraycopy(enc, 0, data, 16, enc.length);
            }
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), data);
            if (!tmp.renameTo(file)) {
                Files.write(file.toPath(), data);
                tmp.delete();
            }
        } catch (Exception e) {
            throw new IllegalStateException("MMKV write failed: " + file, e);
        }
    }

    private byte[] crypt(int mode, byte[] iv, byte[] data) throws Exception {
        byte[] key = Arrays.copyOf(cryptKey.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private synchronized boolean put(String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
        save();
        return true;
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object v = map.get(key);
        return type.isInstance(v) ? (T) v : defaultValue;
    }

    // ---- MMKV API ----

    public boolean encode(String key, boolean value) { return put(key, value); }

    public boolean encode(String key, int value) { return put(key, value); }

    public boolean encode(String key, long value) { return put(key, value); }

    public boolean encode(String key, float value) { return put(key, value); }

    public boolean encode(String key, double value) { return put(key, value); }

    public boolean encode(String key, String value) { return put(key, value); }

    public boolean encode(String key, Set<String> value) { return put(key, value == null ? null : new HashSet<>(value)); }

    public boolean encode(String key, byte[] value) { return put(key, value); }

    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }

    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }

    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }

    public float decodeFloat(String key, float defaultValue) { return get(key, Float.class, defaultValue); }

    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }

    public synchronized long count() { return map.size(); }

    public synchronized boolean containsKey(String key) { return map.containsKey(key); }

    public synchronized String[] allKeys() { return map.keySet().toArray(new String[0]); }

    public synchronized void removeValueForKey(String key) { put(key, null); }

    public synchronized void clearAll() {
        map.clear();
        save();
    }

    // ---- SharedPreferences / Editor ----

    @Override
    public synchronized Map<String, ?> getAll() { return new HashMap<>(map); }

    @Override
    public String getString(String key, String defValue) { return decodeString(key, defValue); }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> set = get(key, Set.class, null);
        return set == null ? defValues : new HashSet<>(set);
    }

    @Override
    public int getInt(String key, int defValue) { return decodeInt(key, defValue); }

    @Override
    public long getLong(String key, long defValue) { return decodeLong(key, defValue); }

    @Override
    public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }

    @Override
    public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }

    @Override
    public boolean contains(String key) { return containsKey(key); }

    @Override
    public Editor edit() { return this; }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public Editor putString(String key, String value) { encode(key, value); return this; }

    @Override
    public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }

    @Override
    public Editor putInt(String key, int value) { encode(key, value); return this; }

    @Override
    public Editor putLong(String key, long value) { encode(key, value); return this; }

    @Override
    public Editor putFloat(String key, float value) { encode(key, value); return this; }

    @Override
    public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }

    @Override
    public Editor remove(String key) { removeValueForKey(key); return this; }

    @Override
    public Editor clear() { clearAll(); return this; }

    @Override
    public boolean commit() { return true; }

    @Override
    public void apply() {
    }
}
