/*
 * Value type that holds a sample flag and an optional status, with equality, hashing and text
 * built from both fields. The nested builder checks that the flag was set before it constructs an
 * instance.
 */
package unnamed;

public final class AutoValue_EndSpanOptions extends EndSpanOptions {

  public final boolean sampleToLocalSpanStore;

  public final Status status;

  public AutoValue_EndSpanOptions(boolean sampleToLocalSpanStore, Status status) {
    this.sampleToLocalSpanStore = sampleToLocalSpanStore;
    this.status = status;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EndSpanOptions) {
      AutoValue_EndSpanOptions that = (AutoValue_EndSpanOptions) o;
      // Status may be null, so two instances with null statuses count as equal when their flags
      // match.
      return (this.sampleToLocalSpanStore == that.sampleToLocalSpanStore)
          && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each field is mixed
    // in by multiplying the running value and then XORing in the field's hash.
    h$ ^= sampleToLocalSpanStore ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (status == null) ? 0 : status.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "EndSpanOptions{"
        + "sampleToLocalSpanStore=" + sampleToLocalSpanStore + ", "
        + "status=" + status
        + "}";
  }

  public static final class Builder extends EndSpanOptions.Builder {
    public Boolean sampleToLocalSpanStore;
    public Status status;
    @Override
    public EndSpanOptions build() {
      // Only the flag is required, and status may stay null. Each missing name is appended, so the
      // exception message lists every absent required property.
      String missing = "";
      if (sampleToLocalSpanStore == null) {
        missing += " sampleToLocalSpanStore";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EndSpanOptions(sampleToLocalSpanStore, status);
    }
  }

}
