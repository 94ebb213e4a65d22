/*
 * Keeps the current user account in a static field and mirrors it to internal storage.
 * getStoredUserData reads the persisted copy without updating the cache. Saving sets the cache,
 * then writes the file; removing deletes the file, then resets the cache to a fresh UserAccount.
 * The cache getters create an empty UserAccount on demand, so they never return null.
 */
package com.rallevio.sisclient.common.storage;

import android.content.Context;

import com.rallevio.sisclient.models.users.UserAccount;

public class StorageManager {
    /**
     * Shared across the process; it is null until the first access or save, and also after saving
     * null.
     */
    private static UserAccount _currentUser = null;

    //==============================================================================================
    //================================= Public functions ===========================================
    //==============================================================================================

    public static UserAccount getStoredUserData(final Context context)
    {
        // Any failure, including a missing file or an object of another type, returns null.
        try {
            Object o = InternalStorage.readObject(context, StorageItemType.UserAccount);
            if (o != null) {
                return (UserAccount) o;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static UserAccount getCachedUserData()
    {
        if (_currentUser == null) {
            _currentUser = new UserAccount();
        }
        return _currentUser;
    }

    public static boolean isUserLoggedIn()
    {
        if (_currentUser == null) {
            _currentUser = new UserAccount();
        }
        return _currentUser.isLoggedIn();
    }

    /**
     * Saves the user account in local storage.
     *
     * @param context The context.
     * @param deviceUser The user.
     */
    public static void saveStoredUserData(final Context context, final UserAccount deviceUser)
    {
        // The cache is set before the write, so if the write fails the user is still held in
        // memory for this process only.
        _currentUser = deviceUser;
        try {
            // A null deviceUser deletes the stored file through InternalStorage.
            InternalStorage.writeObject(context, StorageItemType.UserAccount, deviceUser);
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes user from local storage.
     *
     * @param context The context.
     */
    public static void removeStoredUserData(final Context context)
    {
        try {
            InternalStorage.deleteObject(context, StorageItemType.UserAccount);
            // The cache is reset only if deleting did not throw.
            _currentUser = new UserAccount();
        } catch (Exception ignored) {
        }
    }
}
