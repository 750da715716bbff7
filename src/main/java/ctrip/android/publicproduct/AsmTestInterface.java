/*
 * Handler contract: needFixFunc says whether an id is handled, accessFunc runs it.
 */
package ctrip.android.publicproduct;

public interface AsmTestInterface {
    Object accessFunc(int id, Object[] args, Object obj);

    boolean needFixFunc(int id);
}
