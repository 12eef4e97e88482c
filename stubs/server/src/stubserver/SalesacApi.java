/*
 * The app's backend stand-in (stubs/server), not part of the app: the brand API calls of
 * module/salesac (sub-brand sales, stock, POS, retail, facing, price, purchase, gift, shelf reports, wages), served under /api. Its seed is the object "SalesacApi" of data.json.
 *
 * Every call needs the AccessToken header, and a store named by a call must be one of the user's.
 * Products belong to sub-brands and every store carries all of them. Reads are computed from the
 * reports written so far: a report's status turns to "已提报", stock, facing and price share one
 * figure per store and product, and the price report writes all three. A daily (weekly) sales
 * report also marks "CtrlSalesVolume_<StoreId>_<UserId>_<yyyy/MM/dd>" (CtrlWeekSalesVolume, the
 * week's first day) and a facing report "StoreRowVolume_<StoreId>_<SubBrandId>" in FinishedCtrls.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class SalesacApi {

    static final String NO_ID = "00000000-0000-0000-0000-000000000000";
    static final String DONE = "已提报";
    static final String TODO = "未提报";

    static final class SubBrand {
        String SubBrandId;
        String SubBrandName;
    }

    static final class Sku {
        String SkuId;
        String SkuNo;
        String SkuName;
        String SubBrandId;
        String UnitCode;
        /** Suggested retail price; a store price below it is flagged. */
        double Price;
    }

    /** One figure of a store: a stock, facing or gift-use count, or a price. */
    static final class Figure {
        String StoreId;
        String SkuId;
        double Count;
    }

    static final class StoreSkus {
        String StoreId;
        List<String> SkuIds = new ArrayList<>();
    }

    static final class Line {
        int SalesVolumeId;
        String ProductId;
        String SkuId;
        double Price;
        double Count;
        double Total;
        double Account;
        String GroupAmountTax;
        String SubBrandId;
        boolean IsChecked;
    }

    static final class Procurement {
        String ProcurementListId;
        String StoreId;
        String UserId;
        String PostDate;
        List<Figure> Lines = new ArrayList<>();
    }

    static final class PosStore {
        String StoreId;
        String StorePosSalesVolumeId;
        String PosSaleTotal;
        List<String> Photos = new ArrayList<>();
    }

    static final class WageItem {
        String SalaryName;
        String Salary;
    }

    static final class Wage {
        String UserId;
        /** The month: 0 is the current one, 1 the one before, ... */
        int MonthsAgo;
        List<WageItem> Items = new ArrayList<>();
    }

    /** The object "SalesacApi" of data.json. */
    static final class Seed {
        List<SubBrand> SubBrands = new ArrayList<>();
        List<Sku> Skus = new ArrayList<>();
        List<Sku> Gifts = new ArrayList<>();
        int TotalSalesAmountMax;
        /** A stock below this count is flagged. */
        double SafeStock;
        List<Figure> Stocks = new ArrayList<>();
        List<Figure> Rows = new ArrayList<>();
        List<Figure> Prices = new ArrayList<>();
        List<Figure> Shelves = new ArrayList<>();
        List<Figure> GiftUse = new ArrayList<>();
        List<StoreSkus> Retail = new ArrayList<>();
        List<Procurement> Procurements = new ArrayList<>();
        List<PosStore> PosStores = new ArrayList<>();
        List<Wage> Wages = new ArrayList<>();
        List<SeedReport> SalesReports = new ArrayList<>();
    }

    /** A sales report of the seed, saved like a sent one: of the day DaysAgo, or Weekly of the week WeeksAgo. */
    static final class SeedReport {
        String UserId;
        String StoreId;
        String SubBrandId;
        boolean Weekly;
        int DaysAgo;
        int WeeksAgo;
        double Total;
        List<Line> Lines = new ArrayList<>();
    }

    /** A saved sales (daily or weekly) or POS report: its total and its lines by product. */
    static final class Report {
        double Total;
        Map<String, Line> Lines = new LinkedHashMap<>();
    }

    private static final Type LINES = new TypeToken<List<Line>>() { }.getType();

    private final Store store;
    final Seed seed;
    final Map<String, Double> stock = new HashMap<>();
    final Map<String, Double> rows = new HashMap<>();
    final Map<String, String> prices = new HashMap<>();
    final Map<String, Double> shelves = new HashMap<>();
    final Map<String, Double> giftUse = new HashMap<>();
    final Set<String> retail = new LinkedHashSet<>();
    final Set<String> priceDone = new LinkedHashSet<>();
    /** Daily sales by user|store|subBrand|date, weekly by user|store|subBrand|weekStart. */
    final Map<String, Report> daily = new HashMap<>();
    final Map<String, Report> weekly = new HashMap<>();
    /** POS lines by store|subBrand. */
    final Map<String, Report> pos = new HashMap<>();
    final Map<String, PosStore> posStores = new HashMap<>();
    private int nextVolumeId = 1;
    private int nextProcurement = 1;

    SalesacApi(Store store) {
        this.store = store;
        this.seed = store.section("SalesacApi", Seed.class);
        for (Figure f : seed.Stocks) {
            stock.put(key(f.StoreId, f.SkuId), f.Count);
        }
        for (Figure f : seed.Rows) {
            rows.put(key(f.StoreId, f.SkuId), f.Count);
        }
        for (Figure f : seed.Prices) {
            prices.put(key(f.StoreId, f.SkuId), number(f.Count));
        }
        for (Figure f : seed.Shelves) {
            shelves.put(key(f.StoreId, f.SkuId), f.Count);
        }
        for (Figure f : seed.GiftUse) {
            giftUse.put(key(f.StoreId, f.SkuId), f.Count);
        }
        for (StoreSkus s : seed.Retail) {
            for (String sku : s.SkuIds) {
                retail.add(key(s.StoreId, sku));
            }
        }
        for (PosStore p : seed.PosStores) {
            posStores.put(p.StoreId, p);
        }
        nextProcurement = seed.Procurements.size() + 1;
        for (SeedReport s : seed.SalesReports) {
            Calendar day = today();
            day.add(Calendar.DAY_OF_MONTH, s.Weekly ? -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * s.WeeksAgo : -s.DaysAgo);
            String date = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(day.getTime());
            (s.Weekly ? weekly : daily).put(key(s.UserId, s.StoreId, s.SubBrandId, date),
                    report(s.SubBrandId, s.Lines, s.Total, new String[1]));
            finish((s.Weekly ? "CtrlWeekSalesVolume_" : "CtrlSalesVolume_") + s.StoreId + "_" + s.UserId + "_" + date);
        }
    }

    void register(StubServer.Routes routes) {
        // sub-brands and their report state
        routes.get("/Product/GetSubBrand", this::subBrands);
        routes.get("/Product/GetStockSubBrand", this::subBrands);
        routes.get("/Sales/GetSubBrandStatusOfSales", inStore(this::dailyStatus));
        routes.get("/Sales/GetSubBrandStatusOfWeeklySales", inStore(this::weeklyStatus));
        routes.get("/Sales/GetSubBrandStatusOfPos", inStore(this::posStatus));
        routes.get("/Price/GetPriceSubBrandStatus", inStore(this::priceStatus));
        // daily and weekly sales
        routes.get("/Sales/GetTotalSalesAmountMax", this::salesMax);
        routes.get("/Sales/GetSalesData", inStore(this::dailyData));
        routes.post("/Sales/UpdateSalesData", inStore(this::saveDaily));
        routes.post("/Sales/UpdateTotalSalesData", inStore(this::saveDaily));
        routes.get("/Sales/GetWeeklyDateData", this::weeks);
        routes.get("/Sales/GetWeeklySalesData", inStore(this::weeklyData));
        routes.post("/Sales/UpdateWeeklySalesData", inStore(this::saveWeekly));
        // POS
        routes.get("/Sales/GetPosSalesAllAmount", this::posAllAmount);
        routes.get("/Sales/GetPosSalesData", inStore(this::posStore));
        routes.post("/Sales/PostPosSales", inStore(this::savePosStore));
        routes.get("/Sales/GetSalesPosListData", inStore(this::posLines));
        routes.get("/Sales/GetHGSalesPosListData", inStore(this::posLines));
        routes.post("/Sales/AddUpdateSalesPosSku", inStore(this::savePosLines));
        routes.post("/Sales/AddUpdateHGSalesPosSku", inStore(this::savePosLines));
        // stock, out of stock, purchases
        routes.get("/Stock/GetStockData", inStore(this::stockData));
        routes.post("/Stock/UpdateStockData", inStore(this::saveStock));
        routes.get("/Stock/GetStoreOutOfStock", inStore(this::outOfStock));
        routes.post("/Stock/UpdateStoreOutOfStock", inStore(this::saveOutOfStock));
        routes.get("/Procurement/GetProcurementList", inStore(this::procurements));
        routes.post("/Procurement/DeleteProcurement", this::deleteProcurement);
        routes.get("/Procurement/GetProcurementSku", inStore(this::procurementLines));
        routes.post("/Procurement/AddProcurement", inStore(this::addProcurement));
        // retail distribution
        routes.get("/Retail/GetRetailSubBrandSku", inStore(this::retailGroups));
        routes.get("/Retail/GetRetailSkuCount", inStore(this::retailCount));
        routes.get("/Retail/GetRetailAllSubBrand", inStore(this::retailSubBrands));
        routes.get("/Retail/GetRetailAllSkuByBrandId", inStore(this::retailSkus));
        routes.post("/Retail/UpdateRetailSkuData", inStore(this::saveRetail));
        // facing, display, gifts, prices
        routes.get("/Row/GetRowReportData", inStore(this::rowData));
        routes.post("/Row/UpdateRowReportData", inStore(this::saveRows));
        routes.get("/Shelf/GetShelfReportData", inStore(this::shelfData));
        routes.post("/Shelf/UpdateShelfReportData", inStore(this::saveShelves));
        routes.get("/Gift/GetGiftUseReportData", inStore(this::giftData));
        routes.post("/Gift/UpdateGiftUseReportData", inStore(this::saveGifts));
        routes.get("/Price/GetPriceSearchSkuData", inStore(this::priceData));
        routes.post("/Price/UpdatePriceSkuData", inStore(this::savePrices));
        // wages
        routes.get("/Wages/GetWages", this::wages);
        routes.get("/Wages/GetWagesDetail", this::wageDetail);
    }

    // ---- helpers ----

    private static String key(String... parts) {
        return String.join("|", parts);
    }

    /** A call on one of the user's stores. */
    interface StoreCall {
        Reply handle(Req r, Store.User user, String storeId) throws Exception;
    }

    /** Answers 403 without a valid token and 201 when the call's store is not one of the user's. */
    private StubServer.Handler inStore(StoreCall call) {
        return r -> {
            Store.User user = store.user(r);
            if (user == null) {
                return Reply.relogin();
            }
            String storeId = storeOf(user, r);
            return storeId == null ? Reply.fail("门店不存在或无权限") : call.handle(r, user, storeId);
        };
    }

    /** The store of the call's StoreId field (or header) when it is one of the user's, else null. */
    private String storeOf(Store.User user, Req r) {
        String id = r.text("StoreId");
        if (id.isEmpty() && r.header("StoreId") != null) {
            id = r.header("StoreId").trim();
        }
        return user.StoreIds.contains(id) && store.store(id) != null ? id : null;
    }

    /** The promoter a report belongs to: the UserId field, or the caller. */
    private String ownerOf(Store.User user, Req r) {
        String id = r.text("UserId");
        return id.isEmpty() ? user.UserId : id;
    }

    private static String number(double d) {
        return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }

    private SubBrand subBrand(String id) {
        for (SubBrand s : seed.SubBrands) {
            if (s.SubBrandId.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private List<Sku> skusOf(String subBrandId) {
        List<Sku> list = new ArrayList<>();
        for (Sku s : seed.Skus) {
            if (subBrandId == null || subBrandId.isEmpty() || s.SubBrandId.equals(subBrandId)) {
                list.add(s);
            }
        }
        return list;
    }

    private Sku sku(String id) {
        for (Sku s : seed.Skus) {
            if (s.SkuId.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static List<Line> lines(Req r, String field) {
        try {
            List<Line> list = Reply.GSON.fromJson(r.text(field), LINES);
            return list == null ? new ArrayList<Line>() : list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** One page by SkipCount and PageSize, as ListCommon: List and TotalCount. */
    private static Map<String, Object> page(List<?> rows, Req r) {
        int skip = Math.max(0, r.intParam("SkipCount", 0));
        int size = r.intParam("PageSize", 20);
        if (size <= 0) {
            size = 20;
        }
        int from = Math.min(skip, rows.size());
        int to = (int) Math.min((long) from + size, rows.size());
        return Reply.obj("List", new ArrayList<>(rows.subList(from, to)), "TotalCount", rows.size());
    }

    private Map<String, Object> status(SubBrand s, boolean done) {
        return Reply.obj("SubBrandId", s.SubBrandId, "SubBrandName", s.SubBrandName, "Comment", done ? DONE : TODO);
    }

    /** The Total field; -1 (refused as negative) when it is not a number. */
    private static double total(Req r) {
        try {
            return r.text("Total").isEmpty() ? 0 : Double.parseDouble(r.text("Total"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Calendar day(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(text));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Sales lines of one sub-brand: the saved ones, and the rest at the product's price with 0. */
    private Map<String, Object> salesContent(String subBrandId, Report saved, String totalName, String listName) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(subBrandId)) {
            Line l = saved == null ? null : saved.Lines.get(s.SkuId);
            list.add(Reply.obj("SalesVolumeId", l == null ? 0 : l.SalesVolumeId, "ProductId", s.SkuId,
                    "ProductName", s.SkuName, "Price", l == null ? s.Price : l.Price,
                    "Count", l == null ? 0 : l.Count, "Total", l == null ? 0 : l.Total, "UnitCode", s.UnitCode,
                    "GroupAmountTax", l == null || l.GroupAmountTax == null ? "0" : l.GroupAmountTax));
        }
        return Reply.obj(totalName, saved == null ? 0 : saved.Total,
                listName, Reply.obj("List", list, "TotalCount", list.size()));
    }

    /** Reads the lines of a sales report; null with the reason in why[0] when they are not valid. */
    private Report report(String subBrandId, List<Line> sent, double total, String[] why) {
        if (sent == null) {
            why[0] = "提报数据格式错误";
            return null;
        }
        Report rep = new Report();
        for (Line l : sent) {
            Sku s = sku(l.ProductId);
            if (s == null || !s.SubBrandId.equals(subBrandId)) {
                why[0] = "商品不属于该品牌";
                return null;
            }
            if (l.Count < 0 || l.Total < 0 || l.Price < 0) {
                why[0] = "销量不能为负数";
                return null;
            }
            if (l.SalesVolumeId == 0) {
                l.SalesVolumeId = nextVolumeId++;
            }
            rep.Lines.put(s.SkuId, l);
        }
        if (total < 0) {
            why[0] = "销量不能为负数";
            return null;
        }
        rep.Total = total;
        return rep;
    }

    // ---- sub-brands and report state ----

    private Reply subBrands(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        if (storeOf(user, r) == null) {
            return Reply.fail("门店不存在或无权限");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand s : seed.SubBrands) {
            list.add(Reply.obj("SubBrandId", s.SubBrandId, "SubBrandName", s.SubBrandName));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply dailyStatus(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand s : seed.SubBrands) {
            list.add(status(s, daily.containsKey(key(ownerOf(user, r), storeId, s.SubBrandId, r.text("DataDate")))));
        }
        return Reply.ok("获取成功", page(list, r));
    }

    private Reply weeklyStatus(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand s : seed.SubBrands) {
            list.add(status(s, weekly.containsKey(key(ownerOf(user, r), storeId, s.SubBrandId, r.text("WeekStart")))));
        }
        return Reply.ok("获取成功", page(list, r));
    }

    private Reply posStatus(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand s : seed.SubBrands) {
            list.add(status(s, pos.containsKey(key(storeId, s.SubBrandId))));
        }
        return Reply.ok("获取成功", page(list, r));
    }

    /** Price state of each sub-brand; NoticeStatus 1 when a product is priced below its suggested price. */
    private Reply priceStatus(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand s : seed.SubBrands) {
            boolean done = priceDone.contains(key(storeId, s.SubBrandId));
            boolean notice = false;
            for (Sku k : skusOf(s.SubBrandId)) {
                notice |= belowPrice(storeId, k);
            }
            list.add(Reply.obj("SubBrandId", s.SubBrandId, "SubBrandName", s.SubBrandName,
                    "Comment", done ? DONE : TODO, "Finished", done ? 1 : 0, "NoticeStatus", notice ? 1 : 0));
        }
        return Reply.ok("获取成功", list);
    }

    boolean belowPrice(String storeId, Sku k) {
        String p = prices.get(key(storeId, k.SkuId));
        try {
            return p != null && Double.parseDouble(p) < k.Price;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- daily and weekly sales ----

    private Reply salesMax(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        return Reply.ok("获取成功", seed.TotalSalesAmountMax);
    }

    private Reply dailyData(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        Report saved = daily.get(key(ownerOf(user, r), storeId, sub, r.text("DataDate")));
        return Reply.ok("获取成功", salesContent(sub, saved, "Total", "SalesVolumes"));
    }

    /** Saves a day's sales; only today and the three days before can be reported. */
    private Reply saveDaily(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        Calendar date = day(r.text("DataDate"), "yyyy/MM/dd");
        if (date == null) {
            return Reply.fail("日期格式错误");
        }
        long days = (today().getTimeInMillis() - date.getTimeInMillis()) / 86400000L;
        if (date.after(today())) {
            return Reply.fail("不能提报未来日期的销量");
        }
        if (days > 3) {
            return Reply.fail("只能提报最近三天的销量");
        }
        String[] why = new String[1];
        Report rep = report(sub, lines(r, "SalesVolumes"), total(r), why);
        if (rep == null) {
            return Reply.fail(why[0]);
        }
        daily.put(key(ownerOf(user, r), storeId, sub, r.text("DataDate")), rep);
        finish("CtrlSalesVolume_" + storeId + "_" + ownerOf(user, r) + "_" + r.text("DataDate"));
        return Reply.ok("提交成功", null);
    }

    /** The last 8 weeks, Monday to Sunday, oldest first; the last is the current week. */
    private Reply weeks(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT);
        Calendar monday = today();
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        monday.add(Calendar.DAY_OF_MONTH, -7 * 7);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Calendar end = (Calendar) monday.clone();
            end.add(Calendar.DAY_OF_MONTH, 6);
            list.add(Reply.obj("WeekStart", f.format(monday.getTime()), "WeekEnd", f.format(end.getTime()),
                    "WeekName", "第" + monday.get(Calendar.WEEK_OF_YEAR) + "周"));
            monday.add(Calendar.DAY_OF_MONTH, 7);
        }
        return Reply.ok("获取成功", list);
    }

    private Reply weeklyData(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        Report saved = weekly.get(key(ownerOf(user, r), storeId, sub, r.text("WeekStart")));
        return Reply.ok("获取成功", salesContent(sub, saved, "Total", "SalesVolumes"));
    }

    private Reply saveWeekly(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        if (r.text("WeekStart").isEmpty() || r.text("WeekEnd").isEmpty()) {
            return Reply.fail("请选择周日期");
        }
        String[] why = new String[1];
        Report rep = report(sub, lines(r, "SalesVolumes"), total(r), why);
        if (rep == null) {
            return Reply.fail(why[0]);
        }
        weekly.put(key(ownerOf(user, r), storeId, sub, r.text("WeekStart")), rep);
        finish("CtrlWeekSalesVolume_" + storeId + "_" + ownerOf(user, r) + "_" + r.text("WeekStart"));
        return Reply.ok("提交成功", null);
    }

    // ---- POS ----

    private double posSubtotal(String storeId) {
        double sum = 0;
        for (SubBrand s : seed.SubBrands) {
            Report rep = pos.get(key(storeId, s.SubBrandId));
            sum += rep == null ? 0 : rep.Total;
        }
        return sum;
    }

    /** The POS totals entered for every store of the user. */
    private Reply posAllAmount(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : user.StoreIds) {
            PosStore p = posStores.get(id);
            if (p != null && p.PosSaleTotal != null && !p.PosSaleTotal.isEmpty()) {
                sum = sum.add(new BigDecimal(p.PosSaleTotal));
            }
        }
        return Reply.ok("获取成功", sum.stripTrailingZeros().toPlainString());
    }

    /** The store's POS record; PosSaleRealTotal is the sum of the sub-brand POS subtotals. */
    private Reply posStore(Req r, Store.User user, String storeId) {
        PosStore p = posStores.get(storeId);
        List<String> urls = new ArrayList<>();
        if (p != null) {
            for (String name : p.Photos) {
                urls.add(r.base + "/h5/photo/" + name);
            }
        }
        return Reply.ok("获取成功", Reply.obj(
                "StorePosSalesVolumeId", p == null || p.StorePosSalesVolumeId == null ? NO_ID : p.StorePosSalesVolumeId,
                "PosSaleTotal", p == null ? "" : p.PosSaleTotal,
                "PosSalePhoto", urls.isEmpty() ? null : String.join(";", urls),
                "PosSaleRealTotal", posSubtotal(storeId)));
    }

    private PosStore posRecord(String storeId) {
        PosStore p = posStores.get(storeId);
        if (p == null) {
            p = new PosStore();
            p.StoreId = storeId;
            posStores.put(storeId, p);
        }
        if (p.StorePosSalesVolumeId == null) {
            p.StorePosSalesVolumeId = UUID.randomUUID().toString();
        }
        return p;
    }

    /** Saves the store's POS total and photos (the kept names of PhotosUrls plus the uploads). */
    private Reply savePosStore(Req r, Store.User user, String storeId) {
        String total = r.text("PosSalesTotal");
        try {
            if (new BigDecimal(total).signum() < 0) {
                return Reply.fail("门店pos总金额不能为负数");
            }
        } catch (NumberFormatException e) {
            return Reply.fail("门店pos总金额格式错误");
        }
        PosStore current = posStores.get(storeId);
        String id = r.text("Id");
        if (!id.isEmpty() && (current == null || !id.equals(current.StorePosSalesVolumeId))) {
            return Reply.fail("POS记录不存在");
        }
        PosStore p = posRecord(storeId);
        p.PosSaleTotal = total;
        p.Photos = new ArrayList<>();
        for (String name : r.text("PhotosUrls").split(";")) {
            if (!name.trim().isEmpty()) {
                p.Photos.add(name.trim());
            }
        }
        for (String name : r.files.values()) {
            p.Photos.add(name);
        }
        return Reply.ok("提交成功", p.StorePosSalesVolumeId);
    }

    private Reply posLines(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        return Reply.ok("获取成功", salesContent(sub, pos.get(key(storeId, sub)), "SubTotal", "PosSalesVolumes"));
    }

    /** Saves one sub-brand's POS lines; the subtotal is their sum. Content is the store POS id. */
    private Reply savePosLines(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        PosStore current = posStores.get(storeId);
        String id = r.text("StoreSalesVolumeId");
        if (!id.isEmpty() && !id.equals(NO_ID) && (current == null || !id.equals(current.StorePosSalesVolumeId))) {
            return Reply.fail("POS记录不存在");
        }
        String[] why = new String[1];
        Report rep = report(sub, lines(r, "SalesPosDetailList"), 0, why);
        if (rep == null) {
            return Reply.fail(why[0]);
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Line l : rep.Lines.values()) {
            sum = sum.add(new BigDecimal(Double.toString(l.Total)));
        }
        rep.Total = sum.doubleValue();
        pos.put(key(storeId, sub), rep);
        return Reply.ok("提交成功", posRecord(storeId).StorePosSalesVolumeId);
    }

    // ---- stock, out of stock, purchases ----

    private double stockOf(String storeId, String skuId) {
        Double d = stock.get(key(storeId, skuId));
        return d == null ? 0 : d;
    }

    private Reply stockData(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(sub)) {
            double count = stockOf(storeId, s.SkuId);
            list.add(Reply.obj("SkuId", s.SkuId, "SkuName", s.SkuName, "Count", count, "UnitCode", s.UnitCode,
                    "Warning", count < seed.SafeStock ? 1 : 0));
        }
        return Reply.ok("获取成功", list);
    }

    /** Writes counts (field Count, or Account) of products of the store; null when all are valid. */
    private String writeCounts(Map<String, Double> target, String storeId, List<Line> sent, String subBrandId,
                               boolean account) {
        if (sent == null) {
            return "提报数据格式错误";
        }
        for (Line l : sent) {
            Sku s = sku(l.SkuId);
            if (s == null || (subBrandId != null && !s.SubBrandId.equals(subBrandId))) {
                return "商品不存在";
            }
            if ((account ? l.Account : l.Count) < 0) {
                return "数量不能为负数";
            }
        }
        for (Line l : sent) {
            target.put(key(storeId, l.SkuId), account ? l.Account : l.Count);
        }
        return null;
    }

    private Reply saveStock(Req r, Store.User user, String storeId) {
        String why = writeCounts(stock, storeId, lines(r, "StockList"), r.text("SubBrandId"), false);
        return why == null ? Reply.ok("提交成功", null) : Reply.fail(why);
    }

    /** Every product of the store (or of one sub-brand) with its stock; Out when it is 0. */
    private Reply outOfStock(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(r.text("SubBrandId"))) {
            double count = stockOf(storeId, s.SkuId);
            list.add(Reply.obj("SkuId", s.SkuId, "SkuName", s.SkuName, "Account", count, "UnitCode", s.UnitCode,
                    "Out", count <= 0));
        }
        return Reply.ok("获取成功", Reply.obj("StoreOutOfStockList1Output",
                Reply.obj("List", list, "TotalCount", list.size())));
    }

    private Reply saveOutOfStock(Req r, Store.User user, String storeId) {
        String why = writeCounts(stock, storeId, lines(r, "StockList"), null, true);
        return why == null ? Reply.ok("提交成功", null) : Reply.fail(why);
    }

    private Reply procurements(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = seed.Procurements.size() - 1; i >= 0; i--) {
            Procurement p = seed.Procurements.get(i);
            if (p.StoreId.equals(storeId)) {
                Store.User owner = store.userById(p.UserId);
                list.add(Reply.obj("ProcurementListId", p.ProcurementListId,
                        "UserName", owner == null ? "" : owner.UserName, "PostDate", p.PostDate));
            }
        }
        @SuppressWarnings("unchecked")
        List<Object> rowsOfPage = (List<Object>) page(list, r).get("List");
        return Reply.ok("获取成功", rowsOfPage);
    }

    private Procurement procurement(String id) {
        for (Procurement p : seed.Procurements) {
            if (p.ProcurementListId.equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** Only the promoter who entered a purchase record can delete it. */
    private Reply deleteProcurement(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Procurement p = procurement(r.text("ProcurementListId"));
        if (p == null || !user.StoreIds.contains(p.StoreId)) {
            return Reply.fail("进货记录不存在");
        }
        if (!p.UserId.equals(user.UserId)) {
            return Reply.fail("只能删除本人提报的进货数据");
        }
        seed.Procurements.remove(p);
        return Reply.ok("删除成功", null);
    }

    private Reply procurementLines(Req r, Store.User user, String storeId) {
        String id = r.text("ProcurementListId");
        Procurement p = id.isEmpty() ? null : procurement(id);
        if (!id.isEmpty() && (p == null || !p.StoreId.equals(storeId))) {
            return Reply.fail("进货记录不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(null)) {
            double account = 0;
            if (p != null) {
                for (Figure f : p.Lines) {
                    account = f.SkuId.equals(s.SkuId) ? f.Count : account;
                }
            }
            list.add(Reply.obj("SkuId", s.SkuId, "SkuName", s.SkuName, "Account", account, "UnitCode", s.UnitCode));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply addProcurement(Req r, Store.User user, String storeId) {
        if (day(r.text("PostDate"), "yyyy-MM-dd") == null) {
            return Reply.fail("进货日期格式错误");
        }
        Map<String, Double> counts = new LinkedHashMap<>();
        String why = writeCounts(counts, storeId, lines(r, "ProcurementSkuList"), null, true);
        if (why != null) {
            return Reply.fail(why);
        }
        Procurement p = new Procurement();
        for (Map.Entry<String, Double> e : counts.entrySet()) {
            if (e.getValue() > 0) {
                Figure f = new Figure();
                f.SkuId = e.getKey().substring(e.getKey().indexOf('|') + 1);
                f.Count = e.getValue();
                p.Lines.add(f);
            }
        }
        if (p.Lines.isEmpty()) {
            return Reply.fail("请至少填写一个商品的进货数量");
        }
        p.ProcurementListId = String.format(Locale.ROOT, "PR%04d", nextProcurement++);
        p.StoreId = storeId;
        p.UserId = ownerOf(user, r);
        p.PostDate = r.text("PostDate");
        seed.Procurements.add(p);
        return Reply.ok("提交成功", p.ProcurementListId);
    }

    // ---- retail distribution ----

    private List<Sku> retailOf(String storeId, String subBrandId) {
        List<Sku> list = new ArrayList<>();
        for (Sku s : skusOf(subBrandId)) {
            if (retail.contains(key(storeId, s.SkuId))) {
                list.add(s);
            }
        }
        return list;
    }

    /** The sub-brands that have retail products in the store, with those products. */
    private Reply retailGroups(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (SubBrand b : seed.SubBrands) {
            List<Map<String, Object>> skus = new ArrayList<>();
            for (Sku s : retailOf(storeId, b.SubBrandId)) {
                skus.add(Reply.obj("SkuName", s.SkuName, "SkuNo", s.SkuNo, "isRetailStr", "是"));
            }
            if (!skus.isEmpty()) {
                groups.add(Reply.obj("SubBrandName", b.SubBrandName, "SkuList", skus));
            }
        }
        return Reply.ok("获取成功", page(groups, r));
    }

    private Reply retailCount(Req r, Store.User user, String storeId) {
        return Reply.ok("获取成功", retailOf(storeId, null).size());
    }

    private Reply retailSubBrands(Req r, Store.User user, String storeId) {
        String name = r.text("SubBrandName");
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand b : seed.SubBrands) {
            if (b.SubBrandName.contains(name)) {
                list.add(Reply.obj("SubBrandId", b.SubBrandId, "SubBrandName", b.SubBrandName,
                        "SkuCount", retailOf(storeId, b.SubBrandId).size()));
            }
        }
        return Reply.ok("获取成功", page(list, r));
    }

    private Reply retailSkus(Req r, Store.User user, String storeId) {
        SubBrand b = subBrand(r.text("SubBrandId"));
        if (b == null) {
            return Reply.fail("品牌不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(b.SubBrandId)) {
            if (s.SkuName.contains(r.text("SkuName"))) {
                list.add(Reply.obj("SkuId", s.SkuId, "SkuNo", s.SkuNo, "SkuName", s.SkuName,
                        "IsChecked", retail.contains(key(storeId, s.SkuId))));
            }
        }
        return Reply.ok("获取成功", Reply.obj("SubBrandId", b.SubBrandId, "SubBrandName", b.SubBrandName, "SkuList", list));
    }

    /** Sets the retail flag of each product sent; products not sent keep theirs. */
    private Reply saveRetail(Req r, Store.User user, String storeId) {
        List<Line> sent = lines(r, "SkuList");
        if (sent == null || sent.isEmpty()) {
            return Reply.fail("请选择SKU");
        }
        for (Line l : sent) {
            if (sku(l.SkuId) == null) {
                return Reply.fail("商品不存在");
            }
        }
        for (Line l : sent) {
            if (l.IsChecked) {
                retail.add(key(storeId, l.SkuId));
            } else {
                retail.remove(key(storeId, l.SkuId));
            }
        }
        return Reply.ok("提交成功", null);
    }

    // ---- facing, display, gifts, prices ----

    /** Marks a control id reported (read by /Task/GetCtrlStatus and the supervisors' queries). */
    private void finish(String ctrl) {
        if (!store.data.FinishedCtrls.contains(ctrl)) {
            store.data.FinishedCtrls.add(ctrl);
        }
    }

    private static double figure(Map<String, Double> map, String storeId, String id) {
        Double d = map.get(key(storeId, id));
        return d == null ? 0 : d;
    }

    private Reply rowData(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(sub)) {
            list.add(Reply.obj("SkuId", s.SkuId, "SkuName", s.SkuName, "Count", figure(rows, storeId, s.SkuId),
                    "UnitCode", s.UnitCode));
        }
        return Reply.ok("获取成功", list);
    }

    /** Saves facing counts and marks the control "StoreRowVolume_<store>_<sub-brand>" done. */
    private Reply saveRows(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        String why = writeCounts(rows, storeId, lines(r, "RowList"), sub, false);
        if (why != null) {
            return Reply.fail(why);
        }
        finish("StoreRowVolume_" + storeId + "_" + sub);
        return Reply.ok("提交成功", null);
    }

    private Reply shelfData(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (SubBrand b : seed.SubBrands) {
            list.add(Reply.obj("SubBrandId", b.SubBrandId, "SubBrandName", b.SubBrandName,
                    "Count", figure(shelves, storeId, b.SubBrandId)));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply saveShelves(Req r, Store.User user, String storeId) {
        List<Line> sent = lines(r, "ShelfList");
        if (sent == null) {
            return Reply.fail("提报数据格式错误");
        }
        for (Line l : sent) {
            if (subBrand(l.SubBrandId) == null) {
                return Reply.fail("品牌不存在");
            }
            if (l.Count < 0) {
                return Reply.fail("数量不能为负数");
            }
        }
        for (Line l : sent) {
            shelves.put(key(storeId, l.SubBrandId), l.Count);
        }
        return Reply.ok("提交成功", null);
    }

    private Sku gift(String id) {
        for (Sku g : seed.Gifts) {
            if (g.SkuId.equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Reply giftData(Req r, Store.User user, String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku g : seed.Gifts) {
            list.add(Reply.obj("SkuId", g.SkuId, "SkuName", g.SkuName, "Count", figure(giftUse, storeId, g.SkuId),
                    "UnitCode", g.UnitCode));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply saveGifts(Req r, Store.User user, String storeId) {
        List<Line> sent = lines(r, "GiftList");
        if (sent == null) {
            return Reply.fail("提报数据格式错误");
        }
        for (Line l : sent) {
            if (gift(l.SkuId) == null) {
                return Reply.fail("赠品不存在");
            }
            if (l.Count < 0) {
                return Reply.fail("数量不能为负数");
            }
        }
        for (Line l : sent) {
            giftUse.put(key(storeId, l.SkuId), l.Count);
        }
        return Reply.ok("提交成功", null);
    }

    /** Price, stock and facing of a sub-brand's products; Notice 1 below the suggested price. */
    private Reply priceData(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Sku s : skusOf(sub)) {
            String price = prices.get(key(storeId, s.SkuId));
            list.add(Reply.obj("SkuId", s.SkuId, "SkuName", s.SkuName,
                    "StockCount", number(stockOf(storeId, s.SkuId)),
                    "Price", price == null ? "0" : price,
                    "RowCount", number(figure(rows, storeId, s.SkuId)),
                    "Notice", belowPrice(storeId, s) ? 1 : 0));
        }
        return Reply.ok("获取成功", list);
    }

    /** Saves price, stock and facing of the products sent; prices must be above 0. */
    private Reply savePrices(Req r, Store.User user, String storeId) {
        String sub = r.text("SubBrandId");
        if (subBrand(sub) == null) {
            return Reply.fail("品牌不存在");
        }
        List<Map<String, Object>> sent;
        try {
            sent = Reply.GSON.fromJson(r.text("PriceList"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            sent = null;
        }
        if (sent == null) {
            return Reply.fail("提报数据格式错误");
        }
        List<double[]> values = new ArrayList<>();
        for (Map<String, Object> m : sent) {
            Sku s = sku(String.valueOf(m.get("SkuId")));
            if (s == null || !s.SubBrandId.equals(sub)) {
                return Reply.fail("商品不存在");
            }
            try {
                double price = Double.parseDouble(String.valueOf(m.get("Price")));
                double count = Double.parseDouble(String.valueOf(m.get("StockCount")));
                double row = Double.parseDouble(String.valueOf(m.get("RowCount")));
                if (price <= 0) {
                    return Reply.fail(s.SkuName + "的价格必须大于0");
                }
                if (count < 0 || row < 0) {
                    return Reply.fail("数量不能为负数");
                }
                values.add(new double[] {price, count, row});
            } catch (NumberFormatException e) {
                return Reply.fail("请填写" + s.SkuName + "的价格、库存和排面");
            }
        }
        for (int i = 0; i < sent.size(); i++) {
            String k = key(storeId, String.valueOf(sent.get(i).get("SkuId")));
            prices.put(k, number(values.get(i)[0]));
            stock.put(k, values.get(i)[1]);
            rows.put(k, values.get(i)[2]);
        }
        priceDone.add(key(storeId, sub));
        return Reply.ok("提交成功", null);
    }

    // ---- wages ----

    private String yearMonth(int monthsAgo) {
        Calendar c = today();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
    }

    private static BigDecimal sum(Wage w) {
        BigDecimal total = BigDecimal.ZERO;
        for (WageItem i : w.Items) {
            total = total.add(new BigDecimal(i.Salary));
        }
        return total;
    }

    /** The caller's payslips of the year of Date, newest first. */
    private Reply wages(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Calendar date = day(r.text("Date"), "yyyy-MM-dd");
        if (date == null) {
            return Reply.fail("日期格式错误");
        }
        String year = String.valueOf(date.get(Calendar.YEAR));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wage w : seed.Wages) {
            String month = yearMonth(w.MonthsAgo);
            if (w.UserId.equals(user.UserId) && month.startsWith(year + "-")) {
                list.add(Reply.obj("YearMonth", month, "Salary", sum(w).toPlainString()));
            }
        }
        return Reply.ok("获取成功", list);
    }

    /** The wage items of a month with the total ("实发工资") last. */
    private Reply wageDetail(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        for (Wage w : seed.Wages) {
            if (w.UserId.equals(user.UserId) && yearMonth(w.MonthsAgo).equals(r.text("YearMonth"))) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (WageItem i : w.Items) {
                    list.add(Reply.obj("SalaryName", i.SalaryName, "Salary", i.Salary));
                }
                list.add(Reply.obj("SalaryName", "实发工资", "Salary", sum(w).toPlainString()));
                return Reply.ok("获取成功", list);
            }
        }
        return Reply.fail("暂无该月工资数据");
    }
}
