package unnamed;

/** Ads internals type used by CookieSettingHandler, InfoEventHandler. */
public interface MessageHandler<T> {
}
