/*
 * Wraps a topic list string passed at construction; it declares no fields.
 */
package app.device.setup;

public class TopicPayload {
    public TopicPayload(String topicList) {
    }
}
