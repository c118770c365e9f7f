package stubserver;

/**
 * Stub server routes of the app's account part (login, register, SMS codes (to the Outbox), user info, coupons). Filled by that part.
 */
public class AccountApi implements Api {

    @Override
    public void register(StubServer server) {
    }
}
