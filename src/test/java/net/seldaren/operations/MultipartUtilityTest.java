/*
 * Checks MultipartUtility against a real HTTP server on a free loopback port. The request it
 * builds must be multipart/form-data with the expected parts, its reply must come back line by
 * line, and any status other than 200 must raise an IOException. serve stores the request's
 * Content-Type and body in fields that each test then parses, and stop shuts the server after
 * every test.
 */
package net.seldaren.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class MultipartUtilityTest {

    private HttpServer server;
    private String contentType;
    private String received;

    /** A server on this machine that keeps the request and answers with the given status and lines. */
    private String serve(int status, String answer) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received = body.toString(StandardCharsets.UTF_8);
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            // The exact reply length is sent, so the client gets a fixed Content-Length and a
            // complete body.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void sendsTheFieldAndTheFileAsMultipartAndReadsTheAnswer() throws IOException {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEG bytes".getBytes(StandardCharsets.UTF_8));

        MultipartUtility multipart = new MultipartUtility(serve(200, "{\"messageId\":1000}\nsecond line"), "UTF-8");
        multipart.addFormField("jsonObject", "{\"statusText\":\"Fog\"}");
        multipart.addFilePart("fileUpload", photo);
        assertEquals(Arrays.asList("{\"messageId\":1000}", "second line"), multipart.finish());

        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // The boundary is whatever follows the first '=' in the header. It gets the two leading
        // dashes that mark each delimiter in the body.
        String boundary = "--" + contentType.substring(contentType.indexOf('=') + 1);
        // The limit of -1 keeps trailing empty pieces. A body of "--B field --B file --B--\r\n"
        // splits into four pieces: the text before the first delimiter, the field, the file, and
        // the closing "--\r\n".
        String[] parts = received.split(boundary, -1);
        assertEquals(4, parts.length);
        assertTrue(parts[1], parts[1].contains("Content-Disposition: form-data; name=\"jsonObject\"")
                && parts[1].endsWith("\r\n\r\n{\"statusText\":\"Fog\"}\r\n"));
        assertTrue(parts[2], parts[2].contains("name=\"fileUpload\"; filename=\"" + photo.getName() + "\"")
                && parts[2].endsWith("\r\n\r\nJPEG bytes\r\n"));
        assertEquals("--\r\n", parts[3]);
    }

    @Test
    public void anAnswerOtherThanOkIsAnError() throws IOException {
        MultipartUtility multipart = new MultipartUtility(serve(500, "broken"), "UTF-8");
        multipart.addFormField("jsonObject", "{}");
        try {
            multipart.finish();
            fail("an answer of 500 was taken");
        } catch (IOException expected) {
            // The status code must appear somewhere in the exception's message.
            assertTrue(expected.getMessage().contains("500"));
        }
    }
}
