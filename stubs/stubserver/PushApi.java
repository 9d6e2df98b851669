package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.str;

/**
 * The push and iBeacon actions of the JSON API, from the push part's data (stub-data-push.json):
 * device and push token registration (by the request's uuid), the scanner's settings, the region
 * list, a region's assigned beacons and its offers (asked for by region id or beacon UUID), and the
 * scanner's log uploads.
 */
final class PushApi {

    private PushApi() {
    }

    static JsonObject data() {
        return StubServer.data("push");
    }

    static void registerAll() {
        // Made or updated by the device's uuid; a later call keeps the token it had unless it sends one.
        StubServer.register("pns", "register_device", params -> {
            JsonObject device = device(params.get("uuid"));
            if (!nvl(params.get("token")).isEmpty()) {
                device.addProperty("token", params.get("token"));
            }
            device.addProperty("model", nvl(params.get("model")));
            device.addProperty("os_version", nvl(params.get("os_version")));
            return new JsonObject();
        });
        StubServer.register("pns", "register_token", params -> {
            if (nvl(params.get("token")).isEmpty() || nvl(params.get("provider")).isEmpty()) {
                throw new StubServer.ApiError("2", "No token or provider");
            }
            JsonObject device = device(params.get("uuid"));
            device.addProperty("token", params.get("token"));
            device.addProperty("provider", params.get("provider"));
            return new JsonObject();
        });
        StubServer.register("ibeacon", "get_setting", params -> {
            JsonObject reply = new JsonObject();
            reply.add("settings", data().getAsJsonObject("ibeacon_settings"));
            return reply;
        });
        StubServer.register("ibeacon", "list_region", params -> {
            JsonArray sites = new JsonArray();
            for (JsonElement element : arr(data(), "regions")) {
                JsonObject region = element.getAsJsonObject();
                JsonObject site = new JsonObject();
                for (String key : new String[] {"region_id", "region_uuid", "region_name_zh", "region_lat", "region_lng", "region_radius", "region_zoom"}) {
                    site.addProperty(key, str(region, key));
                }
                sites.add(site);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", sites);
            return reply;
        });
        StubServer.register("ibeacon", "list_ibeacon_assign", params -> {
            JsonObject reply = new JsonObject();
            reply.add("data", arr(region(params.get("region_id")), "beacons"));
            return reply;
        });
        // The region's features (the notification texts) and its offers, with the beacons each is near.
        StubServer.register("ibeacon", "list_offer", params -> {
            JsonObject region = region(params.get("region_id"));
            JsonObject reply = new JsonObject();
            reply.add("features", list(arr(region, "features")));
            reply.add("offers", list(arr(region, "offers")));
            return reply;
        });
        StubServer.register("ibeacon", "upload_log", params -> {
            if (nvl(params.get("log")).isEmpty()) {
                throw new StubServer.ApiError("2", "No log file");
            }
            JsonObject log = new JsonObject();
            log.addProperty("uuid", nvl(params.get("uuid")));
            log.addProperty("file", params.get("log"));
            arr(data(), "logs").add(log);
            return new JsonObject();
        });
    }

    private static JsonObject device(String uuid) throws StubServer.ApiError {
        if (nvl(uuid).isEmpty()) {
            throw new StubServer.ApiError("1", "No device id");
        }
        JsonObject devices = data().getAsJsonObject("devices");
        if (!devices.has(uuid)) {
            devices.add(uuid, new JsonObject());
        }
        return devices.getAsJsonObject(uuid);
    }

    private static JsonObject region(String id) throws StubServer.ApiError {
        for (JsonElement element : arr(data(), "regions")) {
            JsonObject region = element.getAsJsonObject();
            if (str(region, "region_id").equals(id) || str(region, "region_uuid").equalsIgnoreCase(nvl(id))) {
                return region;
            }
        }
        throw new StubServer.ApiError("404", "Unknown region " + id);
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject list = new JsonObject();
        list.addProperty("page_no", "1");
        list.addProperty("total", String.valueOf(rows.size()));
        list.add("data", rows);
        return list;
    }
}
