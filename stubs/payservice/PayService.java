/*
 * Stand-in for the payment service (a billing service, not rebuilt), on the JDK's HttpServer. It
 * keeps real state and answers unpaid: only markPaid, a test's own in-process call, pays a code.
 * /request?name=&device= answers READY_TO_PAY and a new code, or BEFORE_PAID and the device's paid
 * code; /verify?code= SUCCESSFUL_PAYMENT, BAD_PARAMETERS or INVALID_TRANSACTION; /pay?code= a page.
 * Run alone: java stubs/payservice/PayService.java [port]
 */
package payservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayService {
	final HttpServer server;
	final Map<String, String> deviceOfCode = new HashMap<>();
	final Set<String> paid = new HashSet<>();

	public PayService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			Map<String, String> q = new HashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&"))
				q.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			byte[] body = answer(ex.getRequestURI().getPath(), q).getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void markPaid(String code) {
		paid.add(code);
	}

	synchronized String answer(String path, Map<String, String> q) {
		String code = q.getOrDefault("code", "");
		if (path.equals("/request")) {
			for (String c : paid)
				if (deviceOfCode.get(c).equals(q.get("device")))
					return "BEFORE_PAID\n" + c;
			code = "P" + (deviceOfCode.size() + 1);
			deviceOfCode.put(code, q.get("device"));
			return "READY_TO_PAY\n" + code;
		}
		if (path.equals("/verify"))
			return code.isEmpty() ? "BAD_PARAMETERS" : paid.contains(code) ? "SUCCESSFUL_PAYMENT" : "INVALID_TRANSACTION";
		return "<html><body><h1>Pay code " + code + "</h1>Stand-in page: nothing is charged.</body></html>";
	}

	public static void main(String[] args) throws IOException {
		int port = new PayService(args.length > 0 ? Integer.parseInt(args[0]) : 8085).port();
		System.out.println("payment service stand-in on http://localhost:" + port + "/");
	}
}
