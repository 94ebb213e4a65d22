/*
 * The kinds of stored values; each constant's ordinal becomes part of its storage file name, so
 * their order matters.
 */
package com.rallevio.sisclient.common.storage;

public enum StorageItemType {
    UserAccount,
    Language,
}
