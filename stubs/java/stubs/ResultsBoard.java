/*
 * Stand-in for the online results board, not the real service: an HTTP server on
 * loopback that takes the app's reports at /submit_result, refuses one whose security hash does
 * not match, keeps sent results in memory, and answers with an HTML body fragment that ranks them,
 * highest first, with the posted score among them. The app reaches it through the JVM's
 * http.proxyHost and http.proxyPort. It needs org.json (android-all) on the class path.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultsBoard {
    public record Result(String device, double score) {}

    /** The results sent so far, in the order they came. */
    public final List<Result> results = new ArrayList<>();
    private final HttpServer server;

    public ResultsBoard(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/submit_result", this::submit);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void submit(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            reply = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (reply == null) {
                status = 403;
                reply = "<p>Report refused: its hash does not match.</p>";
            }
        } catch (JSONException e) {
            status = 400;
            reply = "<p>Report refused: " + escape(e.getMessage()) + "</p>";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The ranking for a report, or null when its hash does not match. */
    private synchronized String answer(JSONObject report) throws JSONException {
        JSONObject opengl = report.getJSONObject("opengl");
        JSONObject tests = report.getJSONObject("tests");
        JSONObject benchmark = tests.getJSONObject("benchmark");
        String signed = opengl.getString("vendor") + opengl.getString("version") + benchmark.getString("name")
                + (float) tests.getJSONObject("test").getDouble("score");
        if (!md5(signed).equals(report.getJSONObject("security").getString("hash")))
            return null;

        Result posted = new Result(report.getJSONObject("device").getString("name"), benchmark.getDouble("score"));
        List<Result> ranked = new ArrayList<>(results);
        ranked.add(posted);
        if (report.getJSONObject("configuration").getString("submitMode").equals("send"))
            results.add(posted);
        ranked.sort((a, b) -> Double.compare(b.score(), a.score()));

        StringBuilder html = new StringBuilder("<h3>Results board</h3><ol>");
        for (Result result : ranked) {
            String row = escape(result.device()) + String.format(" %.2f", result.score());
            html.append("<li>").append(result == posted ? "<b>" + row + " (this score)</b>" : row).append("</li>");
        }
        return html.append("</ol><p>This score ranks ").append(ranked.indexOf(posted) + 1).append(" of ")
                .append(ranked.size()).append(".</p>").toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs the board on its own: java -cp ANDROID_ALL_JAR stubs/java/stubs/ResultsBoard.java [port] */
    public static void main(String[] args) throws IOException {
        ResultsBoard board = new ResultsBoard(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Results board stand-in on 127.0.0.1:" + board.port());
    }
}
