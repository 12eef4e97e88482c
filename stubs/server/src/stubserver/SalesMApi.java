/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/sales files M to Z (commission, leave, overtime, schedule, visit check, near-expiry, photo check), served under /api. Its seed is the object "SalesMApi" of data.json.
 */
package stubserver;

final class SalesMApi {

    private final Store store;

    SalesMApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Routes routes) {
    }
}
