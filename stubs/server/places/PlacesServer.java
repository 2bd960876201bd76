// Stands in for the Google Places web service (nearbysearch/json and photo) on 127.0.0.1, data from stubs/server/places.json.
package places;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.imageio.ImageIO;

public class PlacesServer {
    private static final int PAGE = 20;

    /** json is the place in Google's result shape; text is its name and types, for keyword matching. */
    private record Place(JsonObject json, double lat, double lng, double rating, List<String> types, String text) {
    }

    private final HttpServer server;
    private final List<Place> places = new ArrayList<>();
    private final Set<String> photoRefs = new HashSet<>();

    private PlacesServer(HttpServer server) throws IOException {
        this.server = server;
        JsonArray rows = JsonParser.parseString(Files.readString(Path.of("stubs/server/places.json")))
                .getAsJsonObject().getAsJsonArray("places");
        for (int i = 0; i < rows.size(); i++) {
            JsonArray r = rows.get(i).getAsJsonArray();
            String id = String.format("p%02d", i + 1);
            JsonObject loc = new JsonObject();
            loc.add("lat", r.get(1));
            loc.add("lng", r.get(2));
            JsonObject o = new JsonObject();
            o.add("geometry", new JsonObject());
            o.getAsJsonObject("geometry").add("location", loc);
            o.add("name", r.get(0));
            o.addProperty("place_id", id);
            o.add("vicinity", r.get(3));
            List<String> types = new ArrayList<>(List.of(r.get(5).getAsString().split(" ")));
            types.addAll(List.of("restaurant", "food", "point_of_interest", "establishment"));
            o.add("types", new Gson().toJsonTree(types));
            if (!r.get(4).isJsonNull()) {
                o.add("rating", r.get(4));
            }
            JsonArray photos = new JsonArray();
            for (int k = 1; k <= r.get(6).getAsInt(); k++) {
                JsonObject ph = JsonParser.parseString("{\"height\":900,\"width\":1200,\"html_attributions\":[]}")
                        .getAsJsonObject();
                ph.addProperty("photo_reference", id + "-photo" + k);
                photoRefs.add(id + "-photo" + k);
                photos.add(ph);
            }
            if (!photos.isEmpty()) {
                o.add("photos", photos);
            }
            places.add(new Place(o, r.get(1).getAsDouble(), r.get(2).getAsDouble(),
                    r.get(4).isJsonNull() ? -1 : r.get(4).getAsDouble(), types, norm(r.get(0).getAsString() + " " + types)));
        }
    }

    public static PlacesServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            PlacesServer s = new PlacesServer(http);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8).toLowerCase(Locale.ROOT),
                    p.length < 2 ? "" : URLDecoder.decode(p[1], UTF_8));
        }
        String path = ex.getRequestURI().getPath();
        String ref = q.getOrDefault("photoreference", "");
        byte[] body = new byte[0];
        int code = 404;
        // No API key is read or checked, unlike the real Places service, which denies requests
        // without one.
        if (path.equals("/nearbysearch/json")) {
            body = search(q).toString().getBytes(UTF_8);
            code = 200;
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        } else if (path.equals("/photo") && photoRefs.contains(ref)) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) {
                img.setRGB(i % 16, i / 16, ref.hashCode() & 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            body = png.toByteArray();
            code = 200;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String norm(String s) {
        return s.toLowerCase(Locale.ROOT).replace('_', ' ').trim();
    }

    private static double distance(double lat, double lng, Place p) {
        double a = Math.pow(Math.sin(Math.toRadians(p.lat() - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(p.lat())) * Math.pow(Math.sin(Math.toRadians(p.lng() - lng) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A search is [location, radius, keyword, type, rankby, offset]; the page token encodes it. */
    private JsonObject search(Map<String, String> q) {
        JsonObject out = new JsonObject();
        out.add("html_attributions", new JsonArray());
        JsonArray results = new JsonArray();
        out.add("results", results);
        String token = q.getOrDefault("pagetoken", "");
        String[] s;
        double lat, lng;
        int offset;
        try {
            s = token.isEmpty()
                    ? new String[] {q.getOrDefault("location", ""), q.getOrDefault("radius", ""),
                        q.getOrDefault("keyword", ""), q.getOrDefault("type", ""), q.getOrDefault("rankby", ""), "0"}
                    : new String(Base64.getUrlDecoder().decode(token), UTF_8).split("\n", -1);
            String[] ll = s[0].split(",");
            lat = Double.parseDouble(ll[0]);
            lng = Double.parseDouble(ll[1]);
            offset = Math.max(0, Integer.parseInt(s[5]));
        } catch (RuntimeException e) {
            out.addProperty("status", "INVALID_REQUEST");
            return out;
        }
        double radius;
        try {
            // The radius always filters, even with rankby=distance, and a missing or non-positive
            // radius becomes 50000 m; in both cases the real service would return INVALID_REQUEST.
            radius = Double.parseDouble(s[1]) > 0 ? Double.parseDouble(s[1]) : 50000;
        } catch (NumberFormatException e) {
            radius = 50000;
        }
        String type = s[3].toLowerCase(Locale.ROOT);
        List<Place> hits = new ArrayList<>();
        for (Place p : places) {
            boolean match = distance(lat, lng, p) <= radius && (type.isEmpty() || p.types().contains(type));
            for (String word : norm(s[2]).split("\\s+")) {
                match &= p.text().contains(word);
            }
            if (match) {
                hits.add(p);
            }
        }
        Comparator<Place> byDistance = Comparator.comparingDouble(p -> distance(lat, lng, p));
        // The default order is by rating, highest first, with unrated places last, then nearest
        // first; the real service ranks by prominence.
        hits.sort("distance".equalsIgnoreCase(s[4]) ? byDistance
                : Comparator.comparingDouble((Place p) -> -p.rating()).thenComparing(byDistance));
        hits.stream().skip(offset).limit(PAGE).forEach(p -> results.add(p.json()));
        // The token works at once and paging runs to the end of the hits, whereas the real service
        // makes a new token valid only after a short delay and stops after 60 results.
        if (offset + PAGE < hits.size()) {
            s[5] = String.valueOf(offset + PAGE);
            out.addProperty("next_page_token", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(String.join("\n", s).getBytes(UTF_8)));
        }
        out.addProperty("status", hits.isEmpty() ? "ZERO_RESULTS" : "OK");
        return out;
    }
}
