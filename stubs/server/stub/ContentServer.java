// Stand-in for the app's content server (AppServices/Get.ashx and the picture/audio files it names):
// serves the small catalogue in catalogue.json and the files in files/ on 127.0.0.1.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ContentServer {
	private final File dir = new File(System.getProperty("stub.dir", "stubs/server"));
	private JsonObject catalogue;
	private HttpServer server;
	private ExecutorService pool;

	public static ContentServer start(int port) throws IOException {
		ContentServer s = new ContentServer();
		s.catalogue = JsonParser.parseString(Files.readString(new File(s.dir, "catalogue.json").toPath())).getAsJsonObject();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/AppServices/Get.ashx", s::action);
		s.server.createContext("/files/", s::file);
		s.pool = Executors.newCachedThreadPool();
		s.server.setExecutor(s.pool);
		s.server.start();
		return s;
	}

	public String url() {
		return base() + "/AppServices/Get.ashx";
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
	}

	// body: action=NAME&param=JSON, form-encoded
	private void action(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int i = body.indexOf("&param=");
		String a = (i < 0 ? body : body.substring(0, i)).substring(7).toLowerCase();
		String json = i < 0 ? "" : URLDecoder.decode(body.substring(i + 7), StandardCharsets.UTF_8);
		JsonObject p = json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
		JsonArray r = null;
		if (a.equals("cata1"))
			r = pick("areas", o -> true);
		else if (a.equals("cata2"))
			r = pick("countries", o -> o.get("Cata1ID").getAsInt() == p.get("cataid").getAsInt());
		else if (a.equals("cata3") && p.has("Name"))
			r = pick("cities", o -> o.get("Name").getAsString().contains(p.get("Name").getAsString()));
		else if (a.equals("cata3"))
			r = pick("cities", o -> o.get("Cata2ID").getAsInt() == p.get("CataID").getAsInt());
		else if (a.equals("music"))
			r = pick("sceneries", o -> o.get("Cata3ID").getAsInt() == p.get("CataID").getAsInt());
		JsonObject res = new JsonObject();
		res.addProperty("error", r == null ? "1" : "0");
		if (r != null)
			res.add("result", r);
		// relative file urls become absolute ones on this server
		String out = res.toString().replace("\"/files/", "\"" + base() + "/files/");
		send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
	}

	private JsonArray pick(String level, Predicate<JsonObject> test) {
		JsonArray out = new JsonArray();
		for (JsonElement e : catalogue.getAsJsonArray(level))
			if (test.test(e.getAsJsonObject()))
				out.add(e);
		return out;
	}

	private void file(HttpExchange ex) throws IOException {
		File f = new File(dir, ex.getRequestURI().getPath());
		String n = f.getName();
		if (!f.isFile())
			send(ex, 404, "text/plain", "not found".getBytes());
		else
			send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".wav") ? "audio/wav" : "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	private void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream os = ex.getResponseBody();
		os.write(b);
		os.close();
	}
}
