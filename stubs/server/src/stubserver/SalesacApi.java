/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/salesac (sub-brand sales, stock, POS, retail, facing, price, purchase, gift, shelf reports, wages), served under /api. Its seed is the object "SalesacApi" of data.json.
 */
package stubserver;

final class SalesacApi {

    private final Store store;

    SalesacApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Routes routes) {
    }
}
