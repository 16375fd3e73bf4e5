// Stand-in for the Tingyun agent's harvest upload client com.networkbench.agent.impl.harvest.HarvestConnection.
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.crash.appexit.AppExitPayloadBuilder;
import com.networkbench.agent.impl.harvest.response.UploadResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Posts harvest data to the redirect host. The system property "tingyun.redirectHost" (host:port),
 * when set, takes the place of the configured host.
 */
public class HarvestConnection {
    private final String host;
    private final String licenseKey;

    public HarvestConnection(String host, String licenseKey) {
        String override = System.getProperty("tingyun.redirectHost");
        this.host = override != null && !override.isEmpty() ? override : host;
        this.licenseKey = licenseKey;
    }

    public String getHost() {
        return host;
    }

    /**
     * The text as the "data" part of a multipart form, each attachment as a file part under its
     * name; null when the server could not be reached.
     */
    public UploadResponse sendAppExitTraceData(String text, List<AppExitPayloadBuilder.Attachment> attachments) {
        String boundary = "nbs" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            part(body, boundary, "form-data; name=\"data\"", "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < attachments.size(); i++) {
                AppExitPayloadBuilder.Attachment attachment = attachments.get(i);
                part(body, boundary, "form-data; name=\"attachment_" + (i + 1) + "\"; filename=\"" + attachment.name + "\"",
                        "PB".equals(attachment.type) ? "application/octet-stream" : "text/plain", attachment.data);
            }
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return new UploadResponse(post("/appExit", "multipart/form-data; boundary=" + boundary, body.toByteArray()));
        } catch (IOException e) {
            return null;
        }
    }

    /** The agent's reports as JSON to "/data"; null when the server could not be reached. */
    public UploadResponse sendData(String json) {
        try {
            return new UploadResponse(post("/data", "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            return null;
        }
    }

    private static void part(OutputStream out, String boundary, String disposition, String type, byte[] data) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: " + disposition + "\r\nContent-Type: " + type + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(data);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private int post(String path, String contentType, byte[] body) throws IOException {
        URL url = new URL("http://" + host + path + "?licenseKey=" + URLEncoder.encode(licenseKey, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            return status;
        } finally {
            connection.disconnect();
        }
    }
}
