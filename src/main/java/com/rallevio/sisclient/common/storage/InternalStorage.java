/*
 * Persists single values in app-private files with Java serialization, using one file per
 * StorageItemType. Public methods turn the enum into a file name and delegate to private methods
 * that open, write or read the stream. A write replaces the whole file. A read opens the file
 * before its try block, so a missing file reaches the caller as an IOException, while a failure to
 * decode the contents is logged and yields null, "" or 0.
 */
package com.rallevio.sisclient.common.storage;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressWarnings("All")
public final class InternalStorage {
    private final static String KeyPrefix = "wmsInternalStorage";

    private InternalStorage() {
        //cannot be instantiated
    }

    public static void writeObject(Context context, StorageItemType cacheType, Object object) throws IOException {
        // The key is the prefix plus the hex ordinal, for example Language (ordinal 1) gives
        // "wmsInternalStorage1". Reordering the enum constants would make each type read another
        // type's file.
        String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
        writeObject(context, cacheKey, object);
    }

    public static void writeString(Context context, StorageItemType cacheType, String text) throws IOException {
        String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
        writeString(context, cacheKey, text);
    }

    public static void writeInt(Context context, StorageItemType cacheType, int number) throws IOException {
        String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
        writeInt(context, cacheKey, number);
    }

    public static Object readObject(Context context, StorageItemType cacheType) throws IOException {
        String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
        return readObject(context, cacheKey);
    }

    /**
     * Unlike the other reads, this one never throws: a missing file or any other failure returns
     * "".
     */
    public static String readString(Context context, StorageItemType cacheType){
        String result = "";
        try{
            String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
            result = readString(context, cacheKey);
        } catch (Exception e) {
        }
        return result;
    }

    public static int readInt(Context context, StorageItemType cacheType) throws IOException {
        String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
        return readInt(context, cacheKey);
    }

    //private methods
    private static void writeObject(Context context, String key, Object object) throws IOException {
        // A null object deletes the file rather than writing it, so a later readObject throws for
        // the missing file instead of returning a stored null.
        if (object == null) {
            deleteObject(context, key);
            return;
        }
        // MODE_PRIVATE truncates the file, so any earlier content is overwritten.
        try (FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(object);
        }
    }

    private static void writeString(Context context, String key, String text) throws IOException {
        try (FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // writeUTF throws for null text and for strings whose encoded form exceeds 65535
            // bytes.
            oos.writeUTF(text);
        }
    }

    private static void writeInt(Context context, String key, int number) throws IOException {
        try (FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeInt(number);
        }
    }

    public static void deleteObject(Context context, StorageItemType cacheType) {
        String cacheKey = KeyPrefix + Integer.toHexString(cacheType.ordinal());
        deleteObject(context, cacheKey);
    }

    //private methods
    private static void deleteObject(Context context, String key) {
        // Public callers always build a non-empty key; this check only guards direct calls.
        if (key == null || key.isEmpty()) {
            return;
        }
        context.deleteFile(key);
    }

    private static Object readObject(Context context, String key) throws IOException {
        // Opened outside the try, so FileNotFoundException propagates. Decoding errors, such as
        // corrupt data or an unknown class, are logged, and the method returns null.
        FileInputStream fis = context.openFileInput(key);
        Object object = null;
        try (ObjectInputStream ois = new ObjectInputStream(fis)) {
            object = ois.readObject();
        } catch (Exception e) {
            Log.d("ReadObject", "Error reading from stored cache.", e);
        } finally {
            fis.close();
        }
        return object;
    }

    private static String readString(Context context, String key) throws IOException {
        FileInputStream fis = context.openFileInput(key);
        String result = "";
        try (ObjectInputStream ois = new ObjectInputStream(fis)) {
            // The file must have been written by writeString; a file holding an int or an object
            // fails to decode here and yields "".
            result = ois.readUTF();
        } catch (Exception e) {
            Log.d("ReadString", "Error reading from stored cache.", e);
        } finally {
            fis.close();
        }
        return result;
    }

    private static int readInt(Context context, String key) throws IOException {
        FileInputStream fis = context.openFileInput(key);
        // A failed decode leaves 0, which cannot be told apart from a stored 0.
        int number = 0;
        try (ObjectInputStream ois = new ObjectInputStream(fis)) {
            number = ois.readInt();
        } catch (Exception e) {
            Log.d("ReadObject", "Error reading from stored cache.", e);
        } finally {
            fis.close();
        }
        return number;
    }
}
