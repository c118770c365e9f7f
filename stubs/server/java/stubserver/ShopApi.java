package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stub server routes of the app's shop part: the data-package destinations and their product
 * pages, speed limits, orders (create, get, cancel, zero-amount confirm) with their states kept
 * in the store, pay channels and pay parameters (no payment ever completes here: the payment
 * services are stand-ins), share offers, the pay-result recommendations, international roaming
 * status and the points-mall log-on. Data: shop.json.
 *
 * Prices: a 4G package costs its daily price times the days chosen; a 3G package has its own
 * price. Product ids carry where the product comes from, so an order is priced here from the
 * data, never from the price the app sends.
 */
public class ShopApi implements Api {

    static final int UNPAID = 0;
    static final int PAID = 1;
    static final int CANCELLED = 2;

    @Override
    public void register(StubServer server) {
        server.route("api/product/v3/allFlowDestination", req -> destinations(server.store(), false));
        server.route("api/product/v3/hotFlowDestination", req -> destinations(server.store(), true));
        server.route("api/product/v3/getFlowsPage", req -> flowsPage(server.store(), req));
        server.route("api/product/v3/getRoamSpeedLimit", req -> speedLimit(server.store(), req));
        server.route("api/share/v1/getAppShare", req -> appShare(server.store(), req));
        server.route("api/service/atv/v1/getThirdAuthUrl", req -> thirdAuthUrl(server.store(), req));
        server.route("api/service/notify/v1/shareCallbackReward", req -> shareReward(server.store(), req));
        server.route("api/order/v1/create", req -> createOrder(server.store(), req));
        server.route("api/order/v1/getOne", req -> getOrder(server.store(), req));
        server.route("api/order/v1/zeroConfirm", req -> zeroConfirm(server.store(), req));
        server.route("api/service/order/v1/cancel", req -> cancelOrder(server.store(), req));
        server.route("api/pay/v1/getPayChannel", req -> payChannels(server.store()));
        server.route("api/service/pay/v1/umpayHistory", req -> umpayHistory(server.store(), req));
        server.route("api/pay/v1/getPayParam", req -> payParam(server.store(), req));
        server.route("paycenter/pay/api/payCenter/v1/gotoUmPayUI.do", req -> umPayPage(server.store(), req));
        server.route("api/service/user/v1/getUseCashCoupons", req -> cashCoupons(server.store(), req));
        server.route("api/destination/v1/recommend/recommendArticle", req -> articles(server.store()));
        server.route("api/service/shopping/v1/getGoodsRecommend", req -> goods(server.store()));
        server.route("api/service/gm/v1/queryGmStatus", req -> googleMapStatus(server.store(), req));
        server.route("api/service/ircn/v1/checkIRCNStat", req -> roamStatus(server.store(), req, null));
        server.route("api/service/ircn/v1/openOrCloseIRCNServer",
                req -> roamStatus(server.store(), req, req.string("operType", "")));
        server.route("api/ls/service/sm/v1/order/otherOrders", req -> otherOrders(server.store(), req));
        server.route("api/duiba/v1/mall/logonFree", req -> duibaLogon(server.store(), req));
    }

    // ---------------------------------------------------------------- destinations and products

    static JsonObject shop(Store store) {
        return store.doc("shop");
    }

