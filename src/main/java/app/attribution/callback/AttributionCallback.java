/*
 * Reports the outcome of setting a buy channel, with a failure reason.
 */
package app.attribution.callback;

/**
 * 渠道设置结果回调
 */
public interface AttributionCallback {

    void onSuccess();

    void onFailure(String reason);
}
