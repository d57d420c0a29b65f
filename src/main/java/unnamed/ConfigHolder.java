/*
 * Holds an int copied from a ConfigBuilder's value when it is constructed.
 */
package unnamed;

public final class ConfigHolder {
   public int configValue;

   public ConfigHolder(ConfigBuilder builder, ConfigBuilderToken token) {
      this.configValue = builder.value;
   }
}
