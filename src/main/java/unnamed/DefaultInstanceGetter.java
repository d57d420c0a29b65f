/*
 * Casts input to ProtoMessage and returns its dynamicMethod(4, null, null) result.
 */
package unnamed;

public final class DefaultInstanceGetter implements Transformer {
  @Override
  public final Object apply(Object builderType) {
    return ((ProtoMessage) builderType).dynamicMethod(4, null, null);
  }
}
