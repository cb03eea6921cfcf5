// Stand-in for the app's remote servers (jRDC database endpoint, web services, Google web APIs, FCM) on an in-memory H2 database.
package standin;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import com.calvatia.vangoconductor.main;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.sql.*;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Server {
    static final double SPEED = 30 / 3.6; // m/s, city traffic
    static final double NEAR = 30000; // m, farther than this from every place is outside the city
    static Connection db;
    static final Properties commands = new Properties();
    static final B4XSerializator ser = new B4XSerializator();

    record Reply(int code, String type, byte[] body) {}

    interface Handler {
        Reply handle(HttpExchange x) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        db = DriverManager.getConnection("jdbc:h2:mem:vango;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
        load();
        if (args.length == 2 && args[0].equals("--mqtt-config")) {
            JSONObject k = key();
            Path d = Paths.get(args[1]).toAbsolutePath();
            Files.createDirectories(d);
            Files.writeString(d.resolve("mosquitto.conf"), "listener " + k.get("PuertoMqtt") + " " + k.get("ServidorMqtt")
                    + "\npassword_file " + d.resolve("passwd") + "\nallow_anonymous false\npersistence false\n");
            Files.writeString(d.resolve("passwd"), k.get("UsuarioMqtt") + ":" + k.get("PassMqtt") + "\n");
            return;
        }
        try (Reader r = new InputStreamReader(Server.class.getResourceAsStream("/commands.properties"), UTF_8)) {
            commands.load(r);
        }
        ExecutorService one = Executors.newSingleThreadExecutor(); // one request at a time on the one connection
        serve(51020, one, Server::rdc);
        serve(51021, one, Server::web);
    }

    /** The sample data as shipped; tests call POST /standin/reset so that each starts from it. */
    static void load() throws SQLException {
        db.createStatement().execute("DROP ALL OBJECTS");
        for (String f : new String[]{"schema.sql", "data.sql"})
            db.createStatement().execute("RUNSCRIPT FROM 'classpath:/" + f + "' CHARSET 'UTF-8'");
    }

    static void serve(int port, ExecutorService ex, Handler h) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", x -> {
            Reply r;
            try {
                r = h.handle(x);
            } catch (Exception e) {
                r = text(500, e.toString());
            }
            System.out.println(port + " " + x.getRequestMethod() + " " + x.getRequestURI() + " " + r.code);
            x.getResponseHeaders().set("Content-Type", r.type);
            x.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
            x.getResponseBody().write(r.body);
            x.close();
        });
        s.setExecutor(ex);
        s.start();
    }

    static Reply rdc(HttpExchange x) throws Exception {
        if (!x.getRequestURI().getPath().equals("/rdc")) return text(404, "Not found");
        String method = query(x).get("method");
        Map m = (Map) ser.ConvertBytesToObject(x.getRequestBody().readAllBytes());
        main._dbresult r = new main._dbresult();
        r.Initialize();
        r.Tag = null;
        r.Columns.Initialize();
        r.Rows.Initialize();
        if ("query2".equals(method)) {
            try (PreparedStatement st = prepare((main._dbcommand) m.Get("command"))) {
                st.setMaxRows(((Number) m.Get("limit")).intValue());
                ResultSet rs = st.executeQuery();
                int n = rs.getMetaData().getColumnCount();
                for (int i = 0; i < n; i++) r.Columns.Put(rs.getMetaData().getColumnLabel(i + 1), i);
                while (rs.next()) {
                    Object[] row = new Object[n];
                    for (int i = 0; i < n; i++) row[i] = rs.getObject(i + 1);
                    r.Rows.Add(row);
                }
            }
        } else if ("batch2".equals(method)) {
            r.Columns.Put("AffectedRows", 0);
            db.setAutoCommit(false);
            try {
                for (Object c : ((List) m.Get("commands")).getObject())
                    try (PreparedStatement st = prepare((main._dbcommand) c)) {
                        r.Rows.Add(new Object[]{st.executeUpdate()});
                    }
                db.commit();
            } catch (Exception e) {
                db.rollback();
                throw e;
            } finally {
                db.setAutoCommit(true);
            }
        } else return text(500, "Unknown method: " + method);
        return new Reply(200, "application/octet-stream", ser.ConvertObjectToBytes(r));
    }

    static PreparedStatement prepare(main._dbcommand c) throws Exception {
        String sql = commands.getProperty(c.Name);
        if (sql == null) throw new Exception("Command not found: " + c.Name);
        PreparedStatement st = db.prepareStatement(sql);
        for (int i = 0; c.Parameters != null && i < c.Parameters.length; i++) st.setObject(i + 1, c.Parameters[i]);
        return st;
    }

    static Reply web(HttpExchange x) throws Exception {
        String p = x.getRequestURI().getPath(), body = new String(x.getRequestBody().readAllBytes(), UTF_8);
        HashMap<String, String> q = query(x);
        switch (p) {
            case "/standin/reset":
                load();
                return json("{}");
            case "/standin/reservas": // the passengers' reservations, for the tests to see what boarding stored
                return json(new JSONArray(rows("SELECT id_Ruta, Cedula, Estado FROM Reservas ORDER BY id_Ruta, Cedula")));
            case "/vango/admin/webServices/api/auth.php":
            case "/admin/webServices/api/auth.php": {
                JSONObject in = new JSONObject(body);
                ArrayList<JSONObject> d = rows("SELECT Celular PER_CELULAR1, Email PER_EMAIL, Nombre PER_NOMBRE, Foto FOTO, Cedula PER_NUMIDENTI"
                        + " FROM Conductores WHERE Cedula = ? AND Password = ?", in.optString("id"), in.optString("pass"));
                if (d.isEmpty()) return json("{\"msg\":\"No se encontro usuario\"}");
                JSONArray placas = new JSONArray();
                for (JSONObject v : rows("SELECT Placa FROM Vehiculos WHERE Cedula_Conductor = ? ORDER BY Placa", d.get(0).get("PER_NUMIDENTI")))
                    placas.put(v.get("Placa"));
                return json(new JSONObject().put("datos", d.get(0)).put("placas", placas));
            }
            case "/ws/swAerop.php": {
                String placa = new JSONObject(body).optString("placa");
                return json(new JSONObject()
                        .put("vehicilo", new JSONArray(rows("SELECT Marca MARCA, Modelo MODELO, Clase CLASE FROM Vehiculos WHERE Placa = ?", placa)))
                        .put("tarjetaOperacion", new JSONArray(rows("SELECT Num_Tarjeta_Op NUM_TARJETA_OP, Veh_NumInterno VEH_NUMINTERNO"
                                + " FROM Vehiculos WHERE Placa = ? AND Num_Tarjeta_Op IS NOT NULL", placa))));
            }
            case "/ws/wsPropietarios.php/":
                return json(new JSONObject().put("datosPropietario", new JSONArray(rows("SELECT p.Cedula CEDULA, p.Nombre NOMBRE FROM Vehiculos v"
                        + " JOIN Propietarios p ON p.Cedula = v.Cedula_Propietario WHERE v.Placa = ?", new JSONObject(body).optString("placa")))));
            case "/maps/api/place/autocomplete/json": {
                if (!googleKey(q)) return google("predictions", "REQUEST_DENIED");
                String in = q.get("input");
                if (in == null || in.isBlank()) return google("predictions", "INVALID_REQUEST");
                JSONArray a = new JSONArray();
                // Predictions come only from the Lugares rows whose description holds every word
                // of the input, the first five by Id, whereas Google searches all places and ranks
                // them.
                for (JSONObject l : places(in))
                    if (a.length() < 5) a.put(new JSONObject().put("description", l.get("Descripcion")).put("place_id", l.get("Id")));
                return google("predictions", a);
            }
            case "/maps/api/geocode/json": {
                if (!googleKey(q)) return google("results", "REQUEST_DENIED");
                ArrayList<JSONObject> found = new ArrayList<>();
                if (q.get("latlng") != null) {
                    double[] ll = latlng(q.get("latlng"));
                    if (ll == null) return google("results", "INVALID_REQUEST");
                    // A reverse lookup yields at most one result, the nearest place within NEAR,
                    // where Google returns several addresses for the point.
                    JSONObject n = nearest(ll);
                    if (n != null) found.add(n);
                } else if (q.get("address") != null && !q.get("address").isBlank()) found = places(q.get("address"));
                else return google("results", "INVALID_REQUEST");
                JSONArray a = new JSONArray();
                for (JSONObject l : found)
                    a.put(new JSONObject().put("formatted_address", l.get("Direccion")).put("place_id", l.get("Id"))
                            .put("geometry", new JSONObject().put("location", loc(l.getDouble("Lat"), l.getDouble("Lng")))));
                return google("results", a);
            }
            case "/maps/api/directions/json":
                return directions(q);
            case "/maps/api/streetview": {
                if (!googleKey(q)) return text(403, "REQUEST_DENIED");
                String[] size = q.getOrDefault("size", "").split("x");
                if (size.length != 2 || !size[0].matches("\\d+") || !size[1].matches("\\d+") || latlng(q.get("location")) == null)
                    return text(400, "INVALID_REQUEST");
                // Returns a flat colour image of the asked size, capped at 640 per side, instead
                // of a Street View photo.
                return png(Math.min(640, Integer.parseInt(size[0])), Math.min(640, Integer.parseInt(size[1])), new Color(0x7A8C6E));
            }
            case "/fcm/send": {
                if (!("key=" + key().get("Key_Firebase")).equals(x.getRequestHeaders().getFirst("Authorization")))
                    return text(401, "Unauthorized");
                String to = new JSONObject(body).optString("to");
                if (to.isEmpty()) return text(400, "Missing \"to\"");
                // The message is only stored for /fcm/messages and reaches no device, whereas FCM
                // would deliver it to the topic's subscribers.
                long id = insert("INSERT INTO FcmMensajes (Topic, Mensaje) VALUES (?, ?)", to.replaceFirst("^/topics/", ""), body);
                return json(new JSONObject().put("message_id", id));
            }
            case "/fcm/messages": {
                JSONArray a = new JSONArray();
                for (JSONObject m : rows("SELECT Id, Topic, Mensaje FROM FcmMensajes WHERE Topic = COALESCE(?, Topic) ORDER BY Id", q.get("topic")))
                    a.put(new JSONObject().put("message_id", m.get("Id")).put("topic", m.get("Topic")).put("message", new JSONObject(m.getString("Mensaje"))));
                return new Reply(200, "application/json; charset=UTF-8", a.toString().getBytes(UTF_8));
            }
            case "/fcm/subscriptions":
                return json(new JSONArray(rows("SELECT Topic, Token FROM FcmSuscripciones WHERE Topic = COALESCE(?, Topic)", q.get("topic"))));
            case "/fcm/subscribe":
                if (q.get("topic") == null || q.get("token") == null) return text(400, "topic and token required");
                insert("INSERT INTO FcmSuscripciones VALUES (?, ?)", q.get("topic"), q.get("token"));
                return json("{}");
        }
        if (!rows("SELECT Cedula FROM Conductores WHERE Foto LIKE ?", "%" + p).isEmpty()) return png(96, 96, new Color(0x4A6FA5));
        return text(404, "Not found");
    }

    static Reply directions(HashMap<String, String> q) throws Exception {
        if (!googleKey(q)) return google("routes", "REQUEST_DENIED");
        if (q.get("origin") == null || q.get("destination") == null) return google("routes", "INVALID_REQUEST");
        double[] o = latlng(q.get("origin")), d = latlng(q.get("destination"));
        // Origin and destination must be "lat,lng" here; any other text gets NOT_FOUND, while
        // Google would geocode a place name or address.
        if (o == null || d == null) return google("routes", "NOT_FOUND");
        JSONObject a = nearest(o), b = nearest(d);
        // Points farther than NEAR from every place get ZERO_RESULTS as outside the city, while
        // Google would route between any reachable points.
        if (a == null || b == null) return google("routes", "ZERO_RESULTS");
        // Distance is the straight great-circle line and time assumes a steady 30 km/h, not a road
        // route: 5000 m gives 5000 / 8.33 = 600 s, shown as "10 mins" and "5.0 km".
        long m = Math.round(meters(o, d)), s = Math.round(m / SPEED), min = Math.max(1, Math.round(s / 60.0));
        JSONObject dist = new JSONObject().put("value", m).put("text", m < 1000 ? m + " m" : String.format(java.util.Locale.ROOT, "%.1f km", m / 1000.0));
        JSONObject dur = new JSONObject().put("value", s).put("text", min + (min == 1 ? " min" : " mins"));
        // The polyline joins only the two end points and the leg has a single step, where Google's
        // follows the streets turn by turn.
        String line = polyline(o, d);
        JSONObject leg = new JSONObject().put("start_address", a.get("Direccion")).put("end_address", b.get("Direccion"))
                .put("start_location", loc(o[0], o[1])).put("end_location", loc(d[0], d[1])).put("distance", dist).put("duration", dur);
        leg.put("steps", new JSONArray().put(new JSONObject(leg, new String[]{"start_location", "end_location", "distance", "duration"})
                .put("polyline", new JSONObject().put("points", line)).put("travel_mode", "DRIVING")));
        return google("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", line)).put("summary", "")));
    }

    static String polyline(double[]... pts) {
        StringBuilder sb = new StringBuilder();
        long[] prev = new long[2];
        for (double[] p : pts)
            for (int i = 0; i < 2; i++) {
                long v = Math.round(p[i] * 1e5), e = v - prev[i];
                prev[i] = v;
                e = e < 0 ? ~(e << 1) : e << 1;
                for (; e >= 0x20; e >>= 5) sb.append((char) ((0x20 | (e & 0x1f)) + 63));
                sb.append((char) (e + 63));
            }
        return sb.toString();
    }

    static double meters(double[] a, double[] b) {
        double la = Math.toRadians(b[0] - a[0]), lo = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(lo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static double[] latlng(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JSONObject loc(double lat, double lng) throws Exception {
        return new JSONObject().put("lat", lat).put("lng", lng);
    }

    static JSONObject nearest(double[] ll) throws Exception {
        JSONObject best = null;
        double bestMeters = NEAR;
        for (JSONObject l : rows("SELECT * FROM Lugares")) {
            double m = meters(ll, new double[]{l.getDouble("Lat"), l.getDouble("Lng")});
            if (m <= bestMeters) {
                bestMeters = m;
                best = l;
            }
        }
        return best;
    }

    // Places whose description holds every word of the text, ignoring case and accents.
    static ArrayList<JSONObject> places(String text) throws Exception {
        ArrayList<JSONObject> r = new ArrayList<>();
        next:
        for (JSONObject l : rows("SELECT * FROM Lugares ORDER BY Id")) {
            for (String w : plain(text).split("[\\s,]+"))
                if (!plain(l.getString("Descripcion")).contains(w)) continue next;
            r.add(l);
        }
        return r;
    }

    static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    static boolean googleKey(HashMap<String, String> q) throws Exception {
        return key().get("Key_Google").equals(q.get("key"));
    }

    static JSONObject key() throws Exception {
        return rows("SELECT * FROM claveseca").get(0);
    }

    static Reply google(String list, Object v) throws Exception {
        JSONObject o = new JSONObject();
        if (v instanceof JSONArray) o.put(list, v).put("status", ((JSONArray) v).length() > 0 ? "OK" : "ZERO_RESULTS");
        else o.put(list, new JSONArray()).put("status", v);
        if ("REQUEST_DENIED".equals(v)) o.put("error_message", "The provided API key is invalid.");
        return json(o);
    }

    static ArrayList<JSONObject> rows(String sql, Object... ps) throws Exception {
        ArrayList<JSONObject> r = new ArrayList<>();
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < ps.length; i++) st.setObject(i + 1, ps[i]);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                JSONObject o = new JSONObject();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    o.put(rs.getMetaData().getColumnLabel(i), rs.getObject(i) == null ? JSONObject.NULL : rs.getObject(i));
                r.add(o);
            }
        }
        return r;
    }

    static long insert(String sql, Object... ps) throws Exception {
        try (PreparedStatement st = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < ps.length; i++) st.setObject(i + 1, ps[i]);
            st.executeUpdate();
            ResultSet k = st.getGeneratedKeys();
            return k.next() ? k.getLong(1) : 0;
        }
    }

    static HashMap<String, String> query(HttpExchange x) {
        HashMap<String, String> q = new HashMap<>();
        String s = x.getRequestURI().getRawQuery();
        if (s != null)
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        return q;
    }

    static Reply png(int w, int h, Color c) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return new Reply(200, "image/png", b.toByteArray());
    }

    static Reply json(Object o) {
        return new Reply(200, "application/json; charset=UTF-8", o.toString().getBytes(UTF_8));
    }

    static Reply text(int code, String s) {
        return new Reply(code, "text/plain; charset=UTF-8", s.getBytes(UTF_8));
    }
}
