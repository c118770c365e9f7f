package stubserver;

/**
 * Stub server routes of the app's home and life pages part (destinations, content, recommendations). Filled by that part.
 */
public class HomeApi implements Api {

    @Override
    public void register(StubServer server) {
    }
}
