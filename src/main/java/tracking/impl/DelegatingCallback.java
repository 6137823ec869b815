/*
 * Adapts a ConfigHolder to the analytics Callback: call forwards to the holder's handler, so a
 * null handler fails only when call runs.
 */
package tracking.impl;

import analytics.Callback;

import tracking.ConfigHolder;

public final class DelegatingCallback implements Callback {
    private final ConfigHolder config;

    public DelegatingCallback(ConfigHolder config) {
        this.config = config;
    }

    @Override
    public final void call() {
        config.handler.invoke();
    }
}
