// Stand-in for the station logo host: /logo/<kanal_id>.png is a small PNG of one solid colour,
// a different colour per station (hue from the station id).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class LogoHandler implements HttpHandler {
    static final int SIZE = 64;

    final Catalogue catalogue;

    LogoHandler(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/logo/".length());
            String id = name.endsWith(".png") ? name.substring(0, name.length() - 4) : "";
            if (catalogue.station(id) == null) {
                StreamHandler.send(ex, 404, "text/plain", "no such logo\n");
                return;
            }
            byte[] png = png(Integer.parseInt(id));
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        } finally {
            ex.close();
        }
    }

    static byte[] png(int stationId) throws IOException {
        // golden-ratio steps spread neighbouring ids over the colour wheel
        float hue = (float) ((stationId * 0.6180339887) % 1.0);
        int rgb = Color.HSBtoRGB(hue, 0.65f, 0.85f);
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
