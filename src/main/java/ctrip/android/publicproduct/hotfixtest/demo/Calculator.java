package ctrip.android.publicproduct.hotfixtest.demo;

/**
 * Arithmetic used by the hotfix demo screens, as a member method and as a static method.
 */
public class Calculator {

    public int compute(int a, int b, String operation) {
        return computeStatic(a, b, operation);
    }

    public static int computeStatic(int a, int b, String operation) {
        if ("addition".equals(operation)) {
            return a + b;
        } else if ("multiplication".equals(operation)) {
            return a * b;
        }
        throw new IllegalArgumentException("unknown operation: " + operation);
    }
}
