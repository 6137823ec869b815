/*
 * Declares an empty public class with no fields or methods.
 */
package app.usage;

public class UsageStub {
}
