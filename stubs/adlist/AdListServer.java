// Stands in for the ad-list web service on host.example that CreativeDevActivity posts to: a
// local HTTPS server on 127.0.0.1:443 answering get_all_ads_service.php,
// update_app_download_service.php and the icon files the list names. Its certificate is the key
// store that the JVM trusts (javax.net.ssl.trustStore), which the build makes for host.example.
package adlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdListServer implements HttpHandler {
    private static final String[] NAMES = {"Photo Collage", "Love Stickers", "Heart Frames", "Quote Maker",
            "Selfie Camera", "Text On Photo", "Blur Editor", "Wedding Frames"};
    private static final int[] COLOURS = {0xE53935, 0x8E24AA, 0x3949AB, 0x039BE5, 0x00897B, 0x7CB342, 0xFDD835, 0xF4511E};
    private final HttpsServer server;
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    private AdListServer() throws IOException, GeneralSecurityException {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this);
        server.start();
    }

    public static AdListServer start() throws IOException, GeneralSecurityException {
        return new AdListServer();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> requests() {
        return new ArrayList<String>(requests);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body;
        String type = "application/json";
        if (path.endsWith("/get_all_ads_service.php")) {
            body = adList().getBytes("UTF-8");
        } else if (path.endsWith("/update_app_download_service.php")) {
            body = "{\"ResponseCode\":1}".getBytes("UTF-8");
        } else if (path.matches("/icons/[1-8]\\.png")) {
            body = png(COLOURS[path.charAt(7) - '1']);
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String adList() {
        StringBuilder json = new StringBuilder("{\"ResponseCode\":1,\"data\":{\"top_app\":[");
        for (int i = 0; i < NAMES.length; i++) {
            if (i == NAMES.length / 2) {
                json.setLength(json.length() - 1);
                json.append("],\"bottom_app\":[");
            }
            json.append("{\"app_name\":\"").append(NAMES[i])
                    .append("\",\"package_name\":\"com.example.app").append(i + 1)
                    .append("\",\"app_icon\":\"https://www.host.example/icons/").append(i + 1)
                    .append(".png\",\"app_download\":\"").append((i + 1) * 10).append("K+\"},");
        }
        json.setLength(json.length() - 1);
        json.append("],\"ad_data\":{");
        String[] keys = {"f_native_ad_id1", "f_native_ad_id2", "f_interstial_ad_id1", "f_interstial_ad_id2",
                "f_banner_ad_id", "g_reward_ad_id", "g_native_ad_id1", "g_native_ad_id2",
                "g_interstial_ad_id1", "g_interstial_ad_id2", "g_banner_ad_id"};
        for (String key : keys) {
            json.append('"').append(key).append("\":\"\",");
        }
        json.setLength(json.length() - 1);
        return json.append("}}}").toString();
    }

    /** A 64 x 64 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < size; y++) {
            deflater.write(0);
            for (int x = 0; x < size; x++) {
                deflater.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(size);
        ihdr.writeInt(size);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
