package unnamed;

/** Source whose params carry the string to provide. */
public final class StringSource {
    public final StringModule params;

    public StringSource(StringModule params) {
        // params.value is the string this source provides.
        this.params = params;
    }
}
