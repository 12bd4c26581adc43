// Stand-in for the network-management server, which commands other machines and is not
// rebuilt here: an HTTP server on 127.0.0.1 that keeps its state in memory, read at start from
// stubs/server-data.txt, and answers the client's /goform requests from that state.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ServerStandIn {

    public static final int DEFAULT_PORT = 8081;

    /*A device of the simulated network; group is null while the server does not manage it.*/
    public static class Device {
        public int id;
        public String ip, mac, model, sysname, location, group, image, alias = "", role = "", password = "";
        public int severity, x, y, passwordMode;
        public List<String> components = new ArrayList<>();
        public List<String> addresses = new ArrayList<>();
        /*Configuration files stored for the device: name and content.*/
        public Map<String, String> records = new LinkedHashMap<>();
    }

    public final Map<String, String[]> accounts = new HashMap<>();
    public final Map<String, String[]> groups = new LinkedHashMap<>();
    /*Known models: OID and icon file.*/
    public final Map<String, String[]> models = new LinkedHashMap<>();
    /*Cabled ports: device address, port, neighbour address, neighbour port, and "poe" when the first port gives power.*/
    public final List<String[]> ports = new ArrayList<>();
    public final Map<String, Device> network = new LinkedHashMap<>();
    public final Map<String, String> preferences = new LinkedHashMap<>();
    /*E-mail, SMS and trap server settings by field name.*/
    public final Map<String, String> emailSms = new LinkedHashMap<>();
    public final Map<String, String> trap = new LinkedHashMap<>();
    public final List<String> serialPorts = new ArrayList<>();
    public final List<String[]> triggers = new ArrayList<>();
    /*Events: id, source, ip, alias, severity, description, ack ("1" when acknowledged), device id.*/
    public final List<String[]> events = new ArrayList<>();
    /*Documents by device id and file type: the file name and its bytes.*/
    public final Map<String, String[]> documents = new HashMap<>();
    /*Uploaded icons by image path.*/
    public final Map<String, byte[]> icons = new HashMap<>();
    /*Polling and SNMP parameters by device id; device 0 holds the defaults.*/
    public final Map<String, Map<String, String>> parameters = new HashMap<>();
    public int capacity;
    /*Discovery: the scan ranges, the devices found, the target group and the progress in percent.*/
    public final List<String[]> scanRanges = new ArrayList<>();
    private final List<Device> discovered = new ArrayList<>();
    private String discoveryGroup;
    private int discoveryPercent = 100;
    /*Trap server set on all devices (address, community), by server index; the devices it was set on.*/
    public final Map<String, String[]> trapAll = new HashMap<>();
    private volatile boolean trapAllStarted;
    /*The configuration file the next import writes to each target device: name and content.*/
    private String[] importSource;
    private int nextId = 1;
    private HttpServer server;

    public ServerStandIn(File data) throws IOException {
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "capacity":
                    capacity = Integer.parseInt(f[1]);
                    break;
                case "account":
                    accounts.put(f[1], new String[]{f[2], f[3]});
                    break;
                case "group":
                    groups.put(f[1], new String[]{f[2], f[3], f[4]});
                    break;
                case "device":
                    Device d = new Device();
                    d.ip = f[1]; d.mac = f[2]; d.model = f[3]; d.sysname = f[4]; d.location = f[5];
                    d.group = f[6].equals("-") ? null : f[6];
                    d.id = d.group == null ? 0 : nextId++;
                    d.image = "images/" + d.model.replace(' ', '_') + ".png";
                    d.addresses.add(d.ip);
                    network.put(d.ip, d);
                    break;
                case "port":
                    ports.add(new String[]{f[1], f[2], f[3], f[4], f[5]});
                    break;
                case "range":
                    scanRanges.add(new String[]{f[1], f[2]});
                    break;
                case "serial":
                    serialPorts.add(f[1]);
                    break;
                case "model":
                    models.put(f[1], new String[]{f[2], f[3]});
                    break;
                case "address":
                    network.get(f[1]).addresses.add(f[2]);
                    break;
                case "record":
                    network.get(f[1]).records.put(f[2], f[3]);
                    break;
                case "component":
                    network.get(f[1]).components.add(f[2] + "|" + f[3]);
                    break;
            }
        }
        Map<String, String> defaults = new LinkedHashMap<>();
        for (String pair : "icmp_interval=30,snmp_interval=300,Vsersion=2,User=,GetCommunity=public,SetCommunity=private,Security_Level=1,Auth_Type=1,EncrptKey=,Password=,Priv_Proto=DES".split(",")) {
            defaults.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        parameters.put("0", defaults);
        for (String name : "Server,Sender,Uid,Pwd,Comport".split(",")) {
            emailSms.put(name, "");
        }
        emailSms.put("BaudRate", "115200");
        emailSms.put("Mode", "0");
        for (String name : "Comm1,Comm2,Server1,Server2".split(",")) {
            trap.put(name, "");
        }
        trap.put("Version", "0");
        preferences.put("alias1", "0");
        preferences.put("alias2", "2");
        preferences.put("BottomLabelStyle", "2");
        preferences.put("lang", "en");
        preferences.put("ShowMode", "0");
        preferences.put("WarningThreshold", "60");
        preferences.put("CriticalThreshold", "80");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Device managed(String id) {
        for (Device d : network.values()) {
            if (d.group != null && String.valueOf(d.id).equals(id)) {
                return d;
            }
        }
        return null;
    }

    synchronized int used() {
        int n = 0;
        for (Device d : network.values()) {
            n += d.group == null ? 0 : 1;
        }
        return n;
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String field(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    static String xml(String root, String... fieldsAndValues) {
        StringBuilder sb = new StringBuilder("<" + root + ">");
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            sb.append(field(fieldsAndValues[i], fieldsAndValues[i + 1]));
        }
        return sb.append("</").append(root).append('>').toString();
    }

    String deviceXml(Device d, String model) {
        StringBuilder sb = new StringBuilder(xml("device", "id", "" + d.id, "ip", d.ip, "mac", d.mac, "model", model,
                "detail_model", model, "location", d.location, "alias", d.alias, "role", d.role, "group", d.group,
                "severity", "" + d.severity, "image", d.image, "sysname", d.sysname,
                "type", "0", "x", "" + d.x, "y", "" + d.y));
        sb.setLength(sb.length() - "</device>".length());
        for (String c : d.components) {
            sb.append(field("component", c));
        }
        return sb.append("</device>").toString();
    }

    /**
     * Records an event of the device, unless text is null, and queues an event message and a
     * device message for every client. A device's severity is the highest of its unacknowledged
     * events.
     */
    public synchronized void trigger(Device d, String model, int severity, String text) {
        if (text != null) {
            String[] event = {"" + (events.size() + 1), d.sysname, d.ip, d.alias, "" + severity, text, "0", "" + d.id};
            events.add(event);
            d.severity = Math.max(d.severity, severity);
            triggers.add(new String[]{"event", "<events>" + eventXml(event) + "</events>"});
        }
        triggers.add(new String[]{"device", "<devices>" + deviceXml(d, model) + "</devices>"});
    }

    static String eventXml(String[] e) {
        return xml("event", "id", e[0], "source", e[1], "ip", e[2], "alias", e[3], "severity", e[4], "description", e[5], "ack", e[6]);
    }

    static String poeXml(Device d, String[] port) {
        return xml("poe", "device_id", "" + d.id, "port", port[1], "status", port[4].equals("poe") ? "1" : "0");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (icons.containsKey(path.substring(1))) {
            reply(ex, 200, icons.get(path.substring(1)));
            return;
        }
        if (path.startsWith("/images/")) {
            BufferedImage blank = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(blank, "png", png);
            reply(ex, 200, png.toByteArray());
            return;
        }
        if ("action=trapall_progress".equals(ex.getRequestURI().getRawQuery())) {
            streamTrapAllProgress(ex);
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> p = new HashMap<>();
        if ("application/x-www-form-urlencoded".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
            query = (query == null ? "" : query + "&") + new String(body, StandardCharsets.UTF_8);
        } else {
            p.put("body", new String(body, StandardCharsets.ISO_8859_1));
        }
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        synchronized (this) {
            answer = answer(path.replace("/goform/", ""), p.getOrDefault("action", ""), p);
        }
        if (answer == null) {
            reply(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Streams the progress of setting the trap server on all devices, a line each: "Wait" until
     * the set starts, then each device's address, or NOT:address for a device without SNMP, then
     * "Over".
     */
    private void streamTrapAllProgress(HttpExchange ex) throws IOException {
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < 50 && !trapAllStarted; i++) {
                out.write("Wait\n".getBytes(StandardCharsets.UTF_8));
                out.flush();
                sleep(100);
            }
            List<Device> devices = new ArrayList<>();
            synchronized (this) {
                trapAllStarted = false;
                network.values().stream().filter(d -> d.group != null).forEach(devices::add);
            }
            for (Device d : devices) {
                boolean snmp = !d.model.equals("ICMP Device") && !d.model.equals("Unknown Device");
                out.write(((snmp ? "" : "NOT:") + d.ip + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                sleep(50);
            }
            out.write("Over\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static long ipToLong(String ip) {
        long n = 0;
        for (String part : ip.split("\\.")) {
            n = n * 256 + Long.parseLong(part);
        }
        return n;
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /*Every endpoint the stand-in serves, as type/action.*/
    public String answer(String type, String action, Map<String, String> p) {
        switch (type + "/" + action) {
            case "login/login": {
                String[] account = accounts.get(p.get("user"));
                if (account == null || !account[0].equals(p.get("password"))) {
                    return "fail";
                }
                return xml("login", "hash", UUID.randomUUID().toString(), "privilege", account[1]);
            }
            case "login/password_set": {
                String[] account = accounts.get(p.get("user"));
                if (account == null || !account[0].equals(p.get("old"))) {
                    return "fail";
                }
                account[0] = p.get("password");
                return "ok";
            }
            case "preference/set":
                preferences.put(p.get("name"), p.get("value"));
                return "ok";
            case "preference/snmp_set":
                p.remove("action");
                p.remove("body");
                parameters.get("0").putAll(p);
                return "ok";
            case "group/add": {
                if (p.get("name").isEmpty() || !groups.containsKey(p.get("parent"))) {
                    return "fail";
                }
                for (String[] g : groups.values()) {
                    if (g[0].equals(p.get("name"))) {
                        return "fail";
                    }
                }
                String id = p.get("id").isEmpty() ? "" + (groups.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1) : p.get("id");
                groups.put(id, new String[]{p.get("name"), p.get("parent"), p.get("descr")});
                return "ok";
            }
            case "system/trapall_get": {
                String[] t = trapAll.getOrDefault(p.get("index"), new String[]{"", ""});
                return xml("trapall", "ServerIP1", t[0], "CoummityString1", t[1]);
            }
            case "system/trapall_set":
                trapAll.put(p.get("index"), new String[]{p.get("ServerIP1"), p.get("CoummityString1")});
                trapAllStarted = true;
                return "ok";
            case "discovery/get": {
                StringBuilder sb = new StringBuilder("<ranges>");
                scanRanges.forEach(r -> sb.append(xml("range", "start", r[0], "end", r[1])));
                return sb.append("</ranges>").toString();
            }
            case "discovery/start": {
                List<String[]> ranges = new ArrayList<>();
                for (String range : p.get("ranges").split(";")) {
                    if (range.split("-").length == 2) {
                        ranges.add(range.split("-"));
                    }
                }
                if (ranges.isEmpty() || !groups.containsKey(p.get("group_id"))) {
                    return "fail";
                }
                scanRanges.clear();
                scanRanges.addAll(ranges);
                discovered.clear();
                for (Device d : network.values()) {
                    for (String[] r : ranges) {
                        long ip = ipToLong(d.ip);
                        if (d.group == null && ip >= ipToLong(r[0]) && ip <= ipToLong(r[1]) && !discovered.contains(d)) {
                            discovered.add(d);
                        }
                    }
                }
                discoveryGroup = p.get("group_id");
                discoveryPercent = 0;
                return "ok";
            }
            case "discovery/progress":
                if (discoveryPercent < 100) {
                    discoveryPercent = Math.min(100, discoveryPercent + 25);
                    for (int i = 0; discoveryPercent == 100 && i < discovered.size() && used() < capacity; i++) {
                        Device d = discovered.get(i);
                        d.group = discoveryGroup;
                        d.id = nextId++;
                        trigger(d, d.model, 1, "Device discovered");
                    }
                }
                return xml("discovery", "percent", "" + discoveryPercent);
            case "config_center/scan": {
                Device d = managed(p.get("device_id"));
                StringBuilder sb = new StringBuilder("<records>");
                for (String name : d == null ? List.<String>of() : d.records.keySet()) {
                    sb.append(xml("record", "Filename", name));
                }
                return sb.append("</records>").toString();
            }
            case "config_center/import_file": {
                if ("1".equals(p.get("mode"))) {
                    Device d = managed(p.get("device_id"));
                    String content = d == null ? null : d.records.get(p.get("filename"));
                    importSource = content == null ? null : new String[]{p.get("filename"), content};
                } else {
                    // multipart/form-data: one part, the file, after the part's headers
                    String body = p.get("body");
                    int start = body.indexOf("\r\n\r\n");
                    int end = body.lastIndexOf("\r\n--");
                    int name = body.indexOf("filename=\"");
                    importSource = start < 0 || end < start || name < 0 ? null
                            : new String[]{body.substring(name + 10, body.indexOf('"', name + 10)), body.substring(start + 4, end)};
                }
                return importSource == null ? "fail" : "ok";
            }
            case "config_center/import": {
                Device d = managed(p.get("device_id"));
                if (d == null || importSource == null) {
                    return "fail";
                }
                d.records.put(importSource[0], importSource[1]);
                return "ok";
            }
            case "group/get": {
                StringBuilder sb = new StringBuilder("<groups>");
                for (Map.Entry<String, String[]> g : groups.entrySet()) {
                    sb.append(xml("group", "Group_ID", g.getKey(), "Group_Name", g.getValue()[0], "Group_Descr", g.getValue()[2], "parentID", g.getValue()[1]));
                }
                return sb.append("</groups>").toString();
            }
            case "preference/get":
                return xml("preference", preferences.entrySet().stream().flatMap(e -> java.util.stream.Stream.of(e.getKey(), e.getValue())).toArray(String[]::new));
            case "system/license":
                return xml("license", "used", "" + used(), "capacity", "" + capacity);
            case "device/device": {
                StringBuilder sb = new StringBuilder("<devices>");
                for (Device d : network.values()) {
                    if (d.group != null && d.group.equals(p.get("group"))) {
                        sb.append(deviceXml(d, d.model));
                    }
                }
                return sb.append("</devices>").toString();
            }
            case "device/device_get": {
                Device d = managed(p.get("id"));
                return d == null ? "fail" : "<devices>" + deviceXml(d, d.model) + "</devices>";
            }
            case "device/update_alias": {
                Device d = managed(p.get("id"));
                if (d == null) {
                    return "fail";
                }
                d.alias = p.getOrDefault("alias", "");
                trigger(d, d.model, 0, "Alias changed to " + d.alias);
                return "ok";
            }
            case "device/update_password": {
                Device d = managed(p.get("id"));
                if (d == null) {
                    return "fail";
                }
                d.passwordMode = Integer.parseInt(p.getOrDefault("mode", "0"));
                d.password = p.getOrDefault("password", "");
                return "ok";
            }
            case "device/delete": {
                Device d = managed(p.get("id"));
                if (d == null) {
                    return "fail";
                }
                trigger(d, "Deleted Device", 2, "Device removed");
                d.group = null;
                return "ok";
            }
            case "device/poe_set":
                // a change in the network: the port of the device gives power (status 1) or stops
                for (String[] port : ports) {
                    Device d = network.get(port[0]);
                    if (d.group != null && String.valueOf(d.id).equals(p.get("id")) && port[1].equals(p.get("port"))) {
                        port[4] = "1".equals(p.get("status")) ? "poe" : "-";
                        triggers.add(new String[]{"poe", "<poe_status>" + poeXml(d, port) + "</poe_status>"});
                        return "ok";
                    }
                }
                return "fail";
            case "device/upload_file": {
                Device d = managed(p.get("id"));
                if (d == null) {
                    return "fail";
                }
                if (p.get("type").equals("1")) {
                    d.image = "images/icon_" + d.id + "_" + icons.size() + ".png";
                    icons.put(d.image, p.get("body").getBytes(StandardCharsets.ISO_8859_1));
                    trigger(d, d.model, 0, "Icon changed");
                    return "ok";
                }
                documents.put(p.get("id") + "/" + p.get("type"), new String[]{p.get("name"), p.get("body")});
                return "ok";
            }
            case "device/device_def_get": {
                StringBuilder sb = new StringBuilder("<models>");
                models.forEach((name, m) -> sb.append(xml("model", "Type", name, "OID", m[0], "File", m[1])));
                return sb.append("</models>").toString();
            }
            case "device/add": {
                Device d = network.get(p.get("ip"));
                if (d != null && d.group != null && "1".equals(p.get("addMode")) && groups.containsKey(p.get("group_id"))) {
                    d.group = p.get("group_id");
                    trigger(d, d.model, 0, "Device moved to group " + d.group);
                    return "ok";
                }
                if (d != null && d.group != null) {
                    return "fail";
                }
                if (used() >= capacity) {
                    return "full";
                }
                if (d == null) {
                    d = new Device();
                    d.ip = p.get("ip"); d.mac = ""; d.sysname = ""; d.location = "";
                    d.model = p.get("model").isEmpty() ? "Unknown Device" : p.get("model");
                    d.image = "images/" + d.model.replace(' ', '_') + ".png";
                    d.addresses.add(d.ip);
                    network.put(d.ip, d);
                }
                d.group = groups.containsKey(p.get("group_id")) ? p.get("group_id") : "0";
                d.id = nextId++;
                d.x = Integer.parseInt(p.getOrDefault("pos_x", "0"));
                d.y = Integer.parseInt(p.getOrDefault("pos_y", "0"));
                Map<String, String> snmp = new HashMap<>();
                for (String[] names : new String[][]{{"Vsersion", "snmp_version"}, {"User", "snmp_user"}, {"GetCommunity", "snmp_get_community"},
                        {"SetCommunity", "snmp_set_community"}, {"Security_Level", "snmp_security_level"}, {"Auth_Type", "snmp_auth_type"},
                        {"EncrptKey", "snmp_encrypt_key"}, {"Password", "snmp_pwd"}, {"Priv_Proto", "snmp_priv_proto"}}) {
                    snmp.put(names[0], p.getOrDefault(names[1], ""));
                }
                parameters.put("" + d.id, snmp);
                // a pasted device brings its own access password (mode 1); without one it uses the global password
                d.password = p.getOrDefault("device_password", "");
                d.passwordMode = d.password.isEmpty() ? 0 : 1;
                trigger(d, d.model, 1, "Device added");
                return "ok";
            }
            case "preference/emailsms_get": {
                StringBuilder sb = new StringBuilder("<emailsms>");
                emailSms.forEach((k, v) -> sb.append(field(k, v)));
                serialPorts.forEach(port -> sb.append(field("Port", port)));
                return sb.append("</emailsms>").toString();
            }
            case "preference/emailsms_set":
                for (String name : p.get("type").equals("email") ? "Server,Sender,Uid,Pwd".split(",") : "Comport,BaudRate,Mode".split(",")) {
                    emailSms.put(name, p.get(name));
                }
                return "ok";
            case "preference/snmptrap_get": {
                StringBuilder sb = new StringBuilder("<snmptrap>");
                trap.forEach((k, v) -> sb.append(field(k, v)));
                return sb.append("</snmptrap>").toString();
            }
            case "preference/snmptrap_set":
                for (String name : trap.keySet()) {
                    trap.put(name, p.get(name.toLowerCase()));
                }
                return "ok";
            case "preference/snmp_get":
            case "device/parameters_get": {
                Map<String, String> values = new LinkedHashMap<>(parameters.get("0"));
                values.putAll(parameters.getOrDefault(p.get("device_id"), Map.of()));
                Device d = managed(p.get("device_id"));
                values.put("AccessPasswordMode", d == null ? "0" : "" + d.passwordMode);
                values.put("AccessPassword", d == null ? "" : d.password);
                StringBuilder sb = new StringBuilder("<parameters>");
                values.forEach((k, v) -> sb.append(field(k, v.isEmpty() ? "\"\"" : v)));
                return sb.append("</parameters>").toString();
            }
            case "device/parameters_set":
            case "device/snmp_set": {
                String id = p.remove("device_id");
                if (!id.equals("0") && managed(id) == null) {
                    return "fail";
                }
                p.remove("action");
                p.remove("body");
                parameters.computeIfAbsent(id, k -> new HashMap<>()).putAll(p);
                return "ok";
            }
            case "device/link_get": {
                StringBuilder sb = new StringBuilder("<links>");
                for (String[] port : ports) {
                    Device a = network.get(port[0]), b = network.get(port[2]);
                    if (a.group != null && a.group.equals(p.get("group")) && p.get("group").equals(b.group)) {
                        sb.append(xml("link", "from_id", "" + a.id, "from_port", port[1], "to_id", "" + b.id, "to_port", port[3]));
                    }
                }
                return sb.append("</links>").toString();
            }
            case "device/poe_status_get": {
                StringBuilder sb = new StringBuilder("<poe_status>");
                for (String[] port : ports) {
                    Device a = network.get(port[0]);
                    if (a.group != null && a.group.equals(p.get("group"))) {
                        sb.append(poeXml(a, port));
                    }
                }
                return sb.append("</poe_status>").toString();
            }
            case "device/position_set":
                for (String position : p.get("positions").split(";")) {
                    String[] f = position.split(":");
                    Device d = f.length == 3 ? managed(f[0]) : null;
                    if (d != null) {
                        d.x = Integer.parseInt(f[1]);
                        d.y = Integer.parseInt(f[2]);
                    }
                }
                return "ok";
            case "device/polling_ip_get": {
                Device d = managed(p.get("device_id"));
                StringBuilder sb = new StringBuilder("<addresses>");
                for (String ip : d == null ? List.<String>of() : d.addresses) {
                    sb.append(field("IP", ip));
                }
                return sb.append("</addresses>").toString();
            }
            case "device/polling_ip_set": {
                Device d = managed(p.get("device_id"));
                if (d == null || !d.addresses.contains(p.get("ip"))) {
                    return "fail";
                }
                d.ip = p.get("ip");
                trigger(d, d.model, 0, "Polling IP changed to " + d.ip);
                return "ok";
            }
            case "event/get": {
                StringBuilder sb = new StringBuilder("<events>");
                events.forEach(e -> sb.append(eventXml(e)));
                return sb.append("</events>").toString();
            }
            case "event/ack": {
                int id = Integer.parseInt(p.get("id"));
                if (id < 1 || id > events.size()) {
                    return "fail";
                }
                String[] event = events.get(id - 1);
                event[6] = "1";
                triggers.add(new String[]{"ack", "<acks>" + xml("ack", "id", event[0], "state", "1") + "</acks>"});
                Device d = managed(event[7]);
                if (d != null) {
                    d.severity = 0;
                    for (String[] e : events) {
                        if (e[7].equals(event[7]) && e[6].equals("0")) {
                            d.severity = Math.max(d.severity, Integer.parseInt(e[4]));
                        }
                    }
                    trigger(d, d.model, 0, null);
                }
                return "ok";
            }
            case "trigger/get": {
                int since = Integer.parseInt(p.getOrDefault("since", "-1"));
                StringBuilder sb = new StringBuilder("<triggers>" + field("last", "" + triggers.size()));
                for (int i = since < 0 ? triggers.size() : since; i < triggers.size(); i++) {
                    sb.append(xml("message", "kind", triggers.get(i)[0], "data", triggers.get(i)[1]));
                }
                return sb.append("</triggers>").toString();
            }
            default:
                return null;
        }
    }

    /*Starts the stand-in: ServerStandIn [port [data file]].*/
    public static void main(String[] args) throws IOException {
        ServerStandIn s = new ServerStandIn(new File(args.length > 1 ? args[1] : "stubs/server-data.txt"));
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Server stand-in listening on 127.0.0.1:" + s.getPort());
    }
}
