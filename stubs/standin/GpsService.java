// Stand-in for the GPS service that the GPS screens post forms to (GetDateServices.asmx/GetDate).
// It keeps, per device id, the positions a run gives it (longitude, latitude, time in ms, speed in km/h)
// and the power state (on until a command says otherwise), and answers in JSON from them:
//   SendCommands (macid, cmd=ONOFF, param 1/0): stores the power state, errorCode "200" ("-1" for an
//     unknown device or command);
//   getUserAndGpsInfoByIDsUtc (user_id): the device's record row from its latest position (4 longitude,
//     5 latitude, 7 communication time, 8 moving flag, 15 fix time, 21 status text with the power state
//     as its third comma part);
//   getHistoryMByMUtcNew (macid, from, to): the positions from..to in time order as "lng,lat,time,speed;...",
//     an empty point when there are none.
// main(file) serves the positions of a file, one "id,lng,lat,timeMs,speedKmh" a line.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpsService {

    private static class Position {
        double lng, lat;
        long time;
        int speed;
    }

    private final HttpServer server;
    private final Map<String, List<Position>> positions = new HashMap<>();
    private final Map<String, Boolean> power = new HashMap<>();

    public GpsService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/GetDateServices.asmx/GetDate", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void addPosition(String id, double lng, double lat, long time, int speed) {
        Position p = new Position();
        p.lng = lng;
        p.lat = lat;
        p.time = time;
        p.speed = speed;
        List<Position> list = positions.computeIfAbsent(id, k -> new ArrayList<>());
        list.add(p);
        list.sort(Comparator.comparingLong(q -> q.time));
    }

    public synchronized void setOn(String id, boolean on) {
        power.put(id, on);
    }

    public synchronized boolean isOn(String id) {
        return power.getOrDefault(id, true);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : body.split("&")) {
            String[] kv = part.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Object reply;
        String method = String.valueOf(form.get("method"));
        if (method.equals("SendCommands")) {
            boolean known = positions.containsKey(form.get("macid")) && "ONOFF".equals(form.get("cmd"));
            if (known) {
                setOn(form.get("macid"), "1".equals(form.get("param")));
            }
            reply = Collections.singletonMap("errorCode", known ? "200" : "-1");
        } else if (method.equals("getUserAndGpsInfoByIDsUtc")) {
            List<List<String>> records = new ArrayList<>();
            List<Position> list = positions.get(form.get("user_id"));
            if (list != null) {
                records.add(record(form.get("user_id"), list.get(list.size() - 1)));
            }
            reply = Collections.singletonMap("records", records);
        } else if (method.equals("getHistoryMByMUtcNew")) {
            long from = Long.parseLong(form.get("from"));
            long to = Long.parseLong(form.get("to"));
            StringBuilder point = new StringBuilder();
            for (Position p : positions.getOrDefault(form.get("macid"), new ArrayList<>())) {
                if (p.time >= from && p.time <= to) {
                    point.append(point.length() > 0 ? ";" : "").append(p.lng).append(',').append(p.lat)
                            .append(',').append(p.time).append(',').append(p.speed);
                }
            }
            reply = Collections.singletonMap("data", Collections.singletonList(Collections.singletonMap("point", point.toString())));
        } else {
            reply = Collections.singletonMap("errorCode", "-1");
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // The device reports with each fix, so its communication time is its latest fix time.
    private List<String> record(String id, Position p) {
        List<String> row = new ArrayList<>(Collections.nCopies(22, ""));
        row.set(0, id);
        row.set(4, String.valueOf(p.lng));
        row.set(5, String.valueOf(p.lat));
        row.set(7, String.valueOf(p.time));
        row.set(8, p.speed > 0 ? "1" : "0");
        row.set(15, String.valueOf(p.time));
        row.set(21, "速度:" + p.speed + "km/h,定位时间:" + p.time + ",远程开关机状态:" + (isOn(id) ? "开机" : "关机")
                + ",运动状态:" + (p.speed > 0 ? "移动" : "静止"));
        return row;
    }

    public static void main(String[] args) throws IOException {
        GpsService service = new GpsService();
        if (args.length > 0) {
            for (String line : Files.readAllLines(Paths.get(args[0]))) {
                String[] f = line.trim().split(",");
                if (f.length == 5) {
                    service.addPosition(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]),
                            Long.parseLong(f[3]), Integer.parseInt(f[4]));
                }
            }
        }
        System.out.println("GpsService on 127.0.0.1:" + service.port() + " (set APP_getGpsIP to it)");
    }
}
