package stubserver;

/**
 * One part of the stub server's routes. Each part of the app has its own class and adds its
 * endpoints in register: server.route("api/...", req -> Reply.ok(...)).
 */
public interface Api {
    void register(StubServer server);
}
