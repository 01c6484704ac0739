package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

public class BackendServerTest {

    private int port;

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Log in with the known account, read and rename the user, and see a wrong password refused. */
    @Test
    public void loginRoundTrip() throws Exception {
        port = BackendServer.start(0);
        JsonObject login = call("POST", "/server/v1/mobile/user/login", null,
                "application/x-www-form-urlencoded", "phone=13800000000&passwork=alvitra123&type=1");
        assertEquals("0", login.get("code").getAsString());
        String token = login.getAsJsonObject("data").get("token").getAsString();

        call("PUT", "/server/v1/mobile/users/info", token, "application/json", "{\"realName\":\"Renamed\"}");
        JsonObject info = call("GET", "/server/v1/mobile/users/info", token, null, null);
        assertEquals("Renamed", info.getAsJsonObject("data").get("realname").getAsString());
        assertEquals(2, info.getAsJsonObject("data").get("authentication").getAsInt());

        JsonObject wrong = call("POST", "/server/v1/mobile/user/login", null,
                "application/x-www-form-urlencoded", "email=demo@norveto.example&passwork=nope&type=1");
        assertEquals(Backend.E_PASSWORD, wrong.get("code").getAsString());
    }

    private JsonObject call(String method, String path, String token, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
