package stubserver;

/**
 * Stub server routes of the app's VoIP phone part (call settings, minutes, dial lists). Filled by that part.
 */
public class CallApi implements Api {

    @Override
    public void register(StubServer server) {
    }
}