    static JsonArray destinationRows(Store store) {
        JsonElement e = shop(store).get("destinations");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A destination by its phone country code ("81") or ISO code ("JP"); null if there is none. */
    static JsonObject destination(Store store, String code) {
        String c = code == null ? "" : code.trim();
        if (c.startsWith("+")) {
            c = c.substring(1);
        }
        for (JsonElement e : destinationRows(store)) {
            JsonObject d = e.getAsJsonObject();
            if (c.equals(str(d, "countryCode")) || c.equalsIgnoreCase(str(d, "isoCode"))) {
                return d;
            }
        }
        return null;
    }

    /** All destinations of the shop grid (body.items), or only the hot ones. */
    static Reply destinations(Store store, boolean hotOnly) {
        JsonArray items = new JsonArray();
        for (JsonElement e : destinationRows(store)) {
            JsonObject d = e.getAsJsonObject();
            if (hotOnly && !"1".equals(str(d, "isHot"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "destinationName", "countryCode", "imageUrl", "sortNum",
                    "isHot", "classifyId", "discountLabel"}) {
                item.addProperty(key, str(d, key));
            }
            item.addProperty("minPrice", minPrice(d));
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.addProperty("total", items.size());
        return Reply.ok(body);
    }

    static String minPrice(JsonObject d) {
        double min = Double.MAX_VALUE;
        for (JsonElement p : array(d, "packages4G")) {
            min = Math.min(min, p.getAsJsonObject().get("dailyPrice").getAsDouble());
        }
        for (JsonElement p : array(d, "packages3G")) {
            min = Math.min(min, p.getAsJsonObject().get("price").getAsDouble());
        }
        return min == Double.MAX_VALUE ? "" : money(min);
    }

    /**
     * The product page of a destination for one network type (netType "4G" or "3G"):
     * body.subs[0] is the tree the detail screen shows. 4G: packages, each with one child per pay
     * type ("1" online, "2" phone bill) holding one product per day count. 3G: one package whose
     * child holds the products. flowContentVoList holds each product's instructions.
     */
    static Reply flowsPage(Store store, Request req) {
        JsonObject d = destination(store, req.string("countryCode", ""));
        if (d == null) {
            JsonObject body = new JsonObject();
            body.addProperty("countryCode", req.string("countryCode", ""));
            body.addProperty("netType", "");
            body.add("subs", new JsonArray());
            return Reply.ok(body);
        }
        String netType = req.string("netType", "");
        String[] offered = str(d, "netType").split(",");
        if (netType.isEmpty()) {
            netType = offered[0];
        }
        JsonObject root = node(str(d, "destinationName"), str(d, "notice"));
        if ("4G".equals(netType)) {
            JsonArray packages = array(d, "packages4G");
            for (int i = 0; i < packages.size(); i++) {
                JsonObject p = packages.get(i).getAsJsonObject();
                JsonObject pkg = node(str(p, "name"), str(p, "describe"));
                pkg.addProperty("payMethod", str(p, "payMethod"));
                for (String payType : str(p, "payMethod").split(",")) {
                    JsonObject child = node(str(p, "name"), str(p, "describe"));
                    child.addProperty("payType", payType);
                    child.addProperty("cornerMark", "1".equals(payType) ? str(p, "cornerMark") : "");
                    JsonArray products = new JsonArray();
                    for (JsonElement day : array(p, "days")) {
                        products.add(product4G(store, d, i, p, payType, day.getAsInt()));
                    }
                    child.add("products", products);
                    subs(pkg).add(child);
                }
                subs(root).add(pkg);
            }
        } else if ("3G".equals(netType)) {
            JsonArray packages = array(d, "packages3G");
            if (packages.size() > 0) {
                JsonObject pkg = node(str(d, "destinationName") + " 3G", "");
                JsonObject child = node(str(d, "destinationName") + " 3G", "");
                child.addProperty("payType", "1");
                JsonArray products = new JsonArray();
                for (int i = 0; i < packages.size(); i++) {
                    products.add(product3G(store, d, i, packages.get(i).getAsJsonObject()));
                }
                child.add("products", products);
                subs(pkg).add(child);
                subs(root).add(pkg);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("countryCode", str(d, "countryCode"));
        body.addProperty("netType", str(d, "netType"));
        body.addProperty("storeId", str(shop(store), "store_id"));
        JsonArray subs = new JsonArray();
        if (subs(root).size() > 0) {
            subs.add(root);
        }
        body.add("subs", subs);
        JsonArray contents = new JsonArray();
        JsonObject content = new JsonObject();
        content.addProperty("id", "content-" + str(d, "countryCode"));
        content.addProperty("classifId", str(d, "classifyId"));
        content.addProperty("commodityId", str(d, "id"));
        content.add("flowContent", array(d, "instructions"));
        contents.add(content);
        body.add("flowContentVoList", contents);
        return Reply.ok(body);
    }

    static JsonObject node(String name, String describe) {
        JsonObject n = new JsonObject();
        n.addProperty("product_name", name);
        n.addProperty("describe", describe);
        n.add("subs", new JsonArray());
        return n;
    }

    static JsonArray subs(JsonObject node) {
        return node.getAsJsonArray("subs");
    }

    /** Price of a 4G package: its daily price times the days. */
    static double price4G(JsonObject pkg, int days) {
        return pkg.get("dailyPrice").getAsDouble() * days;
    }

    static JsonObject product4G(Store store, JsonObject d, int index, JsonObject p, String payType, int days) {
        JsonObject product = baseProduct(store, d);
        product.addProperty("product_id", "IR-" + str(d, "countryCode") + "-4G-" + index + "-" + payType + "-" + days);
        product.addProperty("product_name", str(d, "destinationName") + " " + str(p, "name") + " " + days + "天");
        product.addProperty("describe", str(p, "describe") + " " + days + "天");
        product.addProperty("price", money(price4G(p, days)));
        double orgin = p.get("orginDailyPrice").getAsDouble() * days;
        product.addProperty("orgin_price", orgin > 0 ? money(orgin) : "");
        product.addProperty("noofday", String.valueOf(days));
        product.addProperty("net_type", "4");
        product.addProperty("totalmb", str(p, "totalmb"));
        product.addProperty("net_flow", str(p, "name"));
        product.addProperty("index_desc", "2".equals(payType) ? str(p, "index_desc") : "");
        product.addProperty("discount_remark", str(p, "cornerMark"));
        return product;
    }

    static JsonObject product3G(Store store, JsonObject d, int index, JsonObject p) {
        JsonObject product = baseProduct(store, d);
        product.addProperty("product_id", "IR-" + str(d, "countryCode") + "-3G-" + index);
        product.addProperty("product_name", str(d, "destinationName") + " " + str(p, "describe"));
        product.addProperty("describe", str(p, "describe"));
        product.addProperty("price", money(p.get("price").getAsDouble()));
        double orgin = p.get("orgin_price").getAsDouble();
        product.addProperty("orgin_price", orgin > 0 ? money(orgin) : "");
        product.addProperty("noofday", str(p, "noofday"));
        product.addProperty("net_type", "3");
        product.addProperty("totalmb", str(p, "totalmb"));
        product.addProperty("net_flow", str(p, "describe"));
        product.addProperty("index_desc", "");
        product.addProperty("discount_remark", p.get("price").getAsDouble() == 0 ? "免费" : "");
        return product;
    }

    static JsonObject baseProduct(Store store, JsonObject d) {
        JsonObject product = new JsonObject();
        product.addProperty("type", "1");
        product.addProperty("country_code", str(d, "countryCode"));
        product.addProperty("country_name", str(d, "destinationName"));
        product.addProperty("operatorname", "中国移动");
        product.addProperty("currency_code", str(shop(store), "currency"));
        product.addProperty("contentId", "content-" + str(d, "countryCode"));
        product.addProperty("flow_type", "1");
        product.addProperty("support_pay", "1");
        product.addProperty("support_country", str(d, "isoCode"));
        product.addProperty("sold_out_time", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + 180L * 24 * 3600 * 1000)));
        product.addProperty("photo", str(d, "imageUrl"));
        product.addProperty("activityId", "");
        product.addProperty("miniPrice", "");
        product.addProperty("commodityStrategyId", "");
        return product;
    }

    /** The product a product id names (as on its product page), or null. */
    static JsonObject productById(Store store, String productId) {
        String[] parts = productId == null ? new String[0] : productId.split("-");
        if (parts.length < 4 || !"IR".equals(parts[0])) {
            return null;
        }
        JsonObject d = destination(store, parts[1]);
        try {
            int index = Integer.parseInt(parts[3]);
            if (d != null && "4G".equals(parts[2]) && parts.length == 6) {
                JsonArray packages = array(d, "packages4G");
                JsonObject p = packages.get(index).getAsJsonObject();
                int days = Integer.parseInt(parts[5]);
                boolean offered = false;
                for (JsonElement day : array(p, "days")) {
                    offered |= day.getAsInt() == days;
                }
                boolean payType = ("," + str(p, "payMethod") + ",").contains("," + parts[4] + ",");
                return offered && payType ? product4G(store, d, index, p, parts[4], days) : null;
            }
            if (d != null && "3G".equals(parts[2]) && parts.length == 4) {
                return product3G(store, d, index, array(d, "packages3G").get(index).getAsJsonObject());
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The speed limit of a destination's data packages. */
    static Reply speedLimit(Store store, Request req) {
        JsonObject d = destination(store, req.string("countryCode", ""));
        if (d == null) {
            return Reply.error("1", "no speed limit for this destination");
        }
        JsonObject limit = d.getAsJsonObject("speedLimit");
        JsonObject body = new JsonObject();
        body.addProperty("describe", str(d, "notice"));
        body.addProperty("countryName", str(d, "isoCode"));
        body.addProperty("countryCname", str(d, "destinationName"));
        body.addProperty("roamingSpeedLimit", str(limit, "roamingSpeedLimit"));
        body.addProperty("remark", str(limit, "remark"));
        JsonArray list = new JsonArray();
        JsonObject row = new JsonObject();
        row.addProperty("countryId", str(d, "id"));
        row.addProperty("countryName", str(d, "isoCode"));
        row.addProperty("countryCname", str(d, "destinationName"));
        row.addProperty("roamingSpeedLimit", str(limit, "roamingSpeedLimit"));
        list.add(row);
        body.add("roamSpeedLimitList", list);
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- share offers

    /** The share offer of a page or button (body.url, matched with or without its query). */
    static Reply appShare(Store store, Request req) {
        String url = req.string("url", "");
        JsonObject share = shop(store).getAsJsonObject("share");
        JsonElement offer = share.get(url);
        if (offer == null && url.contains("?")) {
            offer = share.get(url.substring(0, url.indexOf('?')));
        }
        if (offer == null) {
            return Reply.error("1", "no share offer");
        }
        return Reply.ok(offer);
    }

    /** The share offer shown after paying an order (shareKey = the order number). */
    static Reply thirdAuthUrl(Store store, Request req) {
        JsonObject order = store.find("orders", "order_num", req.string("shareKey", ""));
        if (order == null || order.get("order_status").getAsInt() != PAID) {
            return Reply.error("1", "nothing to share");
        }
        return Reply.ok(shop(store).get("pay_success_share"));
    }

    /** A shared offer: kept, so a red packet may be handed out for it. */
    static Reply shareReward(Store store, Request req) {
        JsonObject row = new JsonObject();
        row.addProperty("id", req.string("id", ""));
        JsonObject user = store.user(req);
        row.addProperty("accountid", user == null ? "" : str(user, "accountid"));
        store.insert("share_rewards", row);
        return Reply.ok();
    }

    // ---------------------------------------------------------------- orders

    /**
     * Creates an unpaid order of one product for the buyer (a logged-in user, else the device):
     * the price comes from the product data. A phone-bill order (pay_type "1", logged in only) is
     * refused: the operator's billing is a payment service not reached from here, so nothing is
     * charged (the app shows its failed path). body {type, order}.
     */
    static Reply createOrder(Store store, Request req) {
        JsonObject user = store.user(req);
        if (user == null && !store.knowsDeviceToken(req.nToken())) {
            return Reply.error("429", "token expired");
        }
        JsonObject in = req.object();
        JsonArray products = in.has("products") && in.get("products").isJsonArray()
                ? in.getAsJsonArray("products") : new JsonArray();
        if (products.size() == 0) {
            return Reply.error("1", "no product");
        }
        JsonObject wanted = products.get(0).getAsJsonObject();
        JsonObject product = productById(store, str(wanted, "product_id"));
        if (product == null) {
            // member packages (VIP upgrade) are sold through the same order creation
            product = AccountApi.memberProduct(store, str(wanted, "product_id"));
        }
        if (product == null) {
            return Reply.error("1", "product not on sale");
        }
        int payType = "1".equals(str(in, "pay_type")) ? 1 : 0;
        if (payType == 1 && user == null) {
            return Reply.error("1", "phone bill payment needs a login");
        }
        if (payType == 1) {
            return Reply.error("1", "phone bill payment is not available");
        }
        String consumer = str(in, "consumer");
        product.addProperty("consumer_use_phone", consumer);
        product.addProperty("consumer_user_id", user == null ? "" : str(user, "accountid"));
        JsonArray orderProducts = new JsonArray();
        orderProducts.add(product);

        double amount = Double.parseDouble(str(product, "price"));
        JsonObject order = new JsonObject();
        synchronized (store) {
            order.addProperty("order_num", "JT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                    + (store.table("orders").size() + 100001));
        }
        order.add("products", orderProducts);
        order.addProperty("amount", amount);
        order.addProperty("pay_amount", amount);
        order.addProperty("buyer_user_id", user == null ? 0 : parseInt(str(user, "accountid")));
        order.addProperty("buyer_user", str(in, "buyer"));
        order.addProperty("accountid", user == null ? "" : str(user, "accountid"));
        order.addProperty("n_token", user == null ? req.nToken() : "");
        order.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        order.addProperty("created_ms", System.currentTimeMillis());
        order.addProperty("store_id", str(shop(store), "store_id"));
        order.addProperty("store_name", "无忧行");
        order.addProperty("pay_type", payType);
        order.addProperty("pay_type_cn", payType == 1 ? "话费支付" : "在线支付");
        order.addProperty("cancelable", 1);
        order.addProperty("cancel_reject_reason", "");
        setStatus(order, UNPAID);
        store.insert("orders", order);
        return Reply.ok(orderBody(store, order));
    }

    static void setStatus(JsonObject order, int status) {
        order.addProperty("order_status", status);
        order.addProperty("order_status_value", status == PAID ? "已支付" : status == CANCELLED ? "已取消" : "待付款");
        // the order list's line and action (OrderAdapter): 001 pay now, 002 closed, 101 to activate
        order.addProperty("order_addtion", status == PAID ? "101" : status == CANCELLED ? "002" : "001");
        order.addProperty("order_addtion_value", status == PAID ? "待激活" : status == CANCELLED ? "交易关闭" : "请在15分钟内完成支付");
    }

    /** The order as the app reads it, with the time left to pay (ms) counted from its creation. */
    static JsonObject orderView(Store store, JsonObject order) {
        JsonObject view = new JsonParser().parse(order.toString()).getAsJsonObject();
        view.remove("n_token");
        view.remove("created_ms");
        long left = 0;
        if (order.get("order_status").getAsInt() == UNPAID) {
            long expire = shop(store).get("pay_expire_ms").getAsLong();
            left = Math.max(0, expire - (System.currentTimeMillis() - order.get("created_ms").getAsLong()));
        }
        view.addProperty("pay_expire_time", left);
        return view;
    }

    static JsonObject orderBody(Store store, JsonObject order) {
        JsonObject view = orderView(store, order);
        JsonObject body = new JsonObject();
        body.add("type", view.getAsJsonArray("products").get(0).getAsJsonObject().get("type"));
        body.add("order", view);
        return body;
    }

    /** The request's own order (order_num), or null: a user sees his orders, a device its own. */
    static JsonObject ownOrder(Store store, Request req) {
        JsonObject order = store.find("orders", "order_num", req.string("order_num", req.string("orderNo", "")));
        if (order == null) {
            return null;
        }
        JsonObject user = store.user(req);
        if (user != null) {
            return str(user, "accountid").equals(str(order, "accountid")) ? order : null;
        }
        String nToken = req.nToken();
        return nToken != null && nToken.equals(str(order, "n_token")) ? order : null;
    }

    /**
     * The user's trip order (order_num: a "TS" order of AccountApi's trip_orders) as the pay routes
     * read an order: order_num, pay_amount (the order's summaryPrice), order_status (the trip
     * order's status: 0 unpaid, 1 paid), order_status_value, pay_type, name; null if the user has
     * none of that number.
     */
    static JsonObject tripOrder(Store store, Request req) {
        JsonObject user = store.user(req);
        String orderNum = req.string("order_num", req.string("orderNo", ""));
        if (user == null) {
            return null;
        }
        for (JsonElement e : array(AccountApi.userData(store, user), "trip_orders")) {
            JsonObject trip = e.getAsJsonObject();
            if (orderNum.equals(str(trip, "orderNo"))) {
                JsonObject order = new JsonObject();
                order.addProperty("order_num", orderNum);
                order.addProperty("pay_amount", trip.get("summaryPrice").getAsDouble());
                order.addProperty("order_status", parseInt(str(trip, "status")));
                order.addProperty("order_status_value", str(trip, "statusText"));
                order.addProperty("pay_type", 0);
                order.addProperty("name", str(trip, "name"));
                return order;
            }
        }
        return null;
    }

    /**
     * One order: body is the order itself (its fields flat), also under body.order; a trip order
     * of the user as tripOrder gives it.
     */
    static Reply getOrder(Store store, Request req) {
        JsonObject order = ownOrder(store, req);
        JsonObject trip = order == null ? tripOrder(store, req) : null;
        if (order == null && trip == null) {
            return Reply.error("1", "no such order");
        }
        JsonObject body = trip != null ? trip : orderView(store, order);
        body.add("order", trip != null ? AccountApi.copy(trip) : orderView(store, order));
        return Reply.ok(body);
    }

    /** Confirms an order whose amount is 0: it is paid without any payment. */
    static Reply zeroConfirm(Store store, Request req) {
        JsonObject order = ownOrder(store, req);
        if (order == null) {
            return Reply.error("1", "no such order");
        }
        synchronized (store) {
            if (order.get("pay_amount").getAsDouble() != 0) {
                return Reply.error("1", "the order is not free");
            }
            if (order.get("order_status").getAsInt() != UNPAID) {
                return Reply.error("1", "the order is not waiting for payment");
            }
            setStatus(order, PAID);
        }
        return Reply.ok(orderBody(store, order));
    }

    /** Cancels an unpaid order. */
    static Reply cancelOrder(Store store, Request req) {
        JsonObject order = ownOrder(store, req);
        if (order == null) {
            return Reply.error("1", "no such order");
        }
        synchronized (store) {
            if (order.get("order_status").getAsInt() != UNPAID) {
                return Reply.error("1", "only an unpaid order can be cancelled");
            }
            setStatus(order, CANCELLED);
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- payment

    /** The pay channels offered (Alipay 1, WeChat 13, bank card 5): body.list. */
    static Reply payChannels(Store store) {
        JsonObject body = new JsonObject();
        body.add("list", shop(store).get("pay_channels"));
        return Reply.ok(body);
    }

    /** The user's saved bank cards (none are ever saved here) and the channel styles: body.list. */
    static Reply umpayHistory(Store store, Request req) {
        if (store.user(req) == null) {
            return Reply.error("429", "token expired");
        }
        JsonObject body = new JsonObject();
        body.add("list", shop(store).get("pay_channels"));
        body.add("cards", new JsonArray());
        return Reply.ok(body);
    }

    /**
     * The parameters to hand the payment SDK for an unpaid order, a shop order or a trip order of
     * the user (type: the channel). The SDKs are stand-ins, so nothing paid with these ever
     * reaches this server: the order stays unpaid.
     */
    static Reply payParam(Store store, Request req) {
        JsonObject order = ownOrder(store, req);
        if (order == null) {
            order = tripOrder(store, req);
        }
        if (order == null) {
            return Reply.error("1", "no such order");
        }
        if (order.get("order_status").getAsInt() != UNPAID) {
            return Reply.error("1", "the order is not waiting for payment");
        }
        String orderNum = str(order, "order_num");
        String amount = money(order.get("pay_amount").getAsDouble());
        JsonObject body = new JsonObject();
        body.addProperty("order_num", orderNum);
        body.addProperty("type", req.string("type", ""));
        String alipayOrder = "out_trade_no=\"" + orderNum + "\"&total_fee=\"" + amount + "\"&subject=\""
                + (order.has("name") ? str(order, "name") : "data package") + "\"";
        body.addProperty("pay_param", alipayOrder);
        body.addProperty("orderInfo", alipayOrder);
        body.addProperty("appid", "stub-app");
        body.addProperty("partnerid", "stub-partner");
        body.addProperty("prepayid", "prepay-" + orderNum);
        body.addProperty("package", "Sign=WXPay");
        body.addProperty("noncestr", orderNum);
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        body.addProperty("sign", "stub");
        return Reply.ok(body);
    }

    /** The bank-card (UMPay) pay page: a page of the stand-in that takes no card. */
    static Reply umPayPage(Store store, Request req) {
        String orderNo = req.query("orderNo");
        String html = "<html><head><meta charset=\"utf-8\"><title>银行卡支付</title></head><body>"
                + "<h3>银行卡支付</h3><p>订单 " + (orderNo == null ? "" : orderNo) + "</p>"
                + "<p>银行卡支付服务不可用, 订单未支付</p>"
                + "<a href=\"" + store.baseUrl() + "app/orderInfo.do\">返回订单</a></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The user's cash coupons (the account's coupons of type "1", scene "0", still valid) for a
     * product (produceId): those whose "满N减M" threshold the product's price reaches are usable,
     * the one worth most is recommended; the others come back unusable with the reason.
     */
    static Reply cashCoupons(Store store, Request req) {
        JsonObject user = store.user(req);
        if (user == null) {
            return Reply.error("429", "token expired");
        }
        JsonObject product = productById(store, req.string("produceId", ""));
        double price = product == null ? 0 : Double.parseDouble(str(product, "price"));
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        JsonObject best = null;
        for (JsonElement e : array(AccountApi.userData(store, user), "coupons")) {
            JsonObject c = new JsonParser().parse(e.toString()).getAsJsonObject();
            if (!"1".equals(str(c, "couponType")) || !"0".equals(str(c, "scene")) || !"1".equals(str(c, "status"))) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("满(\\d+(?:\\.\\d+)?)减").matcher(str(c, "couponContext"));
            double threshold = m.find() ? Double.parseDouble(m.group(1)) : 0;
            if (product != null && price >= threshold) {
                valid.add(c);
                if (best == null || Double.parseDouble(str(c, "value")) > Double.parseDouble(str(best, "value"))) {
                    best = c;
                }
            } else {
                c.addProperty("reason", product == null ? "不适用于该商品" : "订单金额未满" + money(threshold) + "元");
                invalid.add(c);
            }
        }
        JsonObject body = new JsonObject();
        body.add("validCoupons", valid);
        body.add("invalidCoupons", invalid);
        if (best != null) {
            body.add("recommendCoupons", best);
        }
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- pay result page

    static Reply articles(Store store) {
        JsonObject body = new JsonObject();
        body.add("list", shop(store).get("articles"));
        return Reply.ok(body);
    }

    static Reply goods(Store store) {
        JsonObject body = new JsonObject();
        body.add("list", shop(store).get("goods"));
        return Reply.ok(body);
    }

    /**
     * Google Maps access comes with paid roaming data: open since the user's newest paid roaming
     * order (type 1), else not open (no body).
     */
    static Reply googleMapStatus(Store store, Request req) {
        JsonObject user = store.user(req);
        JsonObject paid = null;
        if (user != null) {
            for (JsonObject order : store.rows("orders", "accountid", str(user, "accountid"))) {
                if (order.get("order_status").getAsInt() == PAID) {
                    paid = order;
                }
            }
        }
        if (paid == null) {
            return Reply.error("1", "google maps not open");
        }
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.addProperty("status", "谷歌地图已开通|开通时间");
        body.addProperty("date", str(paid, "order_time").replaceAll("[^0-9]", ""));
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- roaming

    /**
     * International roaming of the logged-in China Mobile number: checked, opened (operType
     * "00") or closed ("01"); kept per user. Other operators can't have it.
     */
    static Reply roamStatus(Store store, Request req, String operType) {
        JsonObject user = store.user(req);
        if (user == null) {
            return Reply.error("429", "token expired");
        }
        JsonObject roaming = shop(store).getAsJsonObject("roaming");
        if (!"46000".equals(str(user, "operator"))) {
            return Reply.ok(roaming.get("not_mobile"));
        }
        synchronized (store) {
            JsonObject state = store.find("roaming", "accountid", str(user, "accountid"));
            if (state == null) {
                state = new JsonObject();
                state.addProperty("accountid", str(user, "accountid"));
                state.addProperty("open", false);
                store.insert("roaming", state);
            }
            if ("00".equals(operType)) {
                state.addProperty("open", true);
            } else if ("01".equals(operType)) {
                state.addProperty("open", false);
            } else if (operType != null) {
                return Reply.error("1", "unknown operation");
            }
            return Reply.ok(roaming.get(state.get("open").getAsBoolean() ? "open" : "closed"));
        }
    }

    /** The order list's "other" tab (mall orders: hotels, tickets...): the shop sells none, body.items is empty. */
    static Reply otherOrders(Store store, Request req) {
        if (store.user(req) == null && store.user(req.string("token", "")) == null) {
            return Reply.error("429", "token expired");
        }
        JsonObject body = new JsonObject();
        body.add("items", new JsonArray());
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- points mall

    /** The points mall's log-on address for the user (body.url), the mall page with a session. */
    static Reply duibaLogon(Store store, Request req) {
        JsonObject user = store.user(req);
        String url = req.query("url");
        if (url == null || url.isEmpty()) {
            url = store.baseUrl() + "static/coins.html";
        }
        JsonObject body = new JsonObject();
        body.addProperty("url", url + (url.contains("?") ? "&" : "?") + "uid="
                + (user == null ? "guest" : str(user, "accountid")));
        return Reply.ok(body);
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
