// Stand-in for the media-art image host that the media-art search's answers point at:
// /art/<clip>/<w>x<h>bb.png is a plain placeholder PNG of that size (at most 1000 a side) in one
// solid colour, a different colour per clip (hue from the clip's place in clips.tsv).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class ArtHandler implements HttpHandler {
    static final Pattern NAME = Pattern.compile("/art/(\\d+)/(\\d{1,4})x(\\d{1,4})bb\\.png");

    final Clips clips;

    ArtHandler(Clips clips) {
        this.clips = clips;
    }

    /** The artwork address of clip number index, size x size, under the server's base address. */
    static String address(String baseUrl, int index, int size) {
        return baseUrl + (baseUrl.endsWith("/") ? "" : "/") + "art/" + index + "/" + size + "x" + size + "bb.png";
    }

    /** The colour of a clip's placeholder: golden-ratio hue steps, as the station logos. */
    static int colour(int index) {
        return Color.HSBtoRGB((float) (((index + 1) * 0.6180339887) % 1.0), 0.5f, 0.9f);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Matcher m = NAME.matcher(ex.getRequestURI().getPath());
            int index = m.matches() ? Integer.parseInt(m.group(1)) : -1;
            int w = m.matches() ? Integer.parseInt(m.group(2)) : 0;
            int h = m.matches() ? Integer.parseInt(m.group(3)) : 0;
            if (index < 0 || index >= clips.clips.size() || w < 1 || h < 1 || w > 1000 || h > 1000) {
                StreamHandler.send(ex, 404, "text/plain", "no such artwork\n");
                return;
            }
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = colour(index);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            byte[] png = out.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        } finally {
            ex.close();
        }
    }
}
