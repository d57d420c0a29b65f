// Stand-in for the Mobile Ads SDK's generated protobuf-lite enum of a boolean signal's value
// (true, false, or failure to read it); only the constants its signal tasks use.
package unnamed;

public enum TriState {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE
}
