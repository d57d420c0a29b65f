/*
 * Immutable key/value attribute for reports. It is created only through its Builder, which checks
 * that both parts are set. Equality and hashing use both key and value.
 */
package unnamed;

public final class CustomAttribute extends ReportModel.Attribute {
    public final String key;
    public final String value;

    private CustomAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ReportModel.Attribute) {
            CustomAttribute other = (CustomAttribute) o;
            return key.equals(other.key) && value.equals(other.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both string hashes, so equal attributes hash equally.
        return (key.hashCode() ^ 0xf4243) * 1000003 ^ value.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.newBuilder("CustomAttribute{key=").append(key).append(", value="), value, "}");
    }

    public static final class Builder extends ReportModel.Attribute.AttributeBuilder {
        public String key;
        public String value;

        @Override
        public ReportModel.Attribute build() {
            // Checks both properties before throwing, so a single exception can name both key and
            // value when neither was set.
            String missing;
            if (key == null) {
                missing = " key";
            } else {
                missing = "";
            }
            if (value == null) {
                missing = StringUtils.concat(missing, " value");
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException(StringUtils.concat("Missing required properties:", missing));
            }
            return new CustomAttribute(key, value);
        }
    }
}
