/*
 * Part of the stand-in server (see StubServer): the book shop (under crgk/) and the orders. Every
 * payment endpoint creates or reuses an unpaid order and answers the pay parameters for it; nothing
 * here marks an order paid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import static stubserver.StubServer.*;

final class Shop {
    private final StubServer s;

    Shop(StubServer s) {
        this.s = s;
        s.shop("app/shop/getShopProductList", r -> {
            String course = r.s("courseId"), key = r.s("keyWord");
            List<JsonObject> l = s.filter("books", b -> (!course.matches("\\d+") || S(b, "courseId").equals(course)) && S(b, "name").contains(key)
                    && (r.i("majorId") == 0 || I(b, "majorId") == r.i("majorId")) && (r.i("subCourseId") == 0 || I(b, "subCourseId") == r.i("subCourseId")));
            // sort: the index of the filter tab (综合, 销量, 价格)
            l.sort(Comparator.comparingInt(b -> r.i("sort") == 1 ? -I(b, "sales") : r.i("sort") == 2 ? I(b, "discountPrice") : 0));
            return pageOf(map(l, this::bookInfo), r.i("pageCurrent"), r.i("pageSize"), "暂无书籍");
        });
        s.shop("app/shop/getShopDetailsByIdToZkb", r -> {
            JsonObject b = book(r.i("id"));
            JsonObject d = bookInfo(b);
            d.add("allBooksPhotoList", b.get("photos"));
            d.addProperty("marketPrice", b.get("marketPrice").getAsDouble());
            d.addProperty("productDescription", S(b, "productDescription"));
            JsonObject c = comments(I(b, "id"), r.i("pageCurrent"), r.i("pageSize"), r.i("flag"));
            d.add("comment", c.get("comment"));
            d.add("score", c.get("score"));
            return d;
        });
        s.shop("app/shop/getShopCourseLevelByCourseId", r -> {
            List<JsonObject> filters = new ArrayList<>();
            s.data.getAsJsonArray("shopFilters").forEach(f -> filters.add(obj("id", filters.size(), "name", f.getAsString())));
            return obj("filter", arr(filters), "level", arr(map(s.filter("levels", lv -> I(lv, "courseId") == r.i("courseId")), lv -> obj("id", I(lv, "id"),
                    "name", S(lv, "name"), "childList", arr(map(s.subCourses(0, I(lv, "id")), x -> obj("id", I(x, "subCourseId"), "name", S(x, "subCourseName"))))))));
        });
        s.shop("app/shopComment/getCommentByShopProductId", r -> {
            JsonObject c = comments(I(book(r.i("id")), "id"), r.i("pageCurrent"), r.i("pageSize"), r.i("userId"));
            must(c.getAsJsonObject("comment").getAsJsonArray("records").size() > 0, 102, "暂无评论");
            return c;
        });
        s.shop("app/shopCommentLikeRecord/likeCommentOrCancel", r -> {
            U u = shopUser(r);
            JsonObject c = s.shopComments.stream().filter(x -> I(x, "id") == r.i("id")).findFirst().orElseThrow(() -> new Fail(102, "评论不存在"));
            Set<Integer> likes = s.shopLikes.computeIfAbsent(I(c, "id"), k -> new HashSet<>());
            boolean liked = likes.add(u.id()) || !likes.remove(u.id());
            c.addProperty("diggUp", I(c, "diggUp") + (liked ? 1 : -1));
            return null;
        });
        s.shop("app/shopComment/addComment", r -> {
            U u = shopUser(r);
            JsonObject o = orderOf(u, r.s("orderId"));
            must(o != null && I(o, "productId") == r.i("productId") && I(o, "state") == 4 && I(o, "commentState") == 0 && !r.s("content").isEmpty(), 101, "订单未完成或已评价，暂不能评价");
            o.addProperty("commentState", 1);
            s.shopComments.add(obj("id", s.nextId++, "productId", r.i("productId"), "userId", u.id(), "content", r.s("content"),
                    "score", Math.max(1, Math.min(5, r.i("score"))), "diggUp", 0, "recordTime", System.currentTimeMillis()));
            return null;
        });

        // orders
        s.shop("app/openShopOrderApi/getOrderListByType", r -> {
            U u = shopUser(r);
            // type 1: unpaid orders, 2: received and not yet reviewed, else all
            List<JsonObject> l = where(s.orders, o -> I(o, "userId") == u.id() && (r.i("type") != 1 || I(o, "state") == 0 && I(o, "isdel") == 0)
                    && (r.i("type") != 2 || I(o, "state") == 4 && I(o, "commentState") == 0 && I(o, "isdel") == 0)
                    && name(o).contains(r.s("keyWord")));
            Collections.reverse(l);
            return pageOf(l, r.i("pageCurrent"), r.i("pageSize"), "暂无订单");
        });
        s.shop("app/openShopOrderApi/getUserOrderStateNum", r -> {
            U u = shopUser(r);
            int[] n = new int[5];
            where(s.orders, o -> I(o, "userId") == u.id() && I(o, "isdel") == 0).forEach(o -> n[I(o, "state")]++);
            return obj("unPaid", n[0], "unShipped", n[1], "unReceived", n[2], "finished", n[4]);
        });
        s.shop("app/openShopOrderApi/CancelThePayment", r -> {
            JsonObject o = orderOf(shopUser(r), r.s("orderId"));
            must(o != null && I(o, "state") == 0 && I(o, "isdel") == 0, 101, "订单不能取消");
            o.addProperty("isdel", 1);
            return null;
        });
        s.shop("app/openShopOrderApi/deleteOrder", r -> {
            JsonObject o = s.orders.stream().filter(x -> I(x, "id") == r.i("orderId")).findFirst().orElseThrow(() -> new Fail(102, "订单不存在"));
            U u = s.user(r);
            must((u == null || I(o, "userId") == u.id()) && (I(o, "isdel") == 1 || I(o, "state") == 4), 101, "订单进行中，不能删除");
            s.orders.remove(o);
            return null;
        });
        s.shop("app/openShopOrderApi/confirmReceipt", r -> {
            JsonObject o = orderOf(shopUser(r), r.s("orderId"));
            must(o != null && I(o, "state") == 2, 101, "订单尚未发货");
            o.addProperty("state", 4);
            return null;
        });
        s.shop("app/logistics/getLogistics", r -> {
            List<JsonObject> l = map(where(s.orders, o -> !r.s("no").isEmpty() && S(o, "expressNum").equals(r.s("no")) && I(o, "state") >= 2),
                    o -> obj("status", I(o, "state") == 4 ? "已签收" : "运输中", "time", time(o.get("dtime").getAsLong(), "yyyy-MM-dd HH:mm:ss")));
            must(!l.isEmpty(), 102, "暂无物流信息");
            return obj("list", arr(l));
        });

        // payments: course items (main API and shop) and books (shop)
        s.on("alipay/toPay", r -> alipay(courseOrder(r), r));
        s.on("weixin/pay/toPayByUserId", r -> wechat(courseOrder(r)));
        s.shop("weixin/pay/toPayByUserId", r -> wechat(courseOrder(r)));
        s.shop("app/bookcity/alipay/toPay", r -> alipay(bookOrder(r), r));
        s.shop("app/bookcity/weixin/pay/toPayByUserId", r -> wechat(bookOrder(r)));
    }

    private JsonObject book(int id) {
        JsonObject b = s.byId("books", id);
        must(b != null, 102, "商品不存在");
        return b;
    }

    private JsonObject bookInfo(JsonObject b) {
        JsonArray photos = new JsonArray();
        b.getAsJsonArray("photos").forEach(p -> photos.add(obj("isMainPic", photos.size() == 0 ? 1 : 0, "url", p.getAsString())));
        return obj("id", I(b, "id"), "name", S(b, "name"), "briefIntroduction", S(b, "briefIntroduction"), "courseId", I(b, "courseId"),
                "sales", I(b, "sales"), "discountPrice", I(b, "discountPrice"), "deduction", b.get("deduction").getAsDouble(),
                "deliveryMethod", I(b, "deliveryMethod"), "shopProductPhotoList", photos);
    }

    private JsonObject comments(int productId, int page, int size, int userId) {
        List<JsonObject> all = where(s.shopComments, c -> I(c, "productId") == productId);
        all.sort(Comparator.comparing(c -> -c.get("recordTime").getAsLong()));
        List<JsonObject> rows = map(all, c -> {
            JsonObject w = s.users.get(I(c, "userId")).o;
            return obj("id", I(c, "id"), "content", S(c, "content"), "diggUp", I(c, "diggUp"), "score", I(c, "score"),
                    "isLike", s.shopLikes.getOrDefault(I(c, "id"), new HashSet<>()).contains(userId) ? 1 : 0,
                    "nickName", S(w, "nickName"), "wxImgUrl", S(w, "wxImgUrl"), "recordTime", c.get("recordTime").getAsLong());
        });
        return obj("comment", pageOf(rows, page, size, null), "score", obj("average", String.format("%.1f", all.stream().mapToInt(c -> I(c, "score")).average().orElse(0))));
    }

    /** {records, total, pages, current}; 102 when the page is empty, unless empty is null. */
    private static JsonObject pageOf(List<JsonObject> all, int page, int size, String empty) {
        int n = size > 0 ? size : 10, p = Math.max(1, page);
        List<JsonObject> rows = all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n));
        must(empty == null || !rows.isEmpty(), 102, empty);
        return obj("records", arr(rows), "total", all.size(), "pages", (all.size() + n - 1) / n, "current", p);
    }

    private U shopUser(Req r) {
        U u = s.user(r);
        must(u != null, 101, "请先登录");
        return u;
    }

    private JsonObject orderOf(U u, String idOrNumber) {
        return s.orders.stream().filter(o -> I(o, "userId") == u.id() && (S(o, "id").equals(idOrNumber) || S(o, "orderId").equals(idOrNumber)))
                .findFirst().orElse(null);
    }

    private static String name(JsonObject o) {
        return o.has("items") ? S(o.getAsJsonObject("items"), "kcname") : S(o.getAsJsonObject("shopProduct"), "name");
    }

    private U payer(Req r) {
        U u = s.user(r);
        if (u == null) {
            u = s.byAccount(r.s("account"));
        }
        must(u != null && !u.deleted, 1001, "请先登录");
        return u;
    }

    private JsonObject courseOrder(Req r) {
        JsonObject item = s.byId("items", r.i("itemsId"));
        must(item != null, 2000, "课程不存在");
        return newOrder(payer(r), 0, "items", item, r);
    }

    /** The unpaid order named by orderID, or a new one for the book. */
    private JsonObject bookOrder(Req r) {
        U u = payer(r);
        JsonObject o = orderOf(u, r.s("orderID"));
        if (o != null && I(o, "state") == 0 && I(o, "isdel") == 0) {
            return o;
        }
        JsonObject b = book(r.i("itemsId")), p = bookInfo(b);
        p.addProperty("courseId", I(b, "courseId"));
        return newOrder(u, 1, "shopProduct", p, r);
    }

    private JsonObject newOrder(U u, int type, String key, JsonObject what, Req r) {
        int id = s.nextId++;
        int price = r.s("price").matches("\\d+") ? r.i("price") : I(what, type == 0 ? "disPrice" : "discountPrice");
        JsonObject o = obj("id", id, "orderId", "XKW" + time(System.currentTimeMillis(), "yyyyMMddHHmmss") + id, "userId", u.id(), "type", type,
                "state", 0, "isdel", 0, "commentState", 0, "dtime", System.currentTimeMillis(), "expressNum", "", "servicePhone", "400-000-0000",
                type == 0 ? "itemsId" : "productId", I(what, "id"), key, what, "price", price, "xkwMoney", r.i("xkwMoney"), "address", r.s("address"));
        s.orders.add(o);
        System.out.println("[stub-server] order " + S(o, "orderId") + " created, unpaid");
        return o;
    }

    private static String alipay(JsonObject o, Req r) throws Exception {
        String q = "app_id=2021000000000000&biz_content=" + enc(obj("out_trade_no", S(o, "orderId"), "total_amount", S(o, "price"),
                "subject", name(o), "product_code", "QUICK_MSECURITY_PAY").toString())
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
        // In this stub the sign is a hex SHA-256 digest of the URL-encoded query, made with no
        // key. Alipay, with sign_type=RSA2, expects a Base64 SHA256withRSA signature made with the
        // merchant's private key.
        return q + "&sign=" + enc(digest("SHA-256", q));
    }

    private static JsonObject wechat(JsonObject o) throws Exception {
        JsonObject w = obj("appid", "wx00000000000000", "noncestr", hex(8), "package", "Sign=WXPay", "partnerid", "1900000109",
                "prepayid", "wx" + S(o, "orderId"), "timestamp", "" + System.currentTimeMillis() / 1000);
        String signed = String.join("&", map(w.entrySet(), e -> e.getKey() + "=" + e.getValue().getAsString()));
        // In this stub the sign is the upper-case MD5 of the fields joined in insertion order,
        // with no key appended. WeChat Pay's app-payment sign appends "&key=" and the merchant's
        // API key before hashing.
        w.addProperty("sign", digest("MD5", signed).toUpperCase());
        w.addProperty("orderId", S(o, "orderId"));
        return w;
    }

    private static String enc(String v) throws Exception {
        return URLEncoder.encode(v, "UTF-8");
    }

    private static String digest(String alg, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
