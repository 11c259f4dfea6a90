// Stand-in for the shop's API server: each user's shipping addresses, region names from city_data.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.gardanex.ErrorMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city must lie in the province and the county in the city. A user's first address, or one
 * sent with is_default "1", becomes the default.
 */
class Addresses {
    static final int MAX = 10;

    static class Address {
        String id, name, phone, is_default, province, city, county, fmt_province, fmt_city, fmt_county, address;
    }

    // "p"/"c"/"d" + id -> {名称, 上级 id}
    private final Map<String, String[]> regions = new HashMap<>();
    private final Map<String, List<Address>> byUser = new HashMap<>();
    private int nextId = 1;

    Addresses(File cityData) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(cityData), StandardCharsets.UTF_8)) {
            for (JsonElement p : JsonParser.parseReader(reader).getAsJsonArray()) {
                String pid = put("p", p, "");
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cityList")) {
                    String cid = put("c", c, pid);
                    if (c.getAsJsonObject().has("districtList")) {
                        for (JsonElement d : c.getAsJsonObject().getAsJsonArray("districtList")) {
                            put("d", d, cid);
                        }
                    }
                }
            }
        }
    }

    private String put(String level, JsonElement e, String parent) {
        JsonObject o = e.getAsJsonObject();
        regions.put(level + o.get("id").getAsString(), new String[]{o.get("name").getAsString(), parent});
        return o.get("id").getAsString();
    }

    private List<Address> of(String uid) {
        return byUser.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private Address find(String uid, String id) throws ShopServer.ApiError {
        return of(uid).stream().filter(a -> a.id.equals(id)).findFirst()
                .orElseThrow(() -> new ShopServer.ApiError(ErrorMessages.NONE_ITEM, "地址不存在"));
    }

    Address defaultOf(String uid) {
        return of(uid).stream().filter(a -> "1".equals(a.is_default)).findFirst().orElse(null);
    }

    Object list(String uid) {
        JsonObject reply = new JsonObject();
        reply.addProperty("addr_max_num", String.valueOf(MAX));
        reply.add("list", ShopServer.GSON.toJsonTree(of(uid)));
        return reply;
    }

    Object add(String uid, Map<String, String> form) throws ShopServer.ApiError {
        if (of(uid).size() >= MAX) {
            throw new ShopServer.ApiError(ErrorMessages.ZIXUN_DATA_ADD_FAILD, "最多可添加" + MAX + "个收货地址");
        }
        Address a = fill(new Address(), form, ErrorMessages.ZIXUN_DATA_ADD_FAILD);
        a.id = String.valueOf(nextId++);
        of(uid).add(a);
        // setDefault sets "0" on every other address, so at most one is flagged; the reply is the
        // new address either way.
        return of(uid).size() == 1 || "1".equals(form.get("is_default")) ? setDefault(uid, a.id) : a;
    }

    Object update(String uid, Map<String, String> form) throws ShopServer.ApiError {
        Address a = fill(find(uid, form.get("id")), form, ErrorMessages.ZIXUN_UPDATE_FIELD);
        return "1".equals(form.get("is_default")) ? setDefault(uid, a.id) : a;
    }

    Address setDefault(String uid, String id) throws ShopServer.ApiError {
        Address chosen = find(uid, id);
        for (Address a : of(uid)) {
            a.is_default = a == chosen ? "1" : "0";
        }
        return chosen;
    }

    Object delete(String uid, String id) throws ShopServer.ApiError {
        Address a = find(uid, id);
        of(uid).remove(a);
        // Deleting the default passes the flag to the first remaining address, so a non-empty list
        // keeps one default.
        if ("1".equals(a.is_default) && !of(uid).isEmpty()) {
            of(uid).get(0).is_default = "1";
        }
        return null;
    }

    /**
     * Checks the form in the app's order, then copies it into a; a failed check changes nothing.
     */
    private Address fill(Address a, Map<String, String> form, int code) throws ShopServer.ApiError {
        String name = ShopServer.value(form, "p_name").trim(), phone = ShopServer.value(form, "phone").trim();
        String p = ShopServer.value(form, "province"), c = ShopServer.value(form, "city"), d = ShopServer.value(form, "county");
        String[] province = regions.get("p" + p), city = regions.get("c" + c), district = regions.get("d" + d);
        // The province id must exist; a city, if sent, must name that province as parent, and a
        // county, if sent, that city; an empty city or county passes and later gives an empty fmt
        // name.
        String error = name.isEmpty() ? "请输入收货人姓名"
                : !phone.matches("[\\d-]{5,20}") ? "请输入正确的收货人电话"
                : province == null || !c.isEmpty() && (city == null || !city[1].equals(p))
                || !d.isEmpty() && (district == null || !district[1].equals(c)) ? "请选择所在地区"
                : ShopServer.value(form, "p_address").trim().isEmpty() ? "请补充详细地址" : null;
        if (error != null) {
            throw new ShopServer.ApiError(code, error);
        }
        a.name = name;
        a.phone = phone;
        a.province = p;
        a.city = c;
        a.county = d;
        a.fmt_province = province[0];
        a.fmt_city = city == null ? "" : city[0];
        a.fmt_county = district == null ? "" : district[0];
        a.address = form.get("p_address").trim();
        if (!"1".equals(form.get("is_default"))) {
            a.is_default = "0"; // "1" 由 setDefault 设置
        }
        return a;
    }
}
