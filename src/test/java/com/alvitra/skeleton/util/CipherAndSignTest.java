package com.alvitra.skeleton.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// a plain Application, without the app's start-up (MyApplication)
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipherAndSignTest {

    private static final String SIGN_JSON = "{\"id\":\"AABBCCDDEEFF\",\"role\":\"server\",\"time\":1}";

    @Test
    public void aesSignIsWhatTheServerDecrypts() {
        // expected value from: openssl enc -aes-128-ecb -K <hex of key> -base64 -A
        String sign = AESUtils.encrypt("0123456789abcdef", SIGN_JSON);
        assertEquals("Vihz/ZeN6tsxlkI0Kqghj53h5dsrACOrgH7fRlMYb2LCbTyPjWLkH7ilTGo8JbS2", sign);
        assertEquals(SIGN_JSON, AESUtils.decrypt("0123456789abcdef", sign));
        // a key that is no AES key size gives no sign at all
        assertNull(AESUtils.encrypt("CONTROL_SECRET_PLACEHOLDER", SIGN_JSON));
        assertNull(AESUtils.decrypt("0123456789abcdef", "bm90IGNpcGhlcg=="));
    }

    @Test
    public void md5NamesTheAvatarFile() {
        assertEquals("368da34a48397e6922e97c668e6cb6b5", SignUtils.MD5("https://api.service.example/avatar/1.png"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.MD5("abc"));
        assertNull(SignUtils.MD5(null));
    }
}
