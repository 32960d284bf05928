/*
 * Answers the app's outside HTTP calls from one local server; start does nothing if a server is
 * already running, and stop clears it so it can be restarted. Voice packs are zips built per
 * request from the sentences in seed.sql. Each entry is a 38-byte clip labelled with its language
 * and clip name, and the other paths answer from the request alone.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the outside hosts the app calls: the vendor's host (ad.vendor.example) and the
 * translation service (translate.google.com). It listens on 127.0.0.1:80; runs point those names
 * here with -Djdk.net.hosts.file=stubs/hosts.
 * <ul>
 * <li>/voice/voice_&lt;lang&gt;.zip: a voice pack with one placeholder AMR clip for every clip name
 * the seed's sentences use in that language (see Sentence)</li>
 * <li>/update/version: the latest version of the app, as setLatestVersion left it</li>
 * <li>/translate_a/t: a translation computed from the request: "[tl] text"</li>
 * <li>/save_translate/save_log.php: {"res":{"rcode":..,"rdesc":..}} from what was posted</li>
 * </ul>
 */
public class StandInServer {

	private static final String[] LANGS = { "kor", "eng", "jap", "chi", "fra", "deu", "esp", "tha", "vnm", "idn" };
	private static final Pattern QUOTED = Pattern.compile("'((?:[^']|'')*)'");
	private static final Pattern WORD = Pattern.compile("\\{(\\d+):([^}]*)\\}");
	private static final Pattern TAG = Pattern.compile("^\\[[a-zA-Z-]+\\] ");

	private static HttpServer sServer;
	private static volatile String sLatestVersion = "1.0";

	public static synchronized void start() throws IOException {
		if (sServer != null)
			return;
		sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		sServer.createContext("/voice/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				voicePack(ex);
			}
		});
		sServer.createContext("/update/version", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				answer(ex, 200, "text/plain", sLatestVersion);
			}
		});
		sServer.createContext("/translate_a/t", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> q = form(ex.getRequestURI().getRawQuery());
				String text = TAG.matcher(q.getOrDefault("text", "")).replaceFirst("");
				// Unlike the real translation service, nothing is translated. The text, with one
				// leading [tag] removed, comes back prefixed by the target code, so "[en] hi" with
				// tl=ja gives "[ja] hi".
				String trans = "[" + q.get("tl") + "] " + text;
				answer(ex, 200, "application/json", "{\"sentences\":[{\"trans\":" + json(trans) + ",\"orig\":" + json(text) + "}],\"src\":" + json(q.get("sl")) + "}");
			}
		});
		sServer.createContext("/save_translate/save_log.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				Map<String, String> posted = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
				if (posted.isEmpty())
					answer(ex, 200, "application/json", "{\"res\":{\"rcode\":900,\"rdesc\":\"no parameters\"}}");
				else
					answer(ex, 200, "application/json", "{\"res\":{\"rcode\":0,\"rdesc\":" + json("saved " + posted.keySet()) + "}}");
			}
		});
		sServer.start();
	}

	public static synchronized void stop() {
		if (sServer != null)
			sServer.stop(0);
		sServer = null;
	}

	public static void setLatestVersion(String version) {
		sLatestVersion = version;
	}

	/** The clip names of the seed's sentences in one language, as the app's Sentence names them. */
	public static List<String> clipNames(String lang) throws IOException {
		int column = java.util.Arrays.asList(LANGS).indexOf(lang);
		List<String> names = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("project.dir", "."), "src/main/assets/seed.sql"))) {
			if (!line.startsWith("INSERT INTO sentence "))
				continue;
			String id = line.substring(line.indexOf('(') + 1, line.indexOf(','));
			Matcher quoted = QUOTED.matcher(line);
			for (int i = 0; i <= column + 1; i++)
				quoted.find();
			String text = quoted.group(1).replace("''", "'");
			int segments = 0, start = 0;
			Matcher word = WORD.matcher(text);
			while (word.find()) {
				segments += (word.start() > start ? 1 : 0) + 1;
				start = word.end();
			}
			segments += text.length() > start ? 1 : 0;
			for (int k = 0; k < segments; k++)
				names.add(id + "_" + k);
		}
		return names;
	}

	/** A placeholder clip: the AMR header and one 12.2 kbit/s frame holding the pack's language and the clip's name. */
	public static byte[] clip(String lang, String name) {
		byte[] clip = new byte[6 + 32];
		System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, clip, 0, 6);
		clip[6] = 0x3C;
		byte[] label = (lang + " " + name).getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(label, 0, clip, 7, Math.min(label.length, 31));
		return clip;
	}

	private static void voicePack(HttpExchange ex) throws IOException {
		String file = ex.getRequestURI().getPath().substring("/voice/".length());
		Matcher m = Pattern.compile("voice_([a-z]{3})\\.zip").matcher(file);
		if (!m.matches() || !java.util.Arrays.asList(LANGS).contains(m.group(1))) {
			answer(ex, 404, "text/plain", "no pack " + file);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (String name : clipNames(m.group(1))) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(clip(m.group(1), name));
			zip.closeEntry();
		}
		zip.close();
		send(ex, 200, "application/zip", bytes.toByteArray());
	}

	private static Map<String, String> form(String encoded) throws IOException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (encoded == null || encoded.isEmpty())
			return values;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	private static String json(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : String.valueOf(s).toCharArray()) {
			if (c == '"' || c == '\\')
				sb.append('\\');
			sb.append(c);
		}
		return sb.append('"').toString();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	private static void answer(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
