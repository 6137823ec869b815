/*
 * Holds a label, a fixed key and its ConfigCallback handler; enabled is mutable and starts as
 * false.
 */
package tracking;

public class ConfigHolder {
    public String label;
    public boolean enabled;
    public final String key;
    public final ConfigCallback handler;

    public ConfigHolder(String label, String key, ConfigCallback handler) {
        this.label = label;
        this.key = key;
        this.handler = handler;
    }
}
