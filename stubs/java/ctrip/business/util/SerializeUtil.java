// Stand-in for the framework's SerializeUtil: Java serialization of an object to and from a file.
package ctrip.business.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ctrip.foundation.util.LogUtil;

public class SerializeUtil {

    /** Writes the object to the file, replacing it; false when that fails. */
    public static boolean serialize(Object object, String filePath) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            LogUtil.e("SerializeUtil", "serialize " + filePath, e);
            return false;
        }
    }

    /** The object the file holds, or null when it is missing or unreadable. */
    public static Object deSerialize(String filePath) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
