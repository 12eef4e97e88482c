/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/dudaoac/data and view (visit report forms, store and promoter selection, out-of-stock screens), served under /api. Its seed is the object "DudaoacDataApi" of data.json.
 */
package stubserver;

final class DudaoacDataApi {

    private final Store store;

    DudaoacDataApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Routes routes) {
    }
}
