// Stand-in for the analytics SDK's callback type.
package analytics;

public interface Callback {
    void call();
}
