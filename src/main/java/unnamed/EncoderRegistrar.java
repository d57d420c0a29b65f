package unnamed;

/**
 * A place where encoders are registered; T is the registrar's own type.
 */
public interface EncoderRegistrar<T extends EncoderRegistrar<T>> {
}
