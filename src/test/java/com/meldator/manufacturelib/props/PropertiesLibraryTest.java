/*
 * Checks the device-properties submission in two halves. First, the POST that NoxApp sends on
 * start is read back from the shared server's record. Second, a direct call made after the server
 * is stopped must report the network-error status to its listener.
 */
package com.meldator.manufacturelib.props;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldator.manufacturelib.common.NoxStatus;
import com.miralor.mopen.app.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

public class PropertiesLibraryTest extends AppTest {

    private static boolean loggedSuccess() {
        return ShadowLog.getLogsForTag("NoxApp").stream().anyMatch(log -> "success".equals(log.msg));
    }

    @Test
    public void noxAppSubmitsTheDevicePropertiesAndAFailureComesBackAsItsStatus() {
        // NoxApp submitted them as it started; its listener logs success on status 0.
        waitUntil(() -> loggedSuccess());
        assertTrue(loggedSuccess());
        // Takes the first request to /properties; its JSON body carries the app name, and the
        // device model sits under contentBody.
        StandInServer.Received post = server.received().stream()
                .filter(r -> r.path.equals("/properties")).findFirst().orElse(null);
        assertNotNull(post);
        JSONObject body = JSON.parseObject(post.body);
        assertEquals("NoxApp+", body.getString("app"));
        assertEquals(Build.MODEL, body.getJSONObject("contentBody").getString("model"));

        server.stop();
        // -1 marks that the listener has not answered yet, because waitUntil below polls for any
        // other value.
        AtomicInteger status = new AtomicInteger(-1);
        PropertiesLibrary.doSubmitProperties(RuntimeEnvironment.getApplication(), "NoxApp+", "",
                event -> status.set(event.getStatus()));
        waitUntil(() -> status.get() != -1);
        assertEquals(NoxStatus.STATUS_NETWORK_ERROR, status.get());
    }
}
