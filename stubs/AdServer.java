// A plain stand-in for the ad server that com.valdavia.utilities.AdsManager calls
// (www.adserver.example, led to this machine by stubs/hosts). It is not that server: it answers
// the three requests AdsManager makes, from the files beside it, and records each click.
//   java stubs/AdServer.java [port] [folder]      (defaults: 80 and stubs)
// - /AdsManager/googleplay_ads_list.php: the next line of <folder>/ads_list.txt, "clickUrl^imageFile"
// - /AdsManager/ad_images/<dpi>/<file>: that file under <folder>/ad_images/
// - /AdsManager/stats/adsmanager_clickstats.php: the form (imei, destpackage, appname), recorded as
//   one "click ..." line on standard output
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		Path folder = Path.of(args.length > 1 ? args[1] : "stubs");
		List<String> ads = Files.readAllLines(folder.resolve("ads_list.txt"));
		AtomicInteger nextAd = new AtomicInteger();

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/AdsManager/googleplay_ads_list.php", exchange ->
				reply(exchange, 200, ads.get(nextAd.getAndIncrement() % ads.size()).getBytes(StandardCharsets.ISO_8859_1)));
		server.createContext("/AdsManager/ad_images/", exchange -> {
			Path image = folder.resolve(exchange.getRequestURI().getPath().substring("/AdsManager/".length())).normalize();
			if (image.startsWith(folder.resolve("ad_images")) && Files.isRegularFile(image))
				reply(exchange, 200, Files.readAllBytes(image));
			else
				reply(exchange, 404, new byte[0]);
		});
		server.createContext("/AdsManager/stats/adsmanager_clickstats.php", exchange -> {
			StringBuilder click = new StringBuilder("click");
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
				click.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
			System.out.println(click);
			reply(exchange, 200, new byte[0]);
		});
		server.start();
		System.out.println("AdServer listening on 127.0.0.1:" + port);
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
