/*
 * Empty class, passed to AdServiceConnection, whose constructor ignores it.
 */
package app.ads;

public class ServiceBase {
}
