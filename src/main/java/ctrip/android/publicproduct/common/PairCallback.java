/*
 * Callback that hands over two results of independent types in one call.
 */
package ctrip.android.publicproduct.common;

/**
 * 双值回调接口。
 */
public interface PairCallback<T, V> {
    void onPairResult(T first, V second);
}
