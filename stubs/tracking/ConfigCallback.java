// Stand-in for the tracking SDK's config callback type.
package tracking;

public interface ConfigCallback {
    void invoke();
}
