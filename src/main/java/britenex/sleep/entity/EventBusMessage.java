/*
 * Wraps an int type code and an optional payload in an immutable message. The one-argument
 * constructor leaves the payload null.
 */
package britenex.sleep.entity;

/**
 * EventBus message: a type code and an optional payload.
 */
public class EventBusMessage {

    private final int type;
    private final Object content;

    public EventBusMessage(int type) {
        this(type, null);
    }

    public EventBusMessage(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    /**
     * Casts, unchecked, to whatever T the call site expects. A wrong T fails with
     * ClassCastException at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getContent() {
        return (T) content;
    }
}
