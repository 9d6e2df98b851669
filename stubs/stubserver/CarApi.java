package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.nvl;
import static stubserver.StubServer.str;

/**
 * The stub server's car section (part of the stand-in for the app's JSON API), from
 * stub-data-car.json: home gives the channel's sections with their cars; list_cars filters the
 * cars (a hidden one, status "D", never shows in either) by section, category, type, agency, brand (filter group 32) and keyword, a page at a time;
 * autocomplete suggests car names and list_filters gives the filters; car_detail and list_comments
 * read one car; creation_form gives the listing form (with the values and status of the member's own
 * car), publish lists or saves a car (a required field left empty refused), update_status shows,
 * hides, marks sold or removes the member's car; add_comment keeps a comment on a known car (an unknown car or an empty comment is
 * an error); list_my_cars (with the member's role) and list_bookmarks are the requesting member's,
 * whose session the device holds (as TradeApi.viewer reads it); list_agencies
 * and agency_detail read the agencies.
 */
final class CarApi {

    private CarApi() {
    }

    static JsonObject car(String pid) throws StubServer.ApiError {
        for (JsonElement car : StubServer.arr(StubServer.data("car"), "cars")) {
            if (car.getAsJsonObject().get("pid").getAsString().equals(pid)) {
                return car.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError("404", "Unknown car " + pid);
    }

    static final int PAGE_SIZE = 10;

    static void registerAll() {
        StubServer.register("car", "list_cars", params -> {
            String keyword = nvl(params.get("keyword")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(StubServer.data("car"), "cars")) {
                JsonObject car = e.getAsJsonObject();
                if (matches(car, "section_id", params.get("section_id")) && matches(car, "category_id", params.get("category_id"))
                        && matches(car, "agency_id", params.get("agency_id")) && matches(car.getAsJsonObject("brand"), "id", params.get("filter_32"))
                        && matches(car.getAsJsonObject("ptype"), "id", params.get("ptype"))
                        && str(car, "display_name").toLowerCase(Locale.ROOT).contains(keyword) && !"D".equals(str(car, "status"))) {
                    found.add(car);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("products", list(found, params.get("page_no")));
            return reply;
        });
        // The channel's sections, each with the first of its cars.
        StubServer.register("car", "home", params -> {
            JsonArray sections = new JsonArray();
            for (JsonElement e : arr(StubServer.data("car"), "sections")) {
                JsonObject section = e.getAsJsonObject().deepCopy();
                List<JsonObject> cars = new ArrayList<>();
                for (JsonElement c : arr(StubServer.data("car"), "cars")) {
                    if (str(c.getAsJsonObject(), "section_id").equals(str(section, "section_id")) && !"D".equals(str(c.getAsJsonObject(), "status"))) {
                        cars.add(c.getAsJsonObject());
                    }
                }
                section.add("content", list(cars, "1"));
                sections.add(section);
            }
            JsonObject reply = new JsonObject();
            reply.add("homepage", sections);
            return reply;
        });
        // The car names holding the words typed.
        StubServer.register("car", "autocomplete", params -> {
            String keyword = nvl(params.get("keyword")).toLowerCase(Locale.ROOT);
            JsonArray suggestions = new JsonArray();
            for (JsonElement e : arr(StubServer.data("car"), "cars")) {
                String name = str(e.getAsJsonObject(), "display_name");
                if (!keyword.isEmpty() && name.toLowerCase(Locale.ROOT).contains(keyword) && !"D".equals(str(e.getAsJsonObject(), "status"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("full_name", name);
                    suggestions.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("data", suggestions);
            return reply;
        });
        StubServer.register("car", "list_filters", params -> {
            JsonObject reply = new JsonObject();
            reply.add("product_filter", StubServer.obj(StubServer.data("car"), "filters"));
            return reply;
        });
        // The creation form, with the values and status of the member's own car when pid names one.
        StubServer.register("car", "creation_form", params -> {
            JsonObject form = StubServer.obj(StubServer.data("car"), "form").deepCopy();
            if (!nvl(params.get("pid")).isEmpty()) {
                JsonObject car = own(params);
                for (JsonElement page : arr(arr(form, "data").get(0).getAsJsonObject(), "pages")) {
                    for (JsonElement field : arr(page.getAsJsonObject(), "fields")) {
                        field.getAsJsonObject().addProperty("value", value(car, str(field.getAsJsonObject(), "id")));
                    }
                }
                form.add("status", status(car));
            }
            JsonObject reply = new JsonObject();
            reply.add("form", form);
            return reply;
        });
        // Lists a new car (or saves the member's own car of pid) from the form's values; a required
        // field left empty is refused.
        StubServer.register("car", "publish", params -> {
            String member = member(params);
            for (JsonElement page : arr(arr(StubServer.obj(StubServer.data("car"), "form"), "data").get(0).getAsJsonObject(), "pages")) {
                for (JsonElement e : arr(page.getAsJsonObject(), "fields")) {
                    JsonObject field = e.getAsJsonObject();
                    if ("1".equals(str(field, "required")) && nvl(params.get(str(field, "id"))).isEmpty()) {
                        throw new StubServer.ApiError("invalid_field", str(field, "name") + " is required");
                    }
                }
            }
            JsonObject car;
            if (nvl(params.get("pid")).isEmpty()) {
                car = new JsonObject();
                car.addProperty("pid", String.valueOf(5001 + arr(StubServer.data("car"), "cars").size()));
                car.addProperty("created_by_member_id", member);
                car.addProperty("category_id", "1");
                car.addProperty("status", "A");
                StubServer.arr(StubServer.data("car"), "cars").add(car);
            } else {
                car = own(params);
            }
            car.addProperty("display_name", nvl(params.get("display_name")));
            JsonObject brand = new JsonObject();
            brand.addProperty("id", "");
            brand.addProperty("name", nvl(params.get("brand")));
            car.add("brand", brand);
            car.addProperty("contact_tel", nvl(params.get("contact_tel")));
            car.addProperty("description", nvl(params.get("description")));
            JsonObject reply = new JsonObject();
            reply.addProperty("pid", str(car, "pid"));
            return reply;
        });
        // Shows (activate, update), hides (deactivate), marks sold or removes the member's own car.
        StubServer.register("car", "update_status", params -> {
            JsonObject car = own(params);
            String action = nvl(params.get("status_action"));
            if ("remove".equals(action)) {
                StubServer.arr(StubServer.data("car"), "cars").remove(car);
            } else {
                car.addProperty("status", "deactivate".equals(action) ? "D" : "sold".equals(action) ? "SO" : "A");
            }
            JsonObject form = new JsonObject();
            form.add("status", status(car));
            JsonObject reply = new JsonObject();
            reply.add("form", form);
            JsonObject message = new JsonObject();
            message.addProperty("type", "success");
            message.addProperty("code", "0");
            message.addProperty("message", "Status updated");
            reply.add("status", message);
            return reply;
        });
        StubServer.register("car", "list_agencies", params -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : arr(StubServer.data("car"), "agencies")) {
                all.add(e.getAsJsonObject());
            }
            JsonObject reply = new JsonObject();
            reply.add("agencies", list(all, params.get("page_no")));
            return reply;
        });
        StubServer.register("car", "agency_detail", params -> {
            for (JsonElement e : arr(StubServer.data("car"), "agencies")) {
                if (str(e.getAsJsonObject(), "agency_id").equals(nvl(params.get("agency_id")))) {
                    JsonObject reply = new JsonObject();
                    reply.add("agency_detail", e);
                    return reply;
                }
            }
            throw new StubServer.ApiError("404", "Unknown agency " + params.get("agency_id"));
        });
        StubServer.register("car", "car_detail", params -> {
            JsonObject reply = new JsonObject();
            reply.add("product_detail", car(params.get("pid")));
            return reply;
        });
        // The car's approved comments and the requesting member's own.
        StubServer.register("car", "list_comments", params -> {
            car(params.get("pid"));
            String member = TradeApi.viewer(params);
            JsonArray comments = new JsonArray();
            for (JsonElement e : arr(StubServer.data("car"), "comments")) {
                JsonObject comment = e.getAsJsonObject();
                if (str(comment, "pid").equals(nvl(params.get("pid")))
                        && ("approved".equals(str(comment, "status")) || (!member.isEmpty() && member.equals(str(comment, "member_id"))))) {
                    comments.add(comment);
                }
            }
            JsonObject list = new JsonObject();
            list.add("data", comments);
            JsonObject reply = new JsonObject();
            reply.add("comment_list", list);
            return reply;
        });
        StubServer.register("car", "list_my_cars", params -> {
            String member = member(params);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(StubServer.data("car"), "cars")) {
                JsonObject car = e.getAsJsonObject();
                if (member.equals(str(car, "created_by_member_id")) && matches(car, "category_id", params.get("category_id"))) {
                    found.add(car);
                }
            }
            JsonObject role = StubServer.obj(StubServer.obj(StubServer.data("car"), "member_roles"), member);
            JsonObject reply = new JsonObject();
            reply.add("member_product", list(found, params.get("page_no")));
            reply.add("member_role", role != null ? role : new JsonObject());
            return reply;
        });
        StubServer.register("car", "list_bookmarks", params -> {
            JsonArray ids = bookmarks(member(params));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : arr(StubServer.data("car"), "cars")) {
                JsonObject car = e.getAsJsonObject();
                if (ids.contains(car.get("pid")) && matches(car, "category_id", params.get("category_id"))) {
                    found.add(car);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("member_bookmarks", list(found, params.get("page_no")));
            return reply;
        });
        StubServer.register("car", "add_comment", params -> {
            car(params.get("pid"));
            String content = params.get("comment");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError("empty_comment", "The comment is empty");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(StubServer.arr(StubServer.data("car"), "comments").size() + 1));
            comment.addProperty("pid", params.get("pid"));
            comment.addProperty("content", content);
            comment.addProperty("status", "pending");
            String member = TradeApi.viewer(params);
            comment.addProperty("member_id", member);
            comment.addProperty("member_name", MemberApi.username(member));
            StubServer.arr(StubServer.data("car"), "comments").add(comment);
            return HouseApi.message("Thank you! Your comment will show once it is approved.");
        });
    }

    /** An empty wanted value matches any car. */
    static boolean matches(JsonObject car, String key, String wanted) {
        return nvl(wanted).isEmpty() || nvl(wanted).equals(str(car, key));
    }

    /** The cars (or agencies) of page pageNo with the total and whether more pages follow. */
    static JsonObject list(List<JsonObject> cars, String pageNo) {
        JsonArray rows = new JsonArray();
        for (JsonObject car : StubServer.page(cars, pageNo, PAGE_SIZE)) {
            rows.add(car);
        }
        int page = Math.max(1, (int) StubServer.number(pageNo, 1));
        JsonObject list = new JsonObject();
        list.add("data", rows);
        list.addProperty("total", String.valueOf(cars.size()));
        list.addProperty("hasMoreItem", page * PAGE_SIZE < cars.size());
        return list;
    }

    /** The requesting member's id, or an error when the device has no member session. */
    static String member(Map<String, String> params) throws StubServer.ApiError {
        String id = TradeApi.viewer(params);
        if (id.isEmpty()) {
            throw new StubServer.ApiError("need_login", "Please log in first");
        }
        return id;
    }

    /** The member's bookmarked car ids (kept in the data, made on first use). */
    static JsonArray bookmarks(String member) {
        JsonObject all = StubServer.obj(StubServer.data("car"), "bookmarks");
        if (!all.has(member)) {
            all.add(member, new JsonArray());
        }
        return all.getAsJsonArray(member);
    }

    /** The car of pid if the requesting member listed it, else an error. */
    static JsonObject own(Map<String, String> params) throws StubServer.ApiError {
        JsonObject car = car(params.get("pid"));
        if (!member(params).equals(str(car, "created_by_member_id"))) {
            throw new StubServer.ApiError("not_owner", "This is not your listing");
        }
        return car;
    }

    static String value(JsonObject car, String fieldId) {
        return "brand".equals(fieldId) ? str(car.getAsJsonObject("brand"), "name") : str(car, fieldId);
    }

    static JsonObject status(JsonObject car) {
        JsonObject status = new JsonObject();
        status.addProperty("status", str(car, "status").isEmpty() ? "A" : str(car, "status"));
        return status;
    }
}
