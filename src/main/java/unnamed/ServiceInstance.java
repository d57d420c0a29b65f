package unnamed;

/** The one service instance SingletonProvider2 hands out (built without arguments). */
public class ServiceInstance {
}
