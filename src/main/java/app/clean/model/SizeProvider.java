/*
 * Single getter that lets callers read a size, such as AppInfo's stored size, without knowing the
 * type.
 */
package app.clean.model;

public interface SizeProvider {
    long getSize();
}
