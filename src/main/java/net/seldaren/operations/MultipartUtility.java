/*
 * Builds and sends one multipart/form-data POST. The constructor opens the connection and its
 * output stream. addFormField and addFilePart then write parts to that one stream in call order,
 * each opened by a boundary line. finish writes the closing boundary, closes the stream and reads
 * the answer. Calls must follow this order, and finish can run only once because it closes the
 * writer.
 */
package net.seldaren.operations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * this class sends a multipart/form-data POST request: form fields and files
 */
public class MultipartUtility {

	private static final String LINE_FEED = "\r\n";

	private final String boundary;
	private final String charset;
	private HttpURLConnection connection;
	private OutputStream outputStream;
	private PrintWriter writer;

	public MultipartUtility(String requestURL, String charset) throws IOException {
		this.charset = charset;
		// The boundary separates the parts in the body and is also sent in the Content-Type
		// header, so both uses must read this one value.
		boundary = "===" + System.currentTimeMillis() + "===";

		connection = (HttpURLConnection) new URL(requestURL).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Request properties must be set before this call, because getting the output stream
		// starts the connection.
		outputStream = connection.getOutputStream();
		// Autoflush acts only on println, so the append calls below are followed by explicit
		// flushes.
		writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
	}

	public void addFormField(String name, String value) {
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
		writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
		// This blank line ends the part's headers; the value follows as text in the charset.
		writer.append(LINE_FEED);
		writer.append(value).append(LINE_FEED);
		writer.flush();
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		String fileName = uploadFile.getName();
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"").append(LINE_FEED);
		writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
		writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
		writer.append(LINE_FEED);
		// Flushing now puts the text headers on the stream before the raw file bytes, which are
		// written to outputStream directly.
		writer.flush();

		InputStream inputStream = new FileInputStream(uploadFile);
		try {
			// Copies in 4096-byte chunks. A 10000-byte file is read as 4096, 4096 and 1808 bytes,
			// and then read returns -1.
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
		} finally {
			// Closing in finally frees the file even when a write to the server fails.
			inputStream.close();
		}
		// Ends the file part's line before the next boundary.
		writer.append(LINE_FEED);
		writer.flush();
	}

	/**
	 * ends the request and reads the answer
	 * @return the lines of the server's answer
	 * @throws IOException when the server does not answer 200 OK
	 */
	public List<String> finish() throws IOException {
		List<String> response = new ArrayList<String>();

		writer.append("--" + boundary + "--").append(LINE_FEED);
		// Closing sends the rest of the body. Only after that is the response code read, which
		// waits for the server.
		writer.close();

		int status = connection.getResponseCode();
		// Any status but 200 throws, 201 included, and the connection is dropped before the throw.
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("Server returned non-OK status: " + status);
		}
		// Reads the answer in the charset the body was written in, one list entry per line,
		// without line endings.
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				response.add(line);
			}
		} finally {
			reader.close();
			connection.disconnect();
		}
		return response;
	}
}
