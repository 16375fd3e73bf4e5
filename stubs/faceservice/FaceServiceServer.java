// Stand-in for the Tencent Effect face-analysis service (avatar/base/v1/analyze), serving on 127.0.0.1 at an ephemeral port.
package faceservice;

import com.sun.net.httpserver.HttpExchange;

import localserver.IdleHttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * {@code POST /avatar/base/v1/analyze} takes {appID, nonce, endDate, ts, salt, imageBase64}. It refuses
 * a request without appID or nonce (1001), with a salt that is not a SHA-256 hex (1002), a ts more than
 * five minutes off its clock (1003) or an endDate (yyyy-MM-dd) already past (1004); the licence token is
 * not sent, so the salt cannot be checked further here. It then measures the image: 2001 when it does not
 * decode, 2002 when it holds no skin-coloured region; else it answers the DetectFaceAttributes shape for
 * that region (Shape, Skin, Hair, Eye.Glass). It stops itself after idleMs without a request.
 */
public final class FaceServiceServer {
    private static final long MAX_CLOCK_SKEW_MS = 5 * 60 * 1000;

    private final IdleHttpServer server;
    private volatile JSONObject lastRequest;

    private FaceServiceServer(long idleMs) throws IOException {
        server = new IdleHttpServer("face-service", 2, "/avatar/base/v1/analyze", this::handle, idleMs);
    }

    public static FaceServiceServer start(long idleMs) throws IOException {
        return new FaceServiceServer(idleMs);
    }

    /** The base address to set as the {@code xmagic.face.endpoint} setting. */
    public String endpoint() {
        return server.endpoint();
    }

    /** The body of the last request that reached the route, or null. */
    public JSONObject lastRequest() {
        return lastRequest;
    }

