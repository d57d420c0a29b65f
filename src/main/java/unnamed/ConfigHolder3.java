package unnamed;

public class ConfigHolder3 {

    // region Constructor Fields

    public String value;

    // endregion

    // region Constructor

    public ConfigHolder3(final Builder builder, ConfigExtras extras) {
        this.value = builder.text;
    }

    // endregion

    public static final class Builder {
        public String text;
    }
}
