package unnamed;

/** Values a parse step hands back to its caller. */
public final class ParseRegisters {
}
