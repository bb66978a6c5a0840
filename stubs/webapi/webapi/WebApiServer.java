/*
 * Answers every request from lists read once in the constructor and never changed, so events and
 * random checks come only from the data file. The page is the last segment of the request path and
 * cmd comes from the JSON body. An unknown page or cmd gets an empty array. A body that isn't a
 * JSON object, or one that lacks a key a command reads with getString, gets status 400 with the
 * parser's message.
 */
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the production web API (a PHP server that can't be had here), on 127.0.0.1. It
 * answers production_plan.php, event_ins.php and random_check.php from three tables loaded from
 * one JSON data file: "lots" (the process sheet, one object per lot), "events" (recorded passes)
 * and "random_checks" (pending random checks). A date-time in the data is "yyyy-MM-dd HH:mm:ss",
 * where "today" may stand for the date the file is loaded.
 *
 * Run: WebApiServer DATA_FILE PORT
 */
public class WebApiServer {
    /** A lot's statuses in the order it goes through them. */
    static final List<String> STATUS = Arrays.asList("IMPORTED", "DIE_BOND_WORKING", "DIE_BOND_AGAIN",
            "DIE_BOND_WAIT", "DIE_BOND_OVEN", "DIE_BOND_FINISHED", "PLASMA", "PLASMA_FINISHED",
            "WIRE_BOND_WORKING", "WIRE_BOND_FINISHED", "BONDING_INS_WAIT", "BONDING_INS_WORKING",
            "BONDING_INS_FINISHED", "MOLD_WORKING", "MOLD_WAIT", "MOLD_OVEN", "MOLD_FINISHED", "DICER_WORKING",
            "DICER_FINISHED", "APPEARANCE_WAIT", "APPEARANCE_WORKING", "APPEARANCE_FINISHED",
            "CLASSIFY_WORKING", "CLASSIFY_FINISHED");

    /** Every column the app reads from a lot; a lot without a value has JSON null. */
    static final List<String> COLUMNS = Arrays.asList("sch_id", "ICSProductCode", "job_order", "lot_no",
            "qty_in_lot", "type", "plasma", "diebond_process", "process", "status",
            "diebond_plan_start_dt", "diebond_plan_end_dt", "plasma_plan_start_dt", "plasma_plan_end_dt",
            "wirebond_plan_start_dt", "wirebond_plan_end_dt", "bonding_ins_plan_start_dt",
            "bonding_ins_plan_end_dt", "mold_plan_start_dt", "mold_plan_end_dt", "appearance_plan_start_dt",
            "appearance_plan_end_dt", "oven_diebond_act_end_dt", "oven_mold_act_end_dt", "wirebond_act_end_dt",
            "bonding_ins_act_end_dt", "appearance_act_end_dt", "plasma_act_start_dt", "diebond_output",
            "diebond_machine", "diebond_start_user_id", "oven_diebond_id", "oven_diebond_mag_no",
            "plasma_machine", "plasma_start_user_id", "plasma_mag_no", "wirebond_output", "wirebond_machine",
            "wirebond_start_user_id", "wirebond_mag_no_output", "bonding_ins_output", "bonding_ins_mag_no_output",
            "bonding_ins_check_times", "mold_machine", "mold_start_user_id", "oven_mold_id", "dicer_id",
            "dicer_machine", "dicer_start_user_id", "dicer_output", "appearance_output", "appearance_check_times",
            "classify_machine", "classify_lot", "max_cls");

    private final List<JSONObject> lots;
    private final List<JSONObject> events;
    private final List<JSONObject> randomChecks;
    private final HttpServer server;

    public WebApiServer(String dataFile, int port) throws IOException, JSONException {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8).replace("today", today));
        lots = rows(data.optJSONArray("lots"));
        events = rows(data.optJSONArray("events"));
        randomChecks = rows(data.optJSONArray("random_checks"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        WebApiServer server = new WebApiServer(args[0], Integer.parseInt(args[1]));
        System.out.println("web API stand-in on http://127.0.0.1:" + server.getPort() + " serving " + args[0]);
    }

    private static List<JSONObject> rows(JSONArray array) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        int code = 200;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(path.substring(path.lastIndexOf('/') + 1), request).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            code = 400;
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    JSONArray answer(String page, JSONObject request) throws JSONException {
        String cmd = request.optString("cmd");
        JSONArray answer = new JSONArray();
        if (page.equals("production_plan.php")) {
            String ics = request.optString("ics_product");
            String job = request.optString("job_order");
            switch (cmd) {
                case "check_process_sheet":
                    for (JSONObject lot : lots) {
                        if (is(lot, "ICSProductCode", ics) && is(lot, "job_order", job)
                                && (!request.has("lot_no") || is(lot, "lot_no", request.getString("lot_no")))) {
                            answer.put(lot(lot));
                        }
                    }
                    break;
                case "get_schedule_db":
                    return schedule(request.getString("date"));
                case "get_sch_lot_db":
                    return lotList(ics, job, null, "DIE_BOND_FINISHED", "WORKING", "DIE_BOND_WORKING,DIE_BOND_AGAIN",
                            "WAIT_OVEN", "DIE_BOND_WAIT", "OVEN", "DIE_BOND_OVEN");
                case "get_sch_lot_mold":
                    return lotList(ics, job, "BONDING_INS_FINISHED", "MOLD_FINISHED", "WORKING", "MOLD_WORKING",
                            "WAIT_OVEN", "MOLD_WAIT", "OVEN", "MOLD_OVEN");
                case "get_sch_lot_plasma":
                    return lotList(ics, job, null, "WIRE_BOND_FINISHED", "WORKING", "WIRE_BOND_WORKING",
                            "PLASMA", "PLASMA", "PLASMA_FINISHED", "PLASMA_FINISHED");
                case "get_sch_lot_wb":
                    return lotList(ics, job, null, "WIRE_BOND_FINISHED", "WORKING", "WIRE_BOND_WORKING");
                case "get_sch_lot_ins":
                    return lotList(ics, job, null, "BONDING_INS_FINISHED");
                case "get_sch_lot_app":
                    return lotList(ics, job, null, "APPEARANCE_FINISHED");
            }
        } else if (page.equals("event_ins.php")) {
            String schId = request.optString("sch_id");
            String process = request.optString("process");
            // one row per pass, ascending
            TreeMap<Integer, JSONObject> passes = new TreeMap<>();
            for (JSONObject event : events) {
                if (is(event, "sch_id", schId) && is(event, "process", process)) {
                    if (cmd.equals("check_times")) {
                        passes.putIfAbsent(event.getInt("times"), event);
                    } else if (cmd.equals("search") && is(event, "times", request.optString("check_times"))) {
                        answer.put(event);
                    }
                }
            }
            for (JSONObject pass : passes.values()) {
                answer.put(pass);
            }
        } else if (page.equals("random_check.php") && cmd.equals("check_status")) {
            for (JSONObject check : randomChecks) {
                if (is(check, "sch_id", request.optString("sch_id"))) {
                    answer.put(check);
                }
            }
        }
        return answer;
    }

    private static boolean is(JSONObject row, String key, String value) {
        return String.valueOf(row.opt(key)).equals(value);
    }

    private static int rank(JSONObject lot) {
        return STATUS.indexOf(lot.optString("status"));
    }

    /** A lot as the API gives it: every column, date-times as {"date": ...}. */
    private static JSONObject lot(JSONObject lot) throws JSONException {
        JSONObject row = new JSONObject();
        for (String column : COLUMNS) {
            Object value = lot.isNull(column) ? JSONObject.NULL : lot.get(column);
            if (column.endsWith("_dt") && value != JSONObject.NULL) {
                value = new JSONObject().put("date", value + ".000000");
            }
            row.put(column, value);
        }
        return row;
    }

    /** The jobs whose die-bond plan starts on date (dd/MM/yyyy), with their lots counted. */
    private JSONArray schedule(String date) throws JSONException {
        String[] dmy = date.split("/");
        String day = dmy.length == 3 ? dmy[2] + "-" + dmy[1] + "-" + dmy[0] : date;
        int finished = STATUS.indexOf("DIE_BOND_FINISHED");
        Map<String, JSONObject> jobs = new LinkedHashMap<>();
        for (JSONObject lot : lots) {
            if (!lot.optString("diebond_plan_start_dt").startsWith(day)) {
                continue;
            }
            String key = lot.optString("ICSProductCode") + "\n" + lot.optString("job_order");
            JSONObject job = jobs.get(key);
            if (job == null) {
                job = new JSONObject().put("ICSProductCode", lot.optString("ICSProductCode"))
                        .put("job_order", lot.optString("job_order")).put("qty_lot", 0).put("FINISHED", 0).put("WORKING", 0);
                jobs.put(key, job);
            }
            job.put("qty_lot", job.getInt("qty_lot") + 1);
            if (rank(lot) >= finished) {
                job.put("FINISHED", job.getInt("FINISHED") + 1);
            } else if (rank(lot) > 0) {
                job.put("WORKING", job.getInt("WORKING") + 1);
            }
        }
        return new JSONArray(jobs.values());
    }

    /**
     * The lots of a job, each with the job's counts: Qty_Lot (lots of the job), FINISHED (lots at
     * the finished status or later) and each further name with the lots in its comma-separated
     * statuses. With from set, only the lots from that status to the finished one are listed.
     */
    private JSONArray lotList(String ics, String job, String from, String finished, String... counts)
            throws JSONException {
        List<JSONObject> jobLots = new ArrayList<>();
        for (JSONObject lot : lots) {
            if (is(lot, "ICSProductCode", ics) && is(lot, "job_order", job)) {
                jobLots.add(lot);
            }
        }
        JSONObject totals = new JSONObject().put("Qty_Lot", jobLots.size());
        int end = STATUS.indexOf(finished);
        int done = 0;
        for (JSONObject lot : jobLots) {
            done += rank(lot) >= end ? 1 : 0;
        }
        totals.put("FINISHED", done);
        for (int i = 0; i < counts.length; i += 2) {
            List<String> statuses = Arrays.asList(counts[i + 1].split(","));
            int n = 0;
            for (JSONObject lot : jobLots) {
                n += statuses.contains(lot.optString("status")) ? 1 : 0;
            }
            totals.put(counts[i], n);
        }
        JSONArray answer = new JSONArray();
        for (JSONObject lot : jobLots) {
            if (from == null || (rank(lot) >= STATUS.indexOf(from) && rank(lot) <= end)) {
                JSONObject row = lot(lot);
                for (Iterator<String> names = totals.keys(); names.hasNext(); ) {
                    String name = names.next();
                    row.put(name, totals.get(name));
                }
                answer.put(row);
            }
        }
        return answer;
    }
}
