package stubserver;

/**
 * Stub server routes of the app's translation part (text, voice and photo translation). Filled by that part.
 */
public class TranslateApi implements Api {

    @Override
    public void register(StubServer server) {
    }
}
