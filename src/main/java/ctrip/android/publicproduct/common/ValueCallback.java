/*
 * Callback that hands over one result of type T in a single call.
 */
package ctrip.android.publicproduct.common;

/**
 * 单值回调接口。
 */
public interface ValueCallback<T> {
    void onResult(T value);
}
