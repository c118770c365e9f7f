package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the server would send to a phone (SMS codes and the like): written to stdout and kept
 * in a list a test can read.
 */
public class Outbox {

    /** One message to one phone number (or mail address). */
    public static class Message {
        public final String to;
        public final String text;

        Message(String to, String text) {
            this.to = to;
            this.text = text;
        }

        @Override
        public String toString() {
            return to + ": " + text;
        }
    }

    private final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());

    public void send(String to, String text) {
        Message m = new Message(to, text);
        messages.add(m);
        System.out.println("[outbox] " + m);
    }

    public List<Message> messages() {
        synchronized (messages) {
            return new ArrayList<Message>(messages);
        }
    }

    /** The last message sent to this number, or null. */
    public Message last(String to) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).to.equals(to)) {
                    return messages.get(i);
                }
            }
        }
        return null;
    }

    public void clear() {
        messages.clear();
    }
}
