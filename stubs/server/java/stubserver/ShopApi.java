package stubserver;

/**
 * Stub server routes of the app's shop part (data packages, products, orders, payment). Filled by that part.
 */
public class ShopApi implements Api {

    @Override
    public void register(StubServer server) {
    }
}
