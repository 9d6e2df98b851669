package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stub server's FX rates (part of the stand-in for the app's JSON API): fx/list_fx_rate answers
 * the rate list of the provider asked for (provider_code), with the currencies' meta, from
 * stub-data-fx.json; an unknown provider is an error.
 */
final class FxApi {

    private FxApi() {
    }

    static void registerAll() {
        StubServer.register("fx", "list_fx_rate", params -> {
            JsonObject fx = StubServer.data("fx");
            String code = params.get("provider_code");
            for (JsonElement provider : StubServer.arr(fx, "providers")) {
                if (provider.getAsJsonObject().get("providerCode").getAsString().equals(code)) {
                    JsonArray results = new JsonArray();
                    results.add(provider);
                    JsonObject rates = new JsonObject();
                    rates.add("currenciesMeta", StubServer.arr(fx, "currenciesMeta"));
                    rates.add("providerResults", results);
                    JsonObject reply = new JsonObject();
                    reply.add("list_fx_rate", rates);
                    return reply;
                }
            }
            throw new StubServer.ApiError("404", "Unknown FX provider " + code);
        });
    }
}
