/*
 * Stand-in for the app's backend (the /API/*.aspx endpoints and the captcha images under
 * /smsadmin/img/) and for the SMS gateway, on the JDK's HTTP server. The app keeps its URLs and
 * reaches this server through the JVM's http.proxyHost/http.proxyPort; it answers by path, whatever
 * the host. Its data lives in memory, seeded from stubs/backend-seed.json, and changes as the app
 * works. Mails and SMS it would send are printed.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend implements HttpHandler {

	/** Segments of a seven-segment digit {x, y, width, height}, and the segments of 0-9. */
	private static final int[][] SEGMENT = { { 0, 0, 20, 4 }, { 16, 0, 4, 20 }, { 16, 20, 4, 20 },
			{ 0, 36, 20, 4 }, { 0, 20, 4, 20 }, { 0, 0, 4, 20 }, { 0, 18, 20, 4 } };
	private static final int[] DIGIT = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	public final JSONObject data;
	/** Each SMS the gateway sent, as "phone: text". */
	public final List<String> sms = new ArrayList<String>();
	private final Random random = new Random();
	private HttpServer server;

	public Backend() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend-seed.json")),
				StandardCharsets.UTF_8));
	}

	/** Listens on a free port of 127.0.0.1 and points the JVM's http proxy at it. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		byte[] body;
		int status = 200;
		try {
			if (path.startsWith("/smsadmin/img/")) {
				body = image(path.substring(14).replace(".jpg", ""));
				exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			} else if (path.equals(data.getJSONObject("Gateway").getString("path"))) {
				body = gateway(params(query)).getBytes(StandardCharsets.UTF_8);
			} else {
				body = answer(path, query).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 404;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** The JSON answer of one /API/ endpoint to a raw query. */
	public synchronized String answer(String path, String query) throws JSONException {
		Map<String, String> q = params(query);
		JSONObject c = customer(q.containsKey("Username") ? q.get("Username") : q.get("CId"));
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		if (endpoint.equals("Plan.aspx"))
			return ok("").put("Key", data.getJSONArray("Plans")).toString();
		if (endpoint.equals("Registration.aspx"))
			return register(q).toString();
		if (c == null)
			return fail("Invalid user id or password").toString();
		switch (endpoint) {
		case "Login.aspx":
			return (q.containsKey("Username") ? login(c, q) : forgot(c, q)).toString();
		case "Session.aspx":
			c.put("LoginSession", "");
			return ok("Session cleared successfully").toString();
		case "UpdateSession.aspx":
			if (!isOpenKey(c, q.get("RandNo")))
				return fail("Session expired").toString();
			c.put("SessionDate", now());
			return ok("Session updated").toString();
		case "Customer.aspx":
			JSONObject shown = new JSONObject(c.toString());
			shown.remove("Password");
			shown.remove("SessionDate");
			return ok("").put("Key", new JSONArray().put(shown)).toString();
		case "ChangePassword.aspx":
			if (!c.getString("Password").equals(q.get("oldpass")))
				return fail("Old password is wrong").toString();
			c.put("Password", q.get("newpass"));
			return ok("Password changed successfully.").toString();
		case "WorkspaceLoad.aspx":
			return workspaceLoad(c).toString();
		case "WorkspaceSubmit.aspx":
			return workspaceSubmit(c, q).toString();
		case "Report.aspx":
			JSONArray sessions = select("Sessions", "CId", c.getString("CId"));
			JSONArray page = new JSONArray();
			int first = Integer.parseInt(q.get("SIndex")) - 1, length = Integer.parseInt(q.get("Len"));
			for (int i = Math.max(first, 0); i < sessions.length() && page.length() < length; i++)
				page.put(sessions.get(i));
			return ok("").put("TotalSession", sessions.length()).put("Key", page).toString();
		case "SessionReport.aspx":
			return sessionReport(c, q).toString();
		case "CVUpdateSWorkspace.aspx":
			JSONObject row = row(c.getString("CId"), q.get("SId"), q.get("CptId"));
			if (row == null)
				return fail("Unknown captcha").toString();
			if (!captcha(row.getString("ImgNo1")).getString("ImgMobile").equals(q.get("CustData")))
				return fail("Mobile number does not match the captcha").toString();
			row.put("Result", "1").put("CustData", q.get("CustData"));
			return ok("Captcha updated successfully").toString();
		case "Earning.aspx":
			return ok("").put("Key", select("Earnings", "CID", c.getString("CId"))).toString();
		case "Withdrawal.aspx":
			return ok("").put("Key", select("Withdrawals", "CID", c.getString("CId"))).toString();
		case "BankDetail.aspx":
			JSONArray withdrawals = select("Withdrawals", "CID", c.getString("CId"));
			if (withdrawals.length() == 0)
				return fail("No bank detail on record").toString();
			JSONObject last = withdrawals.getJSONObject(withdrawals.length() - 1);
			JSONObject bank = new JSONObject().put("AccountName", last.get("CustomerName"))
					.put("BankName", last.get("BankName")).put("BankAcNo", last.get("BackAcNo"))
					.put("IFSCCode", last.get("IFSCCode")).put("PAN", last.get("PAN"));
			return ok("").put("Key", new JSONArray().put(bank)).toString();
		case "PaymentRequest.aspx":
			return paymentRequest(c, q).toString();
		default:
			return fail("Unknown request " + path).toString();
		}
	}

	private JSONObject login(JSONObject c, Map<String, String> q) throws JSONException {
		if (!c.getString("Password").equals(q.get("Password")))
			return fail("Invalid user id or password");
		if (!c.getString("LoginSession").isEmpty())
			return fail("Multiple Login are not allow");
		String key = Long.toHexString(random.nextLong());
		c.put("LoginSession", key).put("SessionDate", now());
		return ok("Login successful").put("Key", key).put("CId", c.getString("CId"));
	}

	private JSONObject forgot(JSONObject c, Map<String, String> q) throws JSONException {
		if (!c.getString("Email").equalsIgnoreCase(q.get("Email")))
			return fail("Customer id and email id do not match");
		mail(c, "your password is " + c.getString("Password"));
		return ok("Your password has been sent to your email id.");
	}

	private JSONObject register(Map<String, String> q) throws JSONException {
		if (first("Plans", "PID", q.get("PId")) == null)
			return fail("Select a valid plan");
		if (select("Customers", "Email", q.get("Email")).length() > 0)
			return fail("This email id is already registered");
		JSONArray customers = data.getJSONArray("Customers");
		int id = 0, cid = 0;
		for (int i = 0; i < customers.length(); i++) {
			id = Math.max(id, customers.getJSONObject(i).getInt("Id"));
			cid = Math.max(cid, customers.getJSONObject(i).getInt("CId"));
		}
		JSONObject c = new JSONObject().put("Id", id + 1).put("CId", String.valueOf(cid + 1))
				.put("Password", password()).put("TransectionPass", password()).put("Name", q.get("Name"))
				.put("Address", q.get("Address")).put("Mobile", q.get("Mobile")).put("Email", q.get("Email"))
				.put("RegDate", now()).put("PId", q.get("PId")).put("RId", q.get("RId")).put("CurrentSession", "1")
				.put("TotalAmount", 0).put("SMSBalance", 500).put("SMSCount", 0).put("TotalSMSSend", 0)
				.put("TotalWithdraw", 0).put("CurrentBalance", 0).put("LoginSession", "");
		customers.put(c);
		mail(c, "your customer id is " + c.getString("CId") + ", login password " + c.getString("Password")
				+ ", transaction password " + c.getString("TransectionPass"));
		return ok("Registration successful. Your customer id is " + c.getString("CId") + ".");
	}

	/** The first captcha of the pool that the current session has not done. */
	private JSONObject workspaceLoad(JSONObject c) throws JSONException {
		if (c.getString("LoginSession").isEmpty())
			return fail("Authentication failed");
		String sid = c.getString("CurrentSession");
		JSONArray pool = data.getJSONArray("Captchas");
		int cpt = 1;
		while (row(c.getString("CId"), sid, String.valueOf(cpt)) != null)
			cpt++;
		JSONObject captcha = pool.getJSONObject(cpt - 1);
		return ok("").put("Message", captcha.get("Message")).put("ImgMobile", captcha.get("ImgMobile"))
				.put("ImgNo", captcha.get("ImgNo")).put("CptId", cpt);
	}

	/** The captcha is done: counts move and the plan's payment is credited. */
	private JSONObject workspaceSubmit(JSONObject c, Map<String, String> q) throws JSONException {
		if (!isOpenKey(c, q.get("RandNo")))
			return fail("Authentication failed");
		String cid = c.getString("CId"), sid = q.get("SId"), cpt = q.get("CptId");
		if (row(cid, sid, cpt) != null)
			return fail("This captcha is already done");
		JSONArray pool = data.getJSONArray("Captchas"), rows = data.getJSONArray("SessionCaptchas");
		JSONObject captcha = pool.getJSONObject(Integer.parseInt(cpt) - 1);
		rows.put(new JSONObject().put("Id", rows.length() + 1).put("CId", cid).put("SId", sid).put("CptId", cpt)
				.put("ImgNo1", captcha.get("ImgNo")).put("Result", "1").put("CustData", captcha.get("ImgMobile")));
		double pay = first("Plans", "PID", c.getString("PId")).getDouble("Payment");
		JSONObject session = first("Sessions", "CId", cid, "SId", sid);
		if (session == null) {
			JSONArray sessions = data.getJSONArray("Sessions");
			session = new JSONObject().put("Id", sessions.length() + 1).put("SId", sid).put("CId", cid)
					.put("TotalSMSSend", 0).put("FinalEarning", 0).put("SessionDate", now());
			sessions.put(session);
		}
		add(session, "TotalSMSSend", 1);
		add(session, "FinalEarning", pay);
		add(c, "SMSCount", 1);
		add(c, "TotalSMSSend", 1);
		add(c, "SMSBalance", -1);
		add(c, "TotalAmount", pay);
		add(c, "CurrentBalance", pay);
		if (Integer.parseInt(cpt) == pool.length())
			c.put("CurrentSession", String.valueOf(Integer.parseInt(sid) + 1));
		return ok("Captcha submitted");
	}

	private JSONObject sessionReport(JSONObject c, Map<String, String> q) throws JSONException {
		JSONArray rows = data.getJSONArray("SessionCaptchas"), page = new JSONArray();
		int from = Integer.parseInt(q.get("SIndex")), length = Integer.parseInt(q.get("Len")), total = 0;
		for (int cpt = 1; cpt <= data.getJSONArray("Captchas").length(); cpt++) {
			JSONObject row = row(c.getString("CId"), q.get("SId"), String.valueOf(cpt));
			if (row != null) {
				total++;
				if (cpt >= from && page.length() < length)
					page.put(row);
			}
		}
		if (total == 0)
			return fail("No captcha in this session yet");
		return ok("").put("TotalCaptcha", total).put("Key", page);
	}

	private JSONObject paymentRequest(JSONObject c, Map<String, String> q) throws JSONException {
		double amount;
		try {
			amount = Double.parseDouble(q.get("Amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0 || amount > c.getDouble("CurrentBalance"))
			return fail("Enter an amount above 0 and within your current balance");
		JSONObject rates = data.getJSONObject("Rates");
		JSONArray withdrawals = data.getJSONArray("Withdrawals");
		withdrawals.put(new JSONObject().put("ID", withdrawals.length() + 1).put("CID", c.getString("CId"))
				.put("WithdrawAmount", amount).put("BankName", q.get("BName")).put("BackAcNo", q.get("BActNo"))
				.put("WithdrawDate", now()).put("Status", "0").put("CustomerName", q.get("AName"))
				.put("IFSCCode", q.get("IFSC")).put("PAN", q.get("PAN"))
				.put("TDS", round(amount * rates.getDouble("TDSPercent") / 100))
				.put("AdminCharge", round(amount * rates.getDouble("AdminChargePercent") / 100)));
		add(c, "CurrentBalance", -amount);
		add(c, "TotalWithdraw", amount);
		return ok("Payment request sent successfully.");
	}

	/** The SMS gateway: sends (records and prints) the text to the phone. */
	private synchronized String gateway(Map<String, String> q) throws JSONException {
		JSONObject account = data.getJSONObject("Gateway");
		if (!account.getString("user").equals(q.get("user")) || !account.getString("pass").equals(q.get("pass")))
			return "ERROR: invalid user or password";
		sms.add(q.get("phone") + ": " + q.get("text"));
		System.out.println("sms-gateway: from " + q.get("sender") + " to " + q.get("phone") + ": " + q.get("text"));
		return "Message Id: " + sms.size();
	}

	/** A JPEG with the captcha's mobile number drawn on it in seven-segment digits. */
	private synchronized byte[] image(String imgNo) throws JSONException, IOException {
		String mobile = captcha(imgNo).getString("ImgMobile");
		BufferedImage img = new BufferedImage(20 + 28 * mobile.length(), 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.BLACK);
		for (int i = 0; i < mobile.length(); i++)
			for (int s = 0; s < 7; s++)
				if ((DIGIT[mobile.charAt(i) - '0'] >> s & 1) == 1)
					g.fillRect(10 + 28 * i + SEGMENT[s][0], 10 + SEGMENT[s][1], SEGMENT[s][2], SEGMENT[s][3]);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		System.out.println("backend: captcha image " + imgNo + " served");
		return out.toByteArray();
	}

	private JSONObject captcha(String imgNo) throws JSONException {
		return first("Captchas", "ImgNo", imgNo);
	}

	private JSONObject customer(String cid) throws JSONException {
		return first("Customers", "CId", cid);
	}

	private JSONObject row(String cid, String sid, String cpt) throws JSONException {
		return first("SessionCaptchas", "CId", cid, "SId", sid, "CptId", cpt);
	}

	private JSONObject first(String list, String... keysAndValues) throws JSONException {
		return select(list, keysAndValues).optJSONObject(0);
	}

	/** The records of a data list whose keys have those values (case aside). */
	private JSONArray select(String list, String... keysAndValues) throws JSONException {
		JSONArray all = data.getJSONArray(list), found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			boolean match = true;
			for (int k = 0; k < keysAndValues.length; k += 2)
				match &= all.getJSONObject(i).getString(keysAndValues[k]).equalsIgnoreCase(String.valueOf(keysAndValues[k + 1]));
			if (match)
				found.put(all.getJSONObject(i));
		}
		return found;
	}

	private static boolean isOpenKey(JSONObject c, String key) throws JSONException {
		return !c.getString("LoginSession").isEmpty() && c.getString("LoginSession").equals(key);
	}

	private static void add(JSONObject record, String key, double value) throws JSONException {
		double sum = round(record.getDouble(key) + value);
		if (sum == Math.rint(sum))
			record.put(key, (long) sum);
		else
			record.put(key, sum);
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	private String password() {
		return Long.toString(100000 + random.nextInt(900000), 36);
	}

	private static void mail(JSONObject c, String text) throws JSONException {
		System.out.println("backend: mail to " + c.getString("Email") + ": " + text);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	private static JSONObject ok(String msg) throws JSONException {
		return new JSONObject().put("success", true).put("Msg", msg);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("success", false).put("Msg", msg);
	}

	private static Map<String, String> params(String query) {
		Map<String, String> q = new HashMap<String, String>();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return q;
	}
}
