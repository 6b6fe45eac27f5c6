/* Stand-in for the game's order server at https://pay.example:8998 (stubs/hosts maps the name to this machine;
 * its certificate is stubs/pay.p12, which the tests' javax.net.ssl properties name).
 * /vresinfoNew answers an order for storeId, appId, storeOrder and orderAmount with an orderNumber and an accessKey
 * signed with cpkey; a request that lacks one gets a respCode alone. */
package example.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

public class OrderServer {
	public static HttpServer start() throws IOException {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8998), 0);
		try {
			server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (Exception e) {
			throw new IOException(e);
		}
		server.createContext("/vresinfoNew", OrderServer::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> args = new TreeMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) args.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		String cpkey = args.remove("cpkey");
		JSONObject answer = new JSONObject();
		try {
			if (args.keySet().containsAll(Arrays.asList("storeId", "appId", "storeOrder", "orderAmount"))) {
				MessageDigest sha = MessageDigest.getInstance("SHA-256");
				StringBuilder key = new StringBuilder();
				for (byte b : sha.digest((args + "&" + cpkey).getBytes("UTF-8"))) key.append(String.format("%02x", b));
				answer.put("respCode", "200").put("orderNumber", "VO" + args.get("storeOrder")).put("accessKey", key);
			} else {
				answer.put("respCode", "400");
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
