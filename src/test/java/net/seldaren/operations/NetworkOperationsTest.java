/*
 * Checks NetworkOperations under Robolectric: the connection checks made before sending, the
 * credentials each request carries, and that a reply cut short while it is read surfaces as an
 * IOException. The first test switches the simulated network and internet through Device and reads
 * the last request body back from it. The second runs a bare socket server on its own thread,
 * which sends only part of the body it promises.
 */
package net.seldaren.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.seldaren.Device;
import net.seldaren.activities.R;
import net.seldaren.enums.MessagesEnum;
import net.seldaren.models.CoreModel;

@RunWith(RobolectricTestRunner.class)
public class NetworkOperationsTest {

    @Test
    public void aRequestNeedsTheNetworkAndTheInternetAndCarriesTheStoredCredentials() throws Exception {
        Device.install();
        Device.preferences().edit().putString(Device.app().getString(R.string._SP_TOKEN), "token-7").commit();
        NetworkOperations networkOperations = new NetworkOperations(Device.app());

        // Each step changes one condition, so the message code shows which check stopped the
        // request.
        Device.network(false);
        assertEquals(MessagesEnum.NO_NETWORK_CONNECTION.getCode(), networkOperations.report(new CoreModel()).getMessageId());

        Device.network(true);
        Device.internet(false);
        assertEquals(MessagesEnum.NO_INTERNET_CONNECTION.getCode(), networkOperations.report(new CoreModel()).getMessageId());

        Device.internet(true);
        // With both up, the request gets past the checks but the answer is still SERVER_ERROR_1.
        // The request body is recorded for the assertions below.
        assertEquals(MessagesEnum.SERVER_ERROR_1.getCode(), networkOperations.report(new CoreModel()).getMessageId());

        byte[] certificate = Device.app().getPackageManager().getPackageInfo(Device.app().getPackageName(),
                PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
        // The expected signature is the MD5 of the first signing certificate as 32 lowercase hex
        // digits. %032x keeps leading zeros that a plain BigInteger string would drop.
        String signature = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(certificate)));
        String request = Device.lastRequest();
        assertTrue(request, request.contains("\"token\":\"token-7\"") && request.contains("\"appVersion\":\"1.0\"")
                && request.contains("\"appSignature\":\"" + signature + "\""));
    }

    @Test
    public void aReplyCutOffWhileItIsReadIsAnErrorAndNotABody() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread stalling = new Thread(() -> {
                try (Socket client = server.accept()) {
                    // The server promises 40 bytes but sends only the 13 of {"messageId": and then
                    // holds the connection open, so the reader waits for the rest.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 40\r\n\r\n{\"messageId\":").getBytes());
                    Thread.sleep(3000);
                } catch (Exception e) {
                    // the test is over
                }
            });
            stalling.start();
            String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/";
            // With the server stalling for 3000 ms, the call given 2000 and 300 must end in an
            // IOException rather than return the partial body.
            assertThrows(IOException.class, () -> new NetworkOperations(Device.app()).sendHttpRequest("{}", url, "POST", 2000, 300));
        }
    }
}
