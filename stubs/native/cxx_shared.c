/*
 * Stand-in for libc++_shared.so, the C++ runtime the app's native streamer (libradyo.so) was
 * linked against. RADYOMain loads it by name before libradyo; the stand-in streamer is plain C
 * and needs nothing from it, so this library is empty.
 */
typedef int radyo_cxx_shared_is_empty;
