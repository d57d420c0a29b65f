package unnamed;

/**
 * Deprecated abstract base class.
 */
@Deprecated
public abstract class LegacyBase extends Object {
}
