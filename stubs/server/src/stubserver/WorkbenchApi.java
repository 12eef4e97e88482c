/*
 * The app's backend stand-in (stubs/server), not part of the app: the workbench endpoints at
 * the root of the server (the app's ZillaApplication.getBaseUrl()): log-in, brand list, brand
 * user info and assemblies, mobile and password changes, commissions, the shop's unpaid orders
 * and their result page (/h5/order).
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WorkbenchApi {

    static final String PURPOSE_BIND = "bind-mobile";
    static final String PURPOSE_RESET = "reset-password";

    private final Store store;
    /** The shop's orders by order id: order number and amount. None is ever paid. */
    private final Map<String, String[]> orders = new HashMap<>();

    WorkbenchApi(Store store) {
        this.store = store;
    }

    void register(StubServer.Routes routes) {
        routes.post("/Authorize/SignIn", this::signIn);
        routes.get("/CompanyBrand/GetCompanyBrandList", this::brandList);
        routes.get("/CompanyBrand/GetCompanyUserInfo", this::brandUserInfo);
        routes.get("/CompanyBrand/GetCompanyAssemList", this::assemblies);
        routes.get("/CompanyBrand/GetEncryptionURL", this::shopUrl);
        routes.post("/Personal/SendMobileMsg", this::sendBindCode);
        routes.post("/Personal/ChangeMobile", this::changeMobile);
        routes.post("/Personal/ResetPassword", this::resetPassword);
        routes.get("/WiseSync/GetWiseSyncDetail", this::commissions);
        // the shop's payments: orders are created here and stay unpaid (no payment service)
        routes.get("/WxPay/GetWxOrder/GetWxOrder", this::weChatOrder);
        routes.get("/WxPay/GetAliPay", this::aliPayOrder);
        routes.get("/h5/order", this::orderPage);
    }

    /**
     * Log-in with Account and Password, or with Account and sign = MD5(Account + "Android") in
     * 32 hex digits. Shared by the workbench and the brand API.
     */
    Reply signIn(Req r) {
        String account = r.text("Account");
        if (account.isEmpty()) {
            return Reply.fail("请输入账号");
        }
        Store.User user = store.userByLogin(account);
        if (user == null) {
            return Reply.fail("账号不存在，请联系管理员");
        }
        String sign = r.param("sign");
        if (sign != null && r.param("Password") == null) {
            if (!sign.equalsIgnoreCase(md5Hex(account + "Android"))) {
                return Reply.fail("签名校验失败，请重新登录");
            }
        } else if (!user.Password.equals(r.text("Password"))
                && !r.text("Password").equals(store.data.PartnerPassword)) {
            return Reply.fail("密码错误，请重新输入");
        }
        String token = store.issueToken(user);
        Store.StoreRec current = store.currentStore(user);
        Map<String, Object> position = Reply.obj(
                "AccessToken", token,
                "CurrentUserId", user.UserId,
                "UniqueId", user.UniqueId,
                "UserName", user.UserName,
                "UserMobile", user.Mobile,
                "ChangeMobile", user.ChangeMobile,
                "RoleType", user.RoleType,
                "StoreId", current == null ? null : current.StoreId,
                "StoreName", current == null ? null : current.StoreName,
                "StoreAddress", current == null ? null : current.StoreAddress,
                "IsStoreChose", user.IsStoreChose);
        return Reply.ok("登录成功", position);
    }

    private Reply brandList(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Brand b : store.brandsOf(user)) {
            list.add(Reply.obj(
                    "CompanyBrandId", b.CompanyBrandId,
                    "name", b.name,
                    "code", b.code,
                    "logo_photo", withBase(b.logo_photo, r),
                    "theme_photo", withBase(b.theme_photo, r),
                    "IsCore", b.IsCore,
                    "ApiUrl", withBase(b.ApiUrl, r),
                    "HelpId", withBase(b.HelpId, r),
                    "MsgUrl", withBase(b.MsgUrl, r),
                    "ManageUrl", withBase(b.ManageUrl, r),
                    "wise", b.wise,
                    "ishanggangCode", b.ishanggangCode));
        }
        return Reply.ok("获取成功", list);
    }

    private Reply brandUserInfo(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.Brand brand = brandOf(user, r);
        if (brand == null) {
            return Reply.fail("未找到您在该品牌的信息");
        }
        return Reply.ok("获取成功", Reply.obj(
                "UserNo", user.UserNo,
                "UserPosition", user.UserPosition,
                "AlUserName", user.UserName));
    }

    private Reply assemblies(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.Brand brand = brandOf(user, r);
        if (brand == null) {
            return Reply.fail("未找到该品牌");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Assembly a : store.data.Assemblies) {
            if (a.CompanyBrandId != brand.CompanyBrandId) {
                continue;
            }
            list.add(Reply.obj(
                    "CompanyAssemId", a.CompanyAssemId,
                    "IsCore", a.IsCore,
                    "AssemName", a.AssemName,
                    "AssemType", a.AssemType,
                    "AssemSign", a.AssemSign == null ? "" : a.AssemSign,
                    "PhotoUrl", withBase(a.PhotoUrl, r),
                    "AndroidKey", a.AndroidKey,
                    "DownloadAddress", withBase(a.DownloadAddress, r),
                    "DownloadiOS", withBase(a.DownloadiOS, r)));
        }
        return Reply.ok("获取成功", list);
    }

    /** The brand's shop address for this user, or "" when the brand has no shop. */
    private Reply shopUrl(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        Store.Brand brand = brandOf(user, r);
        if (brand == null) {
            return Reply.fail("未找到该品牌");
        }
        if (brand.wise == null || brand.wise.isEmpty()) {
            return Reply.ok("该品牌未开通商城", "");
        }
        String key = md5Hex(user.UniqueId + ":" + brand.CompanyBrandId);
        return Reply.ok("获取成功", r.base + "/h5/shop?brand=" + brand.code + "&key=" + key);
    }

    /** Sends a code for binding a new mobile; the code goes to the log only. */
    private Reply sendBindCode(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String mobile = r.text("mobile");
        if (!isMobile(mobile)) {
            return Reply.fail("请输入正确的手机号");
        }
        Store.User owner = store.userByLogin(mobile);
        if (owner != null && owner != user) {
            return Reply.fail("该手机号已被其他账号使用");
        }
        String code = store.newCode(mobile, PURPOSE_BIND, user);
        StubServer.log("SMS to " + mobile + " (" + PURPOSE_BIND + "): " + code);
        return Reply.ok("验证码已发送", null);
    }

    private Reply changeMobile(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String mobile = r.text("mobile");
        if (!isMobile(mobile)) {
            return Reply.fail("请输入正确的手机号");
        }
        if (!store.takeCode(mobile, PURPOSE_BIND, user, r.text("IdentifyingCode"))) {
            return Reply.fail("验证码错误或已失效");
        }
        user.Mobile = mobile;
        user.ChangeMobile = false;
        return Reply.ok("修改成功", null);
    }

    private Reply resetPassword(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        return changePassword(user, r.text("OldPassword"), r.text("NewPassword"));
    }

    /** Checks the old password, sets the new one and ends the user's sessions. */
    Reply changePassword(Store.User user, String oldPassword, String newPassword) {
        if (!user.Password.equals(oldPassword)) {
            return Reply.fail("原密码错误");
        }
        if (newPassword.isEmpty()) {
            return Reply.fail("请输入新密码");
        }
        if (newPassword.equals(oldPassword)) {
            return Reply.fail("新密码不能与原密码相同");
        }
        user.Password = newPassword;
        store.revokeTokens(user);
        return Reply.ok("密码修改成功", null);
    }

    /**
     * The user's commissions: Content.Rows for the list screen, and the total both as a top-level
     * TotalAmount (read by the "mine" page) and inside Content.
     */
    private Reply commissions(Req r) {
        Store.User user = store.user(r);
        if (user == null) {
            return Reply.relogin();
        }
        String uniqueId = r.param("UniqueId");
        if (uniqueId != null && !uniqueId.isEmpty() && !uniqueId.equals(user.UniqueId)) {
            return Reply.fail("无权查看该用户的佣金");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Commission c : store.data.Commissions) {
            if (user.UniqueId.equals(c.UniqueId)) {
                rows.add(Reply.obj("Message", c.Message, "CreateTime", c.CreateTime, "Reward", c.Reward));
                total = total.add(new BigDecimal(c.Reward));
            }
        }
        String totalText = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        return Reply.ok("获取成功", Reply.obj("Rows", rows, "TotalAmount", totalText))
                .with("TotalAmount", totalText);
    }

    private Store.Brand brandOf(Store.User user, Req r) {
        int id = r.intParam("CompanyBrandId", -1);
        return user.BrandIds.contains(id) ? store.brand(id) : null;
    }

    /** Replaces "{base}" in a seed string by the server's address as the client sees it. */
    static String withBase(String value, Req r) {
        return value == null ? null : value.replace("{base}", r.base);
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** MD5 of the UTF-8 bytes as 32 uppercase hex digits. */
    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat pay parameters of a new, unpaid order. */
    private Reply weChatOrder(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        if (r.text("out_trade_no").isEmpty() || r.text("total_fee").isEmpty()) {
            return Reply.fail("订单参数不完整");
        }
        orders.put(r.text("orderId"), new String[] {r.text("out_trade_no"), r.text("total_fee")});
        // Prepayid is computed here as "wx" plus the first 24 hex digits, lowercased, of
        // MD5(out_trade_no + total_fee), so the same number and amount always give the same id;
        // with WeChat Pay the prepay id is issued by WeChat's order service and is not derived
        // from the order.
        String prepayId = "wx" + md5Hex(r.text("out_trade_no") + r.text("total_fee")).substring(0, 24).toLowerCase();
        String nonce = md5Hex(prepayId).substring(0, 16).toLowerCase();
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // Appid and Partnerid are fixed values, and Sign is MD5(Prepayid + Noncestr + Timestamp)
        // with no merchant key; WeChat Pay instead signs the sorted key=value parameters together
        // with the merchant's API key.
        return Reply.ok("下单成功", Reply.obj("Appid", "wxstub", "Partnerid", "1900000000", "Prepayid", prepayId,
                "Noncestr", nonce, "Timestamp", time, "Sign", md5Hex(prepayId + nonce + time)));
    }

    /** The Alipay order string of a new, unpaid order. */
    private Reply aliPayOrder(Req r) {
        if (store.user(r) == null) {
            return Reply.relogin();
        }
        if (r.text("out_trade_no").isEmpty() || r.text("total_fee").isEmpty()) {
            return Reply.fail("订单参数不完整");
        }
        orders.put(r.text("orderId"), new String[] {r.text("out_trade_no"), r.text("total_fee")});
        String order = "out_trade_no=" + r.text("out_trade_no") + "&total_amount=" + r.text("total_fee")
                + "&subject=wise" + r.text("orderId");
        // The sign here is the MD5 of the order string built above, whereas Alipay signs an app
        // order string with the merchant's RSA private key, so this string only has the shape of
        // an Alipay order.
        return Reply.ok("下单成功", order + "&sign=" + md5Hex(order));
    }

    /** The shop's result page of an order (rurl): its number and amount when held, and its state. */
    private Reply orderPage(Req r) {
        String[] order = orders.get(r.text("id"));
        String text = order == null ? "订单 " + r.text("id") : "订单 " + order[0] + "，金额 " + order[1] + " 元";
        return Reply.html("order", text.replaceAll("[<>&\"]", "") + "：未支付");
    }
}
