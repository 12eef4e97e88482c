/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/dudaoac top-level screens (visits, tasks, verification, queries, sell-in staffing, black-point goods, questionnaires), served under /api. Its seed is the object "DudaoacApi" of data.json.
 */
package stubserver;

final class DudaoacApi {

    private final Store store;

    DudaoacApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Routes routes) {
    }
}
