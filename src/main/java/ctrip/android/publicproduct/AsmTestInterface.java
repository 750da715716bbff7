package ctrip.android.publicproduct;

public interface AsmTestInterface {
    Object accessFunc(int i, Object[] objArr, Object obj);

    boolean needFixFunc(int i);
}
