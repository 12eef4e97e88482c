/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/sales files A to L (attendance, daily quiz, leave post, expenses, daily tasks, points), served under /api. Its seed is the object "SalesAApi" of data.json.
 */
package stubserver;

final class SalesAApi {

    private final Store store;

    SalesAApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Routes routes) {
    }
}
