// Stand-in for the framework's GetNewMsgCount (ctrip.business.messagecenter): the message-count service's data types.
// KeyPair is a key/value entry (also read from user-profile answers); GetNewMsgEvent is the event posted when new
// messages arrive, which the stand-in message center (no messages) never posts.
package ctrip.business.messagecenter;

import java.util.ArrayList;
import java.util.List;

public class GetNewMsgCount {
    public static class KeyPair {
        public String key;
        public String value;
    }

    public static class Message {
    }

    public static class GetNewMsgEvent {
        public List<Message> messages = new ArrayList<>();
    }
}
