/*
 * An empty marker class with no members or behavior of its own.
 */
package app.config.annotations;

public class Reserved {}
