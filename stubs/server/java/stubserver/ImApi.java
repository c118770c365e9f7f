package stubserver;

/**
 * Stub server routes of the app's IM part (chat rooms, teams, IM accounts). Filled by that part.
 */
public class ImApi implements Api {

    @Override
    public void register(StubServer server) {
    }
}
