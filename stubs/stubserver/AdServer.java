package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad servers the app's ad code reads (not rebuilt: the app's own ad logic runs on
 * what this serves), under /ads/ of the stub server, from the data stub-data-ads.json:
 * <ul>
 * <li>{@code adjxml.php?sid=..&fc=..}: the ad feed AdControl reads (CommonXMLHandler): the first
 * banner of the site id whose daily cap the device's counts ({@code fc}, "bannerid,count|...") have
 * not reached; without one, a feed with a tracker only;</li>
 * <li>{@code track?e=..&bid=..}: the feed's view and click trackers, kept in the data's "events";</li>
 * <li>{@code adb?id=..}: the app's own web ad (AdbWebView) as the JSON it reads, or a no-fill reply;</li>
 * <li>{@code banner4mobile.php?btype=..&z=..}: the web ad page (old banner component, DFP custom
 * events): the web ad of that type for the zone, else the type's first.</li>
 * </ul>
 */
final class AdServer {

    private AdServer() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StubServer.params(exchange);
        String name = path.substring(path.lastIndexOf('/') + 1);
        StubServer.log("ads:" + name);
        String base = StubServer.baseUrl();
        String body;
        String type;
        synchronized (StubServer.class) {
            JsonObject data = StubServer.data("ads");
            if ("adjxml.php".equals(name)) {
                body = feed(data, base, params.get("sid"), params.get("fc"));
                type = "text/xml; charset=utf-8";
            } else if ("track".equals(name)) {
                data.getAsJsonArray("events").add(new JsonPrimitive(params.get("e") + ":" + params.get("bid")));
                body = "";
                type = "text/plain";
            } else if ("adb".equals(name)) {
                body = adbAd(data, base, params.get("id"));
                type = "application/json; charset=utf-8";
            } else {
                body = webAd(data, base, params.get("btype"), params.get("z"));
                type = "text/html; charset=utf-8";
            }
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String feed(JsonObject data, String base, String sid, String fc) {
        Map<String, Integer> shown = new HashMap<>();
        for (String pair : (fc == null ? "" : fc).split("\\|")) {
            String[] idCount = pair.split(",");
            if (idCount.length == 2) {
                shown.put(idCount[0], Integer.parseInt(idCount[1]));
            }
        }
        JsonArray banners = StubServer.arr(StubServer.obj(data, "feeds"), sid == null ? "" : sid);
        XmlApi.Xml xml = new XmlApi.Xml().open("ad");
        for (JsonElement element : banners) {
            JsonObject banner = element.getAsJsonObject();
            String id = StubServer.str(banner, "bannerid");
            int cap = banner.get("cap").getAsInt();
            Integer count = shown.get(id);
            if (cap > 0 && count != null && count >= cap) {
                continue;
            }
            xml.open("tracker")
                    .leaf("view_tracker_url", base + "ads/track?e=view&bid=" + id)
                    .leaf("click_tracker_url", base + "ads/track?e=click&bid=" + id)
                    .close("tracker");
            xml.open("banner").leaf("banner_type", StubServer.str(banner, "banner_type")).leaf("bannerid", id)
                    .leaf("banner_content_url", base + StubServer.str(banner, "content"))
                    .leaf("banner_content_type", StubServer.str(banner, "content_type"))
                    .leaf("banner_width", StubServer.str(banner, "width"))
                    .leaf("banner_height", StubServer.str(banner, "height"))
                    .leaf("autodismiss", StubServer.str(banner, "autodismiss"))
                    .leaf("close_button", StubServer.str(banner, "close_button"))
                    .leaf("user_interaction", StubServer.str(banner, "user_interaction"))
                    .close("banner");
            xml.open("expended_content")
                    .leaf("expended_content_type", StubServer.str(banner, "expended_content_type"))
                    .leaf("expended_content_url", StubServer.str(banner, "expended_content_url"))
                    .close("expended_content");
            return xml.close("ad").toString();
        }
        return xml.open("tracker").leaf("view_tracker_url", "").close("tracker").close("ad").toString();
    }

    private static String adbAd(JsonObject data, String base, String id) {
        JsonObject ad = StubServer.obj(StubServer.obj(data, "adb_ads"), id == null ? "" : id);
        if (ad == null) {
            return "{\"oid\":\"" + id + "\",\"loc\":\"news\"}";
        }
        return "{\"resource_url\":\"" + base + StubServer.str(ad, "image") + "\",\"width\":\""
                + StubServer.str(ad, "width") + "\",\"height\":\"" + StubServer.str(ad, "height")
                + "\",\"link\":\"" + StubServer.str(ad, "link") + "\"}";
    }

    private static String webAd(JsonObject data, String base, String btype, String zone) {
        JsonObject chosen = null;
        for (JsonElement element : data.getAsJsonArray("web_ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (StubServer.str(ad, "btype").equals(btype)) {
                if (chosen == null || StubServer.str(ad, "zone").equals(zone)) {
                    chosen = ad;
                }
            }
        }
        if (chosen == null) {
            return "<html><body></body></html>";
        }
        return "<html><body><a href=\"" + StubServer.str(chosen, "link") + "\"><img src=\"" + base
                + "img/webad.png\"/>" + new XmlApi.Xml().text(StubServer.str(chosen, "title")) + "</a></body></html>";
    }
}
