package app.commerce.sdk.daemon;

/** Stand-in for the commerce SDK (daemon config): only the channel type kind. */
public class DaemonConfig {

    public enum ChannelType {
    }
}
