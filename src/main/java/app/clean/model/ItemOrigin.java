/*
 * CleanChildItem defaults to FILE; SysCacheItem sets SYS.
 */
package app.clean.model;

/** Where a child entry comes from: a file path on storage, or the system's own app cache. */
public enum ItemOrigin {
    FILE,
    SYS
}
