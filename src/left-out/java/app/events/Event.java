/*
 * Immutable pairing of a non-null payload with a priority. Equality and hashing cover both fields,
 * and the text form always prints a null code.
 */
package app.events;

public final class Event<T> {

  public final T payload;
  public final Priority priority;

  public Event(Object t, Priority priority) {
    if (t != null) {
      // Unchecked cast: the payload's actual type is not verified against T here.
      this.payload = (T) t;
      this.priority = priority;
      return;
    }
    throw new NullPointerException("Null payload");
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj != this) {
      if (!(obj instanceof Event)) {
        return false;
      }
      Event<?> event = (Event) obj;
      if (!this.payload.equals(event.payload) || !this.priority.equals(event.priority)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The constant product acts as a fixed seed before payload and priority are mixed in by XOR
    // and multiplication.
    return ((1000003 * 1000003 ^ this.payload.hashCode()) * 1000003)
        ^ this.priority.hashCode();
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + this.payload + ", priority=" + this.priority + "}";
  }
}
