/*
 * Keeps a static registry of AsmTestInterface handlers keyed by any object, and hands a handler
 * back only when one is registered under the key and its needFixFunc accepts the id. The static
 * block registers one handler under the Integer key 0 that accepts only id 3 and logs when
 * accessed.
 */
package ctrip.android.publicproduct;

import android.util.Log;

import java.util.HashMap;

public class ASMUtils {
    public static HashMap<Object, AsmTestInterface> mInterface = new HashMap();

    static {
        AsmTestInterface mAsmTestInterface = new AsmTestInterface() {
            public boolean needFixFunc(int id) {
                return id == 3;
            }

            public Object accessFunc(int id, Object[] args, Object obj) {
                if (id == 3) {
                    Log.d("------asmUtil-------", "asm test success");
                }
                return null;
            }
        };
        mInterface.put(0, mAsmTestInterface);
    }

    public static AsmTestInterface getInterface(String key, int id) {
        // Lookup uses HashMap equality, so a String key never matches the Integer 0 entry; only
        // the int overload below reaches it.
        return (mInterface == null || mInterface.get(key) == null || !mInterface.get(key).needFixFunc(id)) ? null : mInterface.get(key);
    }

    public static AsmTestInterface getInterface(int type, int id) {
        return (mInterface == null || mInterface.get(Integer.valueOf(type)) == null || !mInterface.get(Integer.valueOf(type)).needFixFunc(id)) ? null : mInterface.get(Integer.valueOf(type));
    }
}
