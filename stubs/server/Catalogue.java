// Stand-in for the shop's API server: the goods catalogue, read from goods.json beside this file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.gardanex.ErrorMessages;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * goods_type "2" is 体验 (goods_list1), "1" is 批发 (goods_list2), as the app's banners send them.
 * In goods.json img is an image name and "{images}" in des stands for the image URL prefix.
 */
class Catalogue {
    private final List<JsonObject> goods = new ArrayList<>();
    private final String images;

    Catalogue(String images) throws IOException {
        this.images = images;
        // Looks on the classpath first, then falls back to stubs/server/goods.json relative to the
        // working directory.
        InputStream in = Catalogue.class.getResourceAsStream("goods.json");
        try (Reader reader = new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/goods.json"), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                goods.add(e.getAsJsonObject());
            }
        }
    }

    /**
     * A reply copy of one goods: gid added, image name and des placeholders made into URLs.
     */
    private JsonObject view(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("gid", g.get("id").getAsString());
        o.addProperty("img", images + g.get("img").getAsString() + ".png");
        o.addProperty("des", g.get("des").getAsString().replace("{images}", images));
        return o;
    }

    private List<JsonObject> ofType(String type) {
        return goods.stream().filter(g -> type.isEmpty() || type.equals(g.get("goods_type").getAsString()))
                .collect(Collectors.toList());
    }

    private JsonArray page(List<JsonObject> list, int from, int to) {
        JsonArray array = new JsonArray();
        for (int i = from; i < Math.min(to, list.size()); i++) {
            array.add(view(list.get(i)));
        }
        return array;
    }

    Object home() {
        JsonObject home = new JsonObject();
        home.add("goods_list1", page(ofType("2"), 0, 4));
        home.add("goods_list2", page(ofType("1"), 0, 4));
        return home;
    }

    Object list(Map<String, String> form) throws ShopServer.ApiError {
        List<JsonObject> list = ofType(ShopServer.value(form, "goods_type"));
        int page, num;
        try {
            page = Math.max(1, Integer.parseInt(ShopServer.value(form, "page")));
            num = Math.max(1, Math.min(50, Integer.parseInt(ShopServer.value(form, "num"))));
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError(ShopServer.FAILED, "分页参数错误");
        }
        JsonObject reply = new JsonObject();
        // Page and num are clamped to at least 1, and num to at most 50. For example, page 2 with
        // num 10 returns items 10 to 19, and has_next is "1" only if more than 20 goods match.
        reply.add("list", page(list, (page - 1) * num, page * num));
        reply.addProperty("has_next", page * num < list.size() ? "1" : "0");
        return reply;
    }

    JsonObject details(String gid) throws ShopServer.ApiError {
        return goods.stream().filter(g -> g.get("id").getAsString().equals(gid)).findFirst().map(this::view)
                .orElseThrow(() -> new ShopServer.ApiError(ErrorMessages.NONE_ITEM, "商品不存在"));
    }

    /**
     * One retail piece plus two wholesale pieces, sent to the user's default address.
     */
    Object confirm(String gid, Addresses.Address address) throws ShopServer.ApiError {
        JsonObject g = details(gid);
        g.addProperty("quantity", "1"); // 零售件数
        BigDecimal price = new BigDecimal(g.get("price").getAsString());
        BigDecimal trade = new BigDecimal(g.get("trade_price").getAsString());
        // For example, trade_price 6 and price 10 give 12 for the wholesale part and 22 in all.
        BigDecimal wholesale = trade.multiply(new BigDecimal(2));
        JsonObject reply = new JsonObject();
        reply.add("goods", g);
        reply.add("address", ShopServer.GSON.toJsonTree(address));
        reply.addProperty("explain", "<p>本单含零售1件（¥" + price + "）及批发2件（¥" + trade + "×2=¥" + wholesale
                + "），合计¥" + price.add(wholesale) + "。</p>"
                + (address == null ? "<p>请先填写收货地址。</p>" : ""));
        return reply;
    }
}
