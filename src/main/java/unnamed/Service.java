package unnamed;

/** Ads internals type used by PurchaseChecker, ServiceFactory. */
public class Service {
}
