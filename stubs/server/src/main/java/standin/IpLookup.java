package standin;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Stand-in for the public-IP service (ipify's JSON form, {@code GET /?format=json}) and the geo lookup
 * (ip-api's JSON form, {@code GET /json/<ip>}, or {@code GET /json/?fields=...} for the caller's own address).
 * The caller's address is the one this server sees; places come from the small table of address ranges below.
 * An address outside the table, or one that is not an IPv4 address, gets ip-api's failure form.
 */
final class IpLookup {

    /** Address range (CIDR), then country, country code and region. */
    private static final String[][] RANGES = {
            {"127.0.0.0/8", "United States", "US", "CA"},
            {"10.0.0.0/8", "Germany", "DE", "BE"},
            {"172.16.0.0/12", "India", "IN", "MH"},
            {"192.168.0.0/16", "Brazil", "BR", "SP"},
            {"203.0.113.0/24", "Australia", "AU", "NSW"}};

    private IpLookup() {
    }

    static boolean handle(StandInServer.Exchange ex) throws IOException {
        String caller = ex.http.getRemoteAddress().getAddress().getHostAddress();
        if (ex.path.equals("/") && "json".equals(ex.param("format"))) {
            JsonObject reply = new JsonObject();
            reply.addProperty("ip", caller);
            ex.sendJson(200, reply);
            return true;
        }
        if (!ex.path.matches("/json(/.*)?")) {
            return false;
        }
        String ip = ex.path.replaceFirst("^/json/?", "");
        ex.sendJson(200, locate(ip.isEmpty() ? caller : ip));
        return true;
    }

    private static JsonObject locate(String ip) {
        JsonObject reply = new JsonObject();
        long address = toNumber(ip);
        for (String[] range : RANGES) {
            String[] cidr = range[0].split("/");
            int shift = 32 - Integer.parseInt(cidr[1]);
            if (address >= 0 && address >> shift == toNumber(cidr[0]) >> shift) {
                reply.addProperty("status", "success");
                reply.addProperty("country", range[1]);
                reply.addProperty("countryCode", range[2]);
                reply.addProperty("region", range[3]);
                reply.addProperty("query", ip);
                return reply;
            }
        }
        reply.addProperty("status", "fail");
        reply.addProperty("message", address < 0 ? "invalid query" : "no data for this address");
        reply.addProperty("query", ip);
        return reply;
    }

    /** The IPv4 address as a number, or -1 when ip is not one. */
    private static long toNumber(String ip) {
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return -1;
        }
        long number = 0;
        for (String part : parts) {
            if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
                return -1;
            }
            number = number << 8 | Integer.parseInt(part);
        }
        return number;
    }
}