    public void stop() {
        server.stop();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        if (!exchange.getRequestMethod().equals("POST")) {
            status = 405;
            answer = "POST only";
        } else {
            try {
                JSONObject request = new JSONObject(readBody(exchange));
                lastRequest = request;
                answer = analyze(request).toString();
            } catch (IOException | JSONException e) {
                status = 400;
                answer = "body is not a JSON object";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject analyze(JSONObject request) throws JSONException {
        if (request.optString("appID").isEmpty() || request.optString("nonce").isEmpty()) {
            return refusal(1001, "appID and nonce are required");
        }
        if (!request.optString("salt").matches("[0-9a-f]{64}")) {
            return refusal(1002, "salt is not a SHA-256 signature");
        }
        long ts;
        try {
            ts = Long.parseLong(request.optString("ts"));
        } catch (NumberFormatException e) {
            ts = Long.MIN_VALUE;
        }
        if (ts == Long.MIN_VALUE || Math.abs(System.currentTimeMillis() - ts) > MAX_CLOCK_SKEW_MS) {
            return refusal(1003, "request timestamp out of range");
        }
        try {
            if (LocalDate.parse(request.optString("endDate")).isBefore(LocalDate.now())) {
                return refusal(1004, "licence expired on " + request.optString("endDate"));
            }
        } catch (DateTimeParseException e) {
            return refusal(1004, "licence end date unreadable");
        }
        BufferedImage image;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(request.optString("imageBase64"));
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            image = null;
        }
        if (image == null) {
            return refusal(2001, "image decode failed");
        }
        JSONObject face = measureFace(image);
        if (face == null) {
            return refusal(2002, "no face detected");
        }
        JSONObject response = new JSONObject()
                .put("ImageWidth", image.getWidth())
                .put("ImageHeight", image.getHeight())
                .put("FaceDetailInfos", new JSONArray().put(face))
                .put("RequestId", UUID.randomUUID().toString());
        return new JSONObject().put("errorCode", 0).put("errorMessage", "")
                .put("data", new JSONObject().put("Response", response));
    }

    /** The face is the bounding box of the skin-coloured pixels; null when they cover under 1% of the image. */
    private static JSONObject measureFace(BufferedImage image) throws JSONException {
        int width = image.getWidth();
        int height = image.getHeight();
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        long skinCount = 0;
        double skinLuma = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                if (isSkin(rgb)) {
                    skinCount++;
                    skinLuma += luma(rgb);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (skinCount * 100 < (long) width * height) {
            return null;
        }
        int boxWidth = right - left + 1;
        int boxHeight = bottom - top + 1;
        double ratio = (double) boxWidth / boxHeight;
        // Shape types: 0 square, 2 oval, 4 round.
        int shape = ratio >= 0.95 ? 4 : ratio >= 0.8 ? 0 : 2;
        double meanSkin = skinLuma / skinCount;
        // Skin types: 0 yellow, 1 brown, 2 black, 3 white.
        int skin = meanSkin >= 200 ? 3 : meanSkin >= 150 ? 0 : meanSkin >= 90 ? 1 : 2;

        // Hair: the rows straight above the face (over its columns) that differ from the background,
        // taken as the colour of the image's top-left pixel.
        int background = image.getRGB(0, 0);
        int hairRows = 0;
        long red = 0;
        long green = 0;
        long blue = 0;
        long hairPixels = 0;
        for (int y = top - 1; y >= 0; y--) {
            long rowRed = 0;
            long rowGreen = 0;
            long rowBlue = 0;
            for (int x = left; x <= right; x++) {
                int rgb = image.getRGB(x, y);
                rowRed += (rgb >> 16) & 0xff;
                rowGreen += (rgb >> 8) & 0xff;
                rowBlue += rgb & 0xff;
            }
            int mean = (int) (rowRed / boxWidth) << 16 | (int) (rowGreen / boxWidth) << 8 | (int) (rowBlue / boxWidth);
            if (distance(mean, background) < 60) {
                break;
            }
            hairRows++;
            red += rowRed;
            green += rowGreen;
            blue += rowBlue;
            hairPixels += boxWidth;
        }
        double hairShare = (double) hairRows / boxHeight;
        // Hair length: 0 bald, 1 short, 2 medium, 3 long.
        int hairLength = hairRows == 0 ? 0 : hairShare < 0.15 ? 1 : hairShare < 0.4 ? 2 : 3;
        JSONObject hair = new JSONObject().put("Length", item(hairLength));
        if (hairPixels > 0) {
            int hairRgb = (int) (red / hairPixels) << 16 | (int) (green / hairPixels) << 8 | (int) (blue / hairPixels);
            double hairLuma = luma(hairRgb);
            int r = (hairRgb >> 16) & 0xff;
            int b = hairRgb & 0xff;
            // Hair colours: 0 black, 1 blond, 2 brown, 3 grey.
            int color = hairLuma < 60 ? 0 : hairLuma >= 170 && r - b < 40 ? 3 : r - b >= 60 && hairLuma >= 120 ? 1 : 2;
            hair.put("Color", item(color));
        }

        // Glasses: the band at 30-50% of the face height; sunglasses (2) when a third of it is near black.
        int dark = 0;
        int band = 0;
        for (int y = top + boxHeight * 3 / 10; y < top + boxHeight / 2; y++) {
            for (int x = left; x <= right; x++) {
                band++;
                if (luma(image.getRGB(x, y)) < 40) {
                    dark++;
                }
            }
        }
        int glass = band > 0 && dark * 3 >= band ? 2 : 0;

        JSONObject attributes = new JSONObject()
                .put("Shape", item(shape))
                .put("Skin", item(skin))
                .put("Hair", hair)
                .put("Eye", new JSONObject().put("Glass", item(glass)));
        JSONObject rect = new JSONObject().put("X", left).put("Y", top).put("Width", boxWidth).put("Height", boxHeight);
        return new JSONObject().put("FaceRect", rect).put("FaceDetailAttributesInfo", attributes);
    }

    /** The common RGB skin rule (uniform daylight). */
    private static boolean isSkin(int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
    }

    private static double luma(int rgb) {
        return 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
    }

    private static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }

    private static JSONObject item(int type) throws JSONException {
        return new JSONObject().put("Type", type);
    }

    private static JSONObject refusal(int code, String message) throws JSONException {
        return new JSONObject().put("errorCode", code).put("errorMessage", message);
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        }
    }
}
