/*
 * Stand-in for the app's web service: a small working replacement, not the real one. It listens on 127.0.0.1, answers
 * every `?method=NAME` the app posts (whatever the path) in the shape its callers parse, keeps its state in memory
 * (seeded from stubs/server/seed.json) and serves the files its answers link to from stubs/server/files/. It also
 * stands in for the SMS gateway: forgot_pass prints the SMS it would send on stdout.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class WebService {
    static final Path DIR = Paths.get("stubs", "server");
    static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JSONObject seed;
    private final JSONArray customers, products, jobs, notifications;
    private final Random random = new Random();
    private String base, lastSms = "";
    /** What the service takes as now; a test moves it to see a one-time password expire. */
    public Clock clock = Clock.systemDefaultZone();

    private WebService(HttpServer server) throws Exception {
        this.server = server;
        seed = new JSONObject(new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8));
        customers = seed.getJSONArray("customers");
        products = seed.getJSONArray("products");
        jobs = seed.getJSONArray("jobs");
        notifications = seed.getJSONArray("notifications");
    }

    /** Starts the service on 127.0.0.1 at the given port (0: a free one). */
    public static WebService start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WebService ws = new WebService(server);
        server.createContext("/", ws::handle);
        server.start();
        return ws;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS that forgot_pass "sent" (also printed on stdout). */
    public synchronized String lastSms() {
        return lastSms;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            base = host != null ? "http://" + host : url();
            if (p.containsKey("method")) {
                JSONObject out = answer(p.get("method"), p);
                send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                        (out == null ? o("error", "unknown method") : out).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String name = ex.getRequestURI().getPath().replaceFirst("^/files/", "");
                Path f = DIR.resolve("files").resolve(name);
                if (name.contains("..") || !Files.isRegularFile(f)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "text/html; charset=utf-8";
                    send(ex, 200, type, Files.readAllBytes(f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject answer(String m, Map<String, String> p) throws Exception {
        String cid = p.getOrDefault("customer_id", "");
        JSONObject c = find(customers, "customer_id", cid);
        switch (m) {
            case "user_registration": {
                String st = blank(p, "contact") ? "0" : find(customers, "contact", p.get("contact")) != null ? "2" : "1";
                JSONObject r = o("service_status", st);
                if (st.equals("1")) {
                    c = copy(p, new JSONObject(), "name", "contact", "contact2", "email", "address", "zip", "password", "state_id", "district", "device_id")
                            .put("customer_id", nextId(customers, "customer_id", ""));
                    customers.put(c);
                    r.put("customer_id", c.getString("customer_id"));
                }
                return one(m, r);
            }
            case "user_login": {
                c = find(customers, "contact", p.getOrDefault("contact", ""));
                if (c == null || blank(p, "password") || !c.optString("password").equals(p.get("password"))) {
                    return one(m, o("service_status", "0"));
                }
                c.put("device_id", p.getOrDefault("device_id", ""));
                return one(m, pick(c, "customer_id", "name", "contact", "zip", "email", "address").put("service_status", "1"));
            }
            case "forgot_pass": {
                c = find(customers, "contact", p.getOrDefault("contact", ""));
                if (c == null) {
                    return one("password_reset", o("service_status", "0"));
                }
                String otp = String.format("%06d", random.nextInt(1000000));
                int minutes = seed.getInt("otp_minutes");
                c.put("otp", otp).put("otp_expiry", Instant.now(clock).plus(Duration.ofMinutes(minutes)).toString());
                lastSms = String.format(seed.getString("sms_text"), otp, minutes);
                System.out.println("SMS to " + c.getString("contact") + ": " + lastSms);
                return one("password_reset", o("service_status", "1", "customer_id", c.getString("customer_id")));
            }
            case "change_pass": {
                String st = c == null ? "4" : !c.has("otp") || !c.getString("otp").equals(p.get("otp")) ? "2"
                        : Instant.now(clock).isAfter(Instant.parse(c.getString("otp_expiry"))) ? "3" : "1";
                if (st.equals("1")) {
                    c.put("password", p.getOrDefault("password", "")).remove("otp");
                }
                return one("change_password", o("service_status", st));
            }
            case "get_profile_details": {
                JSONArray a = new JSONArray();
                if (c != null) {
                    a.put(pick(c, "customer_id", "name", "contact", "email", "address").put("zipcode", c.optString("zip")));
                }
                return o("profile_details", a);
            }
            case "edit_profile": {
                JSONObject other = find(customers, "contact", p.getOrDefault("contact", ""));
                String st = c == null ? "0" : other != null && other != c ? "2" : "1";
                if (st.equals("1")) {
                    copy(p, c, "name", "contact", "email", "address", "zip");
                }
                return one(m, o("service_status", st));
            }
            case "add_profile": {
                c = find(customers, "contact", p.getOrDefault("contact", ""));
                String st = c != null ? "2" : blank(p, "contact") ? "0" : "1";
                if (st.equals("1")) {
                    c = copy(p, new JSONObject(), "name", "contact", "email", "address", "zip").put("customer_id", nextId(customers, "customer_id", ""));
                    customers.put(c);
                }
                return one(m, c == null ? o("service_status", st) : o("service_status", st, "customer_id", c.getString("customer_id")));
            }
            case "user_logout":
                if (c != null) {
                    c.put("device_id", "");
                }
                return one(m, o("service_status", c == null ? "0" : "1"));
            case "fetch_all_list": {
                JSONArray states = new JSONArray(), divisions = new JSONArray(), serials = new JSONArray();
                for (JSONObject s : list(seed.getJSONArray("states"))) {
                    states.put(pick(s, "state_id", "state_name"));
                }
                for (JSONObject d : list(seed.getJSONArray("divisions"))) {
                    JSONArray models = new JSONArray();
                    for (JSONObject md : list(d.getJSONArray("models"))) {
                        models.put(pick(md, "model_id", "model_no", "model_name"));
                    }
                    divisions.put(pick(d, "division_id", "division_name").put("model_list", models));
                }
                for (JSONObject pr : mine(products, cid, "product_serial_id")) {
                    serials.put(o("serial_id", pr.getString("product_serial_id"), "serial_no", pr.getString("serial_no")));
                }
                return o("all_list", new JSONArray().put(o("state_list", states, "division_list", divisions, "serial_list", serials,
                        "calltype_list", seed.getJSONArray("call_types"), "symptom_list", seed.getJSONArray("symptoms"),
                        "warranty_list", seed.getJSONArray("warranty_types"))));
            }
            case "fetchStateDistrictByPincode": {
                JSONObject[] sd = byPin(p.getOrDefault("pincode", "").trim());
                return o("stateDistrict", sd == null ? o("status", "0")
                        : o("status", "1", "StateID", sd[0].getString("state_id"), "StateName", sd[0].getString("state_name"), "district", sd[1].getString("district")));
            }
            case "fetchStates": {
                JSONArray a = new JSONArray();
                for (JSONObject s : list(seed.getJSONArray("states"))) {
                    a.put(pick(s, "state_id", "state_name"));
                }
                return o("stateList", o("status", a.length() > 0 ? "1" : "0", "stateList", a));
            }
            case "fetchDistrictsByState": {
                JSONObject s = find(seed.getJSONArray("states"), "state_id", p.getOrDefault("state_id", ""));
                JSONArray a = new JSONArray();
                for (JSONObject d : s == null ? new ArrayList<JSONObject>() : list(s.getJSONArray("districts"))) {
                    a.put(pick(d, "district"));
                }
                return o("districtList", o("status", a.length() > 0 ? "1" : "0", "districtList", a));
            }
            case "fetchFranchiseByPincode": {
                String state = p.getOrDefault("state_id", ""), district = p.getOrDefault("district", "");
                if (!blank(p, "pincode")) {
                    JSONObject[] sd = byPin(p.get("pincode").trim());
                    state = sd == null ? "" : sd[0].getString("state_id");
                    district = sd == null ? "" : sd[1].getString("district");
                }
                JSONArray a = new JSONArray();
                for (JSONObject sc : list(seed.getJSONArray("service_centres"))) {
                    if (sc.getString("state_id").equals(state) && sc.getString("district").equalsIgnoreCase(district)) {
                        a.put(pick(sc, "branchId", "branchName", "branchAddress", "branchContact"));
                    }
                }
                return o("franchiseList", o("status", a.length() > 0 ? "1" : "0", "franchiseList", a));
            }
            case "fetch_product_list": {
                JSONArray a = new JSONArray();
                for (JSONObject pr : page(mine(products, cid, "product_serial_id"), p.get("page"))) {
                    a.put(productOut(pr, c));
                }
                return o("product_list", a.length() > 0 ? a : new JSONArray().put(o("list_status", "0")));
            }
            case "register_product": {
                JSONObject md = model("model_id", p.getOrDefault("model_id", ""));
                String st = c == null || md == null || blank(p, "serial_no") || !division(md).getString("division_id").equals(p.get("product_type_id")) ? "0"
                        : find(products, "serial_no", p.get("serial_no").trim()) != null ? "2" : "1";
                if (!st.equals("1")) {
                    return one(m, o("service_status", st));
                }
                products.put(copy(p, new JSONObject(), "customer_id", "model_id", "purchase_date", "invoice_no", "invoice_image")
                        .put("product_serial_id", nextId(products, "product_serial_id", "")).put("serial_no", p.get("serial_no").trim())
                        .put("ext_years", 0).put("bought_years", 0));
                String ext = md.getString("extended_years");
                String terms = String.format(seed.getString(ext.equals("0") ? "standard_terms" : "registration_terms"),
                        md.getString("model_name"), md.getString("model_no"), ext.equals("0") ? md.getString("warranty_years") : ext, md.getString("warranty_years"));
                return one(m, o("service_status", "1", "terms", terms, "warranty_year", ext));
            }
            case "register_extended_warranty": {
                JSONObject pr = find(products, "serial_no", p.getOrDefault("serial_no", ""));
                int years = num(p.get("warranty_year"));
                String st, msg;
                if (pr == null) {
                    st = "0";
                    msg = "No product is registered with serial number " + p.get("serial_no") + ".";
                } else if (years == 0 && num(model("model_id", pr.getString("model_id")).getString("extended_years")) == 0) {
                    st = "1";
                    msg = "Product registered for serial number " + pr.getString("serial_no") + ". Warranty valid till " + expiry(pr) + ".";
                } else if (years <= 0 || years > num(model("model_id", pr.getString("model_id")).getString("extended_years"))) {
                    st = "0";
                    msg = "No extended warranty of " + years + " year(s) is offered for this model.";
                } else if (pr.getInt("ext_years") > 0) {
                    st = "2";
                    msg = "Extended warranty is already registered for serial number " + pr.getString("serial_no") + ".";
                } else {
                    pr.put("ext_years", years);
                    st = "1";
                    msg = "Extended warranty of " + years + " year(s) registered for serial number " + pr.getString("serial_no")
                            + ". Warranty valid till " + expiry(pr) + ".";
                }
                return one("extended_warranty", o("service_status", st, "message", msg));
            }
            case "claimWarranty": {
                JSONObject pr = find(products, "product_serial_id", p.getOrDefault("product_serial_id", ""));
                String card = p.getOrDefault("warranty_serial_no", "").trim(), st, msg;
                boolean used = false;
                for (JSONObject x : list(products)) {
                    for (JSONObject cl : list(x.optJSONArray("claims"))) {
                        used |= cl.getString("warranty_serial_no").equalsIgnoreCase(card);
                    }
                }
                if (pr == null || !pr.getString("customer_id").equals(cid)) {
                    st = "0";
                    msg = "This product is not registered to you.";
                } else if (card.isEmpty()) {
                    st = "0";
                    msg = "Please enter the warranty card number.";
                } else if (used) {
                    st = "2";
                    msg = "Warranty card " + card + " has already been claimed.";
                } else {
                    if (!pr.has("claims")) {
                        pr.put("claims", new JSONArray());
                    }
                    pr.getJSONArray("claims").put(o("warranty_serial_no", card, "date", today()));
                    st = "1";
                    msg = "Warranty card " + card + " is claimed for serial number " + pr.getString("serial_no") + ".";
                }
                return one("SerialWarrantyList", o("status", st, "message", msg));
            }
            case "fetchSerialWarrantyList": {
                JSONObject md = model("model_id", p.getOrDefault("model_id", ""));
                JSONArray a = new JSONArray();
                for (JSONObject pl : md == null ? new ArrayList<JSONObject>() : list(md.getJSONArray("plans"))) {
                    a.put(o("warrantySerialManageId", pl.getString("id"), "warrantySerialTitle", pl.getString("title"), "warrantySerialDesc", pl.getString("desc"),
                            "noOfYear", pl.getString("years"), "warrantySerialCost", pl.getString("cost")));
                }
                return o("SerialWarrantyList", o("status", a.length() > 0 ? "1" : "0", "warrantySerial", a));
            }
            case "purchaseTermsAndConditions": {
                JSONObject md = model("model_no", p.getOrDefault("modelNo", ""));
                JSONObject pl = md == null ? null : find(md.getJSONArray("plans"), "years", p.getOrDefault("noOfYear", ""));
                return o("purchaseTermsAndConditions", pl == null ? o("status", "0", "message", "No plan of this length for this model.")
                        : o("status", "1", "message", String.format(seed.getString("purchase_terms"), pl.getString("title"), pl.getString("years"),
                        md.getString("model_no"), pl.getString("cost"))));
            }
            case "purchaseSerialWarranty": {
                JSONObject pr = find(products, "product_serial_id", p.getOrDefault("product_serial_id", ""));
                JSONObject pl = pr == null || !pr.getString("customer_id").equals(cid) ? null
                        : find(model("model_id", pr.getString("model_id")).getJSONArray("plans"), "id", p.getOrDefault("warrantyserial_manage_id", ""));
                if (pl == null) {
                    return one("purchaseWarranty", o("status", "0", "message", "No such plan for this product."));
                }
                pr.put("bought_years", pr.getInt("bought_years") + num(pl.getString("years")));
                if (!pr.has("purchases")) {
                    pr.put("purchases", new JSONArray());
                }
                pr.getJSONArray("purchases").put(o("plan_id", pl.getString("id"), "cost", pl.getString("cost"), "date", today()));
                return one("purchaseWarranty", o("status", "1", "message", pl.getString("title") + " purchased for serial number "
                        + pr.getString("serial_no") + ". Warranty valid till " + expiry(pr) + "."));
            }
            case "add_service_request": {
                JSONObject md = model("model_id", p.getOrDefault("model_id", ""));
                if (c == null || md == null) {
                    return one(m, o("service_status", "0"));
                }
                String jobNo = nextId(jobs, "job_no", "SRV");
                JSONObject job = copy(p, new JSONObject(), "customer_id", "serial_no", "model_id", "call_type_id", "warranty_type_id", "symptom_id",
                        "purchase_date", "state_id", "district", "address", "zip", "remarks")
                        .put("service_id", nextId(jobs, "service_id", "")).put("job_no", jobNo).put("status_id", "1")
                        .put("job_date", today()).put("job_closing_date", "").put("service_charge", 0).put("part_total_cost", 0)
                        .put("travel_cost", 0).put("misc_expense", 0).put("disc_amt", 0)
                        .put("feedback_status", "0").put("feedback_rating", "0").put("feedback_comment", "").put("notes", new JSONArray());
                note(job, "Service request registered with job number " + jobNo + ".");
                jobs.put(job);
                return one(m, o("service_status", "1", "job_no", jobNo));
            }
            case "fetch_service_list": {
                JSONArray a = new JSONArray();
                for (JSONObject job : mine(jobs, cid, "service_id")) {
                    a.put(jobOut(job));
                }
                return o("service_list", a.length() > 0 ? a : new JSONArray().put(o("list_status", "0")));
            }
            case "fetch_service_details": {
                JSONObject job = find(jobs, "service_id", p.getOrDefault("service_id", ""));
                return o("service_details", job == null ? new JSONArray() : new JSONArray().put(jobOut(job)));
            }
            case "approve_estimate": {
                JSONObject job = find(jobs, "service_id", p.getOrDefault("service_id", ""));
                if (job == null || !job.getString("status_id").equals("4")) {
                    return one(m, o("service_status", "0", "message", job == null ? "No such service request."
                            : "Job " + job.getString("job_no") + " has no estimate awaiting approval (" + status(job) + ")."));
                }
                job.put("status_id", "5");
                note(job, "Estimate of Rs. " + money(job)[6] + " approved by the customer.");
                return one(m, o("service_status", "5", "message", "Estimate approved for job " + job.getString("job_no") + "."));
            }
            case "add_user_feedback": {
                JSONObject job = find(jobs, "service_id", p.getOrDefault("service_id", ""));
                double rating;
                try {
                    rating = Double.parseDouble(p.getOrDefault("rating", ""));
                } catch (NumberFormatException e) {
                    rating = 0;
                }
                String st = job == null || !job.getString("customer_id").equals(cid) || !job.getString("status_id").matches("[78]") || rating < 1 || rating > 5
                        ? "0" : job.getString("feedback_status").equals("1") ? "2" : "1";
                if (st.equals("1")) {
                    job.put("feedback_status", "1").put("feedback_rating", p.get("rating")).put("feedback_comment", p.getOrDefault("comment", ""));
                }
                return one("user_feedback", o("service_status", st));
            }
            case "fetch_notification_list": {
                JSONArray a = new JSONArray();
                for (JSONObject n : page(mine(notifications, cid, "notify_id"), p.get("page"))) {
                    a.put(pick(n, "notify_id", "title", "comment", "date").put("image", n.getString("image").isEmpty() ? "" : file(n.getString("image")))
                            .put("service_status", "1"));
                }
                return o("notification_list", a.length() > 0 ? a : new JSONArray().put(o("service_status", "0")));
            }
            case "delete_notification": {
                String st = "0";
                for (int i = 0; i < notifications.length(); i++) {
                    if (notifications.getJSONObject(i).getString("notify_id").equals(p.get("notify_id"))) {
                        notifications.remove(i);
                        st = "1";
                        break;
                    }
                }
                return one("notification_delete", o("setvice_status", st));
            }
            case "fetchNotificationImages": {
                String version = p.getOrDefault("versionLatest", ""), latest = seed.getString("latest_version");
                JSONArray a = new JSONArray();
                for (JSONObject img : list(seed.getJSONArray("flash_images"))) {
                    a.put(o("notificationImageId", img.getString("id"), "notificationImageLink", file(img.getString("file")), "timeout", img.getString("timeout")));
                }
                return o("notificationImage", o("status", a.length() > 0 ? "1" : "0", "notificationImages", a,
                        "message", !version.isEmpty() && older(version, latest) ? String.format(seed.getString("update_message"), latest) : ""));
            }
            case "fetchBannerImages": {
                JSONArray a = new JSONArray();
                for (JSONObject img : list(seed.getJSONArray("banner_images"))) {
                    a.put(o("bannerImageId", img.getString("id"), "bannerImageLink", file(img.getString("file")), "bannerImagePage", img.getString("page")));
                }
                return o("banner", o("status", a.length() > 0 ? "1" : "0", "bannerImages", a));
            }
            case "fetchSliderImages": {
                JSONArray a = new JSONArray();
                for (JSONObject img : list(seed.getJSONArray("slider_images"))) {
                    a.put(o("sliderImageId", img.getString("id"), "sliderImageTitle", img.getString("title"), "sliderImageLink", file(img.getString("file"))));
                }
                return o("slider", o("status", a.length() > 0 ? "1" : "0", "sliderImages", a));
            }
            case "getAllLink": {
                JSONObject l = seed.getJSONObject("links");
                JSONObject r = pick(l, "contactMessage", "contactEmail", "contactNo", "whatsapp_contact").put("status", "1");
                for (String k : new String[]{"aboutLink", "contactLink", "privacyPolicyLink", "termsAndConditionsLink", "cancellationAndRefundLink"}) {
                    r.put(k, file(l.getString(k)));
                }
                return o("getAllLink", r);
            }
            case "send_faq":
                return o("faq_link", o("status", "1", "faqLink", file(seed.getJSONObject("links").getString("faqLink"))));
            case "serviceCenterNetwork":
                return o("faq_link", o("status", "1", "serviceCenterNetwork", file(seed.getJSONObject("links").getString("serviceCenterNetwork"))));
            case "fetchModelByBrand": {
                JSONArray a = new JSONArray();
                for (JSONObject d : list(seed.getJSONArray("divisions"))) {
                    for (JSONObject md : list(d.getJSONArray("models"))) {
                        a.put(pick(md, "model_id", "model_no", "model_name"));
                    }
                }
                return o("models", o("status", a.length() > 0 ? "1" : "0", "model", a));
            }
            case "fetchDocumentByModel": {
                JSONArray pdf = new JSONArray(), video = new JSONArray();
                for (JSONObject d : list(seed.getJSONArray("documents"))) {
                    if (d.getString("model_id").equals(p.get("model_id"))) {
                        JSONObject r = pick(d, "documentId", "documentTitle", "documentDesc");
                        if (d.getString("type").equals("pdf")) {
                            pdf.put(r.put("documentFile", file(d.getString("file"))));
                        } else {
                            video.put(r.put("documentFile", d.getString("file")).put("documentImage", file(d.getString("image"))));
                        }
                    }
                }
                return o("documents", o("status", pdf.length() + video.length() > 0 ? "1" : "0", "pdfDocument", pdf, "youTubeDocument", video));
            }
            case "fetchCustomerCares": {
                JSONArray a = seed.getJSONArray("customer_cares");
                return o("customercares", o("status", a.length() > 0 ? "1" : "0", "customercarePhn", a));
            }
            default:
                return null;
        }
    }

    private JSONObject productOut(JSONObject pr, JSONObject customer) throws Exception {
        JSONObject md = model("model_id", pr.getString("model_id")), d = division(md);
        LocalDate bought = date(pr.getString("purchase_date"));
        boolean active = !LocalDate.now(clock).isAfter(expiry(pr));
        String wt = !active ? "2" : LocalDate.now(clock).isAfter(bought.plusYears(num(md.getString("warranty_years")))) ? "3" : "1";
        JSONObject state = customer == null ? null : find(seed.getJSONArray("states"), "state_id", customer.optString("state_id"));
        return pick(pr, "product_serial_id", "serial_no", "invoice_no", "purchase_date")
                .put("product_type_id", d.getString("division_id")).put("product_type", d.getString("division_name"))
                .put("product_model_id", md.getString("model_id")).put("product_model", md.getString("model_no"))
                .put("warranty_expiry_date", active ? "active" : "expired").put("warranty_id", wt)
                .put("warranty_type", find(seed.getJSONArray("warranty_types"), "warranty_type_id", wt).getString("name"))
                .put("cust_state_id", customer == null ? "" : customer.optString("state_id"))
                .put("cust_state_name", state == null ? "" : state.getString("state_name"))
                .put("cust_district", customer == null ? "" : customer.optString("district")).put("list_status", "1");
    }

    private JSONObject jobOut(JSONObject job) throws Exception {
        JSONObject c = find(customers, "customer_id", job.getString("customer_id")), md = model("model_id", job.getString("model_id"));
        JSONObject state = find(seed.getJSONArray("states"), "state_id", job.optString("state_id"));
        JSONObject wt = find(seed.getJSONArray("warranty_types"), "warranty_type_id", job.optString("warranty_type_id"));
        JSONObject sy = find(seed.getJSONArray("symptoms"), "symptom_id", job.optString("symptom_id"));
        String remarks = job.optString("remarks"), complaint = sy == null ? remarks : remarks.isEmpty() ? sy.getString("symptom_desc") : sy.getString("symptom_desc") + ": " + remarks;
        JSONArray notes = job.getJSONArray("notes"), newest = new JSONArray();
        for (int i = notes.length() - 1; i >= 0; i--) {
            newest.put(notes.get(i));
        }
        String[] money = money(job);
        return pick(job, "service_id", "job_no", "status_id", "job_date", "job_closing_date", "serial_no", "purchase_date",
                "feedback_status", "feedback_rating", "feedback_comment")
                .put("date", job.getString("job_date")).put("status", status(job)).put("list_status", "1")
                .put("last_update", notes.getJSONObject(notes.length() - 1).getString("notify_date"))
                .put("customer_name", c == null ? "" : c.optString("name")).put("customer_contact", c == null ? "" : c.optString("contact"))
                .put("customer_address", job.optString("address")).put("customer_state", state == null ? "" : state.getString("state_name"))
                .put("state_name", state == null ? "" : state.getString("state_name"))
                .put("model_no", md == null ? "" : md.getString("model_no")).put("model_name", md == null ? "" : md.getString("model_name"))
                .put("warranty_type", wt == null ? "" : wt.getString("name")).put("customer_complaint", complaint)
                .put("service_charge", money[0]).put("part_total_cost", money[1]).put("travel_cost", money[2]).put("misc_expense", money[3])
                .put("disc_amt", money[4]).put("sub_total", money[5]).put("net_payable", money[6]).put("notification_data", newest);
    }

    /** service charge, parts, travel, misc, discount, sub total, net payable, formatted "0.00". */
    private static String[] money(JSONObject job) throws Exception {
        double[] v = new double[7];
        String[] keys = {"service_charge", "part_total_cost", "travel_cost", "misc_expense", "disc_amt"};
        for (int i = 0; i < 5; i++) {
            v[i] = job.getDouble(keys[i]);
        }
        v[5] = v[0] + v[1] + v[2] + v[3];
        v[6] = v[5] - v[4];
        String[] s = new String[7];
        for (int i = 0; i < 7; i++) {
            s[i] = String.format(Locale.US, "%.2f", v[i]);
        }
        return s;
    }

    private String status(JSONObject job) throws Exception {
        return seed.getJSONObject("statuses").optString(job.getString("status_id"));
    }

    private void note(JSONObject job, String comment) throws Exception {
        job.getJSONArray("notes").put(o("notify_date", LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "comment", comment));
    }

    private LocalDate expiry(JSONObject pr) throws Exception {
        JSONObject md = model("model_id", pr.getString("model_id"));
        return date(pr.getString("purchase_date")).plusYears(num(md.getString("warranty_years")) + pr.getInt("ext_years") + pr.getInt("bought_years"));
    }

    /** Reads yyyy-MM-dd, dd-MM-yyyy or dd/MM/yyyy; anything else counts as today. */
    private LocalDate date(String s) {
        for (String f : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return LocalDate.now(clock);
    }

    private String today() {
        return LocalDate.now(clock).toString();
    }

    private static boolean older(String version, String latest) {
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private JSONObject[] byPin(String pin) throws Exception {
        for (JSONObject s : list(seed.getJSONArray("states"))) {
            for (JSONObject d : list(s.getJSONArray("districts"))) {
                for (int i = 0; i < d.getJSONArray("pincodes").length(); i++) {
                    if (d.getJSONArray("pincodes").getString(i).equals(pin)) {
                        return new JSONObject[]{s, d};
                    }
                }
            }
        }
        return null;
    }

    private JSONObject model(String key, String value) throws Exception {
        for (JSONObject d : list(seed.getJSONArray("divisions"))) {
            JSONObject md = find(d.getJSONArray("models"), key, value);
            if (md != null) {
                return md;
            }
        }
        return null;
    }

    private JSONObject division(JSONObject md) throws Exception {
        for (JSONObject d : list(seed.getJSONArray("divisions"))) {
            if (find(d.getJSONArray("models"), "model_id", md.getString("model_id")) != null) {
                return d;
            }
        }
        return null;
    }

    private String file(String name) {
        return base + "/files/" + name;
    }

    /** The records of one customer, newest (highest id) first. */
    private static List<JSONObject> mine(JSONArray a, String customerId, String idKey) throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject x : list(a)) {
            if (x.getString("customer_id").equals(customerId)) {
                r.add(x);
            }
        }
        r.sort((x, y) -> Long.compare(num(y.optString(idKey)), num(x.optString(idKey))));
        return r;
    }

    /** Page n (from 1) of PAGE_SIZE records; page 0 or none means all. */
    private static <T> List<T> page(List<T> all, String page) {
        int n = page == null ? 0 : num(page);
        return n <= 0 ? all : all.subList(Math.min(all.size(), (n - 1) * PAGE_SIZE), Math.min(all.size(), n * PAGE_SIZE));
    }

    private static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            r.add(a.getJSONObject(i));
        }
        return r;
    }

    private static JSONObject find(JSONArray a, String key, String value) throws Exception {
        for (JSONObject x : list(a)) {
            if (x.optString(key).equals(value)) {
                return x;
            }
        }
        return null;
    }

    private static String nextId(JSONArray a, String key, String prefix) throws Exception {
        long max = 0;
        for (JSONObject x : list(a)) {
            max = Math.max(max, num(x.getString(key).substring(prefix.length())));
        }
        return prefix + (max + 1);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean blank(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim().isEmpty();
    }

    private static JSONObject o(Object... kv) throws Exception {
        JSONObject r = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    private static JSONObject one(String key, JSONObject item) throws Exception {
        return o(key, new JSONArray().put(item));
    }

    private static JSONObject pick(JSONObject src, String... keys) throws Exception {
        JSONObject r = new JSONObject();
        for (String k : keys) {
            r.put(k, src.optString(k));
        }
        return r;
    }

    private static JSONObject copy(Map<String, String> p, JSONObject to, String... keys) throws Exception {
        for (String k : keys) {
            to.put(k, p.getOrDefault(k, ""));
        }
        return to;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
