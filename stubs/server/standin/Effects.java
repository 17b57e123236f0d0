// A stand-in for the app's API server (and OSS), not the vendor's code.
// The "AI" effects are plain image operations computed from the uploaded photo: each task type and
// its parameters choose a visible transform. No face detection or editing is done.
package standin;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Decodes uploaded image bytes into an RGB image, applies the transform chosen by a task type, and
 * encodes the result as JPEG. `apply` copies the pixels into a packed 0xRRGGBB int array and
 * changes that array through the shared helpers (`op`, `mix`, `blur`, `edges`, `warp`), then
 * writes it into a new image of the same size. `bd_imgscale` instead returns a rescaled copy
 * directly. An unknown task type or `trans_style2` option gives null. Parameters are read from the
 * map through `num` and `first`, which fall back to fixed defaults when a value is missing or does
 * not parse.
 */
final class Effects {
    private Effects() {
    }

    interface PixelOp {
        int apply(int r, int g, int b, int x, int y);
    }

    interface Warp {
        /** Fills src[0..1] with the source coordinates of (x, y). */
        void map(double x, double y, double[] src);
    }

    static BufferedImage read(byte[] data) {
        if (data == null) return null;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            return img == null ? null : rgb(img, img.getWidth(), img.getHeight());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static byte[] jpeg(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A copy as TYPE_INT_RGB, scaled to w x h. */
    static BufferedImage rgb(BufferedImage src, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return img;
    }

    /** Applies the effect of the task type; null if the type or its option is unknown. */
    static BufferedImage apply(String type, Map<String, Object> p, BufferedImage img, BufferedImage second) {
        int w = img.getWidth(), h = img.getHeight();
        int[] px = img.getRGB(0, 0, w, h, null, 0, w);
        switch (type) {
            case "change_age": {
                double age = num(first(p.get("AgeInfos"), "Age"), 50);
                if (age < 30) {
                    double t = Math.min(1, (30 - age) / 20);
                    mix(px, blur(px, w, h, 1 + (int) (3 * t)), 0.6 * t);
                    op(px, w, (r, g, b, x, y) -> pack(r + 25 * t, g + 18 * t, b + 10 * t));
                } else {
                    double t = Math.min(1, (age - 30) / 50);
                    int[] e = edges(px, w, h);
                    op(px, w, (r, g, b, x, y) -> {
                        double l = lum(r, g, b) * (1 - 0.15 * t) - e[y * w + x] * 0.5 * t;
                        double sr = l * 1.07, sg = l * 0.95, sb = l * 0.78;
                        return pack(r + (sr - r) * t, g + (sg - g) * t, b + (sb - b) * t);
                    });
                }
                break;
            }
            case "change_gender": {
                boolean male = num(first(p.get("GenderInfos"), "Gender"), 0) == 1;
                if (!male) mix(px, blur(px, w, h, 2), 0.5);
                op(px, w, (r, g, b, x, y) -> male ? pack((r - 128) * 1.2 + 118, (g - 128) * 1.2 + 128, (b - 128) * 1.2 + 150)
                        : pack(r + 30, g - 5, b + 22));
                break;
            }
            case "trans_style2":
                if (!style(String.valueOf(p.get("option")), px, w, h)) return null;
                break;
            case "tm_beautifypic": {
                double white = num(p.get("Whitening"), 0) / 200, smooth = num(p.get("Smoothing"), 0);
                double lift = num(p.get("FaceLifting"), 0) / 400, eyes = num(p.get("EyeEnlarging"), 0) / 150;
                if (smooth > 0) mix(px, blur(px, w, h, 1 + (int) (smooth / 10)), Math.min(0.9, 0.4 + smooth / 100));
                op(px, w, (r, g, b, x, y) -> pack(r + (255 - r) * white, g + (255 - g) * white, b + (255 - b) * white));
                // Face lifting and eye enlarging warp around fixed points (the horizontal centre,
                // 40% of the height, a radius of 30% of the width), whatever the photo shows,
                // whereas a face-editing service reshapes the face and eyes it detects.
                double cx = w / 2.0, ey = h * 0.4, rad = w * 0.3;
                if (lift > 0) px = warp(px, w, h, (x, y, s) -> {
                    double k = Math.sin(Math.PI * Math.min(1, Math.max(0, y / h)));
                    s[0] = cx + (x - cx) * (1 + lift * k);
                    s[1] = y;
                });
                if (eyes > 0) px = warp(px, w, h, (x, y, s) -> {
                    double d = Math.hypot(x - cx, y - ey) / rad, f = d < 1 ? 1 - eyes * (1 - d * d) : 1;
                    s[0] = cx + (x - cx) * f;
                    s[1] = ey + (y - ey) * f;
                });
                break;
            }
            case "tm_styleimage": {
                int n = (int) num(p.get("FilterType"), 1);
                float hue = n * 23 / 360f, sat = 0.7f + (n % 4) * 0.2f;
                float[] hsb = new float[3];
                op(px, w, (r, g, b, x, y) -> {
                    java.awt.Color.RGBtoHSB(r, g, b, hsb);
                    return java.awt.Color.HSBtoRGB(hsb[0] + hue, Math.min(1, hsb[1] * sat), hsb[2]) & 0xffffff;
                });
                break;
            }
            case "tm_lipstick": {
                Object c = first(p.get("LipColorInfos"), "RGBA");
                Map<?, ?> m = c instanceof Map ? (Map<?, ?>) c : Map.of();
                double cr = num(m.get("R"), 200), cg = num(m.get("G"), 40), cb = num(m.get("B"), 60);
                double a = Math.min(1, num(m.get("A"), 100) / 100) * 0.6;
                // The lip colour goes into a fixed ellipse centred at two thirds of the height,
                // not onto detected lips, so a face placed elsewhere in the frame is tinted in the
                // wrong spot.
                double cx = w / 2.0, cy = h * 0.66, rx = w * 0.13, ry = h * 0.05;
                op(px, w, (r, g, b, x, y) -> {
                    double d = Math.pow((x - cx) / rx, 2) + Math.pow((y - cy) / ry, 2);
                    if (d >= 1) return pack(r, g, b);
                    double k = a * (1 - d), l = lum(r, g, b) / 255 * 0.6 + 0.4;
                    return pack(r + (cr * l - r) * k, g + (cg * l - g) * k, b + (cb * l - b) * k);
                });
                break;
            }
            case "to_cartoon": {
                int[] e = edges(px, w, h);
                px = blur(px, w, h, 2);
                int[] q = px;
                op(q, w, (r, g, b, x, y) -> e[y * w + x] > 60 ? pack(20, 20, 20) : pack(level(r, 6), level(g, 6), level(b, 6)));
                break;
            }
            case "merge_face2": {
                double alpha = num(p.get("alpha"), 0.1), k = Math.max(0, Math.min(1, (1 - alpha) / 2));
                if (second != null) {
                    int[] t = rgb(second, w, h).getRGB(0, 0, w, h, null, 0, w);
                    // The second photo is stretched to this image's size and blended most lightly
                    // inside a fixed central ellipse, with no alignment of the two faces.
                    double cx = w / 2.0, cy = h * 0.45, rx = w * 0.4, ry = h * 0.4;
                    op(px, w, (r, g, b, x, y) -> {
                        double d = Math.pow((x - cx) / rx, 2) + Math.pow((y - cy) / ry, 2);
                        double m = k + (1 - k) * Math.min(1, d) * 0.8;
                        int o = t[y * w + x];
                        return pack(r * (1 - m) + (o >> 16 & 255) * m, g * (1 - m) + (o >> 8 & 255) * m, b * (1 - m) + (o & 255) * m);
                    });
                } else {
                    // Without a second photo, each pixel on the right half copies its mirror pixel
                    // from the left half. For w = 10, x = 7 reads column 2. The result is then
                    // pulled toward grey by k.
                    int[] src = px.clone();
                    op(px, w, (r, g, b, x, y) -> {
                        int o = src[y * w + Math.min(x, w - 1 - x)];
                        double l = lum(o >> 16 & 255, o >> 8 & 255, o & 255);
                        return pack((o >> 16 & 255) + (l - (o >> 16 & 255)) * k, (o >> 8 & 255) + (l * 1.1 - (o >> 8 & 255)) * k,
                                (o & 255) + (l * 0.9 - (o & 255)) * k);
                    });
                }
                break;
            }
            case "bd_colorenhance":
                op(px, w, (r, g, b, x, y) -> {
                    double l = lum(r, g, b);
                    return pack(l + (r - l) * 1.5, l + (g - l) * 1.5, l + (b - l) * 1.5);
                });
                break;
            case "bd_contrastenhance": {
                int[] hist = new int[256];
                for (int v : px) hist[(int) lum(v >> 16 & 255, v >> 8 & 255, v & 255)]++;
                int lo = 0, hi = 255, cut = px.length / 100;
                for (int s = 0; lo < 254 && (s += hist[lo]) < cut; ) lo++;
                for (int s = 0; hi > lo + 1 && (s += hist[hi]) < cut; ) hi--;
                double lo0 = lo, f = 255.0 / (hi - lo);
                op(px, w, (r, g, b, x, y) -> pack((r - lo0) * f, (g - lo0) * f, (b - lo0) * f));
                break;
            }
            case "bd_definitionenhance": {
                int[] bl = blur(px, w, h, 1);
                op(px, w, (r, g, b, x, y) -> {
                    int o = bl[y * w + x];
                    return pack(r + (r - (o >> 16 & 255)) * 0.9, g + (g - (o >> 8 & 255)) * 0.9, b + (b - (o & 255)) * 0.9);
                });
                break;
            }
            case "bd_dehaze":
                op(px, w, (r, g, b, x, y) -> {
                    double dark = Math.min(r, Math.min(g, b)) * 0.3;
                    return pack((r - dark) / 0.8, (g - dark) / 0.8, (b - dark) / 0.8);
                });
                break;
            case "bd_imgscale": {
                double s = Math.min(2, 4096.0 / Math.max(w, h));
                return rgb(img, (int) (w * s), (int) (h * s));
            }
            case "bd_stretchrestore": {
                double sum = 0;
                for (int v : px) sum += lum(v >> 16 & 255, v >> 8 & 255, v & 255);
                double mean = Math.max(1, Math.min(254, sum / px.length)) / 255;
                double gamma = Math.log(0.5) / Math.log(mean);
                op(px, w, (r, g, b, x, y) -> pack(255 * Math.pow(r / 255.0, gamma), 255 * Math.pow(g / 255.0, gamma),
                        255 * Math.pow(b / 255.0, gamma)));
                break;
            }
            default:
                return null;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    /** The trans_style2 options; false for an unknown one. */
    private static boolean style(String option, int[] px, int w, int h) {
        int[] e = edges(px, w, h);
        switch (option) {
            case "pencil":
                op(px, w, (r, g, b, x, y) -> pack(245 - e[y * w + x] * 1.5, 245 - e[y * w + x] * 1.5, 240 - e[y * w + x] * 1.5));
                return true;
            case "color_pencil":
                op(px, w, (r, g, b, x, y) -> {
                    double k = 1 - Math.min(1, e[y * w + x] / 120.0);
                    return pack((r * 0.6 + 100) * k, (g * 0.6 + 100) * k, (b * 0.6 + 100) * k);
                });
                return true;
            case "warm":
                op(px, w, (r, g, b, x, y) -> pack(r * 1.15 + 15, g * 1.02 + 5, b * 0.8));
                return true;
            case "wave": {
                int[] src = px.clone();
                int[] out = warp(src, w, h, (x, y, s) -> {
                    s[0] = x + 10 * Math.sin(y / 18.0);
                    s[1] = y + 6 * Math.sin(x / 25.0);
                });
                System.arraycopy(out, 0, px, 0, px.length);
                op(px, w, (r, g, b, x, y) -> pack(level(r, 4) * 0.8, level(g, 4) * 0.95, level(b, 4) * 1.2 + 20));
                return true;
            }
            case "lavender":
                op(px, w, (r, g, b, x, y) -> pack(r * 0.65 + 180 * 0.35, g * 0.65 + 140 * 0.35, b * 0.65 + 220 * 0.35));
                return true;
            case "mononoke": {
                int[] bl = blur(px, w, h, 2);
                System.arraycopy(bl, 0, px, 0, px.length);
                op(px, w, (r, g, b, x, y) -> pack(level(r, 6) * 0.9, level(g, 6) * 1.1 + 10, level(b, 6) * 0.9));
                return true;
            }
            case "scream":
                op(px, w, (r, g, b, x, y) -> {
                    double l = lum(r, g, b) + 40 * Math.sin((x + y) / 15.0);
                    return pack(level((int) Math.min(255, l * 1.4), 3), level((int) (l * 0.8), 3), level((int) (255 - l), 3) * 0.6);
                });
                return true;
            case "gothic":
                op(px, w, (r, g, b, x, y) -> {
                    double l = (lum(r, g, b) - 128) * 1.6 + 100 - e[y * w + x] * 0.5;
                    return pack(l * 0.9, l * 0.85, l);
                });
                return true;
            default:
                return false;
        }
    }

    // ---- helpers ----

    private static Object first(Object list, String key) {
        if (list instanceof List && !((List<?>) list).isEmpty() && ((List<?>) list).get(0) instanceof Map)
            return ((Map<?, ?>) ((List<?>) list).get(0)).get(key);
        return null;
    }

    static double num(Object v, double def) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? def : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double lum(int r, int g, int b) {
        return 0.299 * r + 0.587 * g + 0.114 * b;
    }

    private static int level(int v, int n) {
        int step = 255 / (n - 1);
        return Math.round(v / (float) step) * step;
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static int pack(double r, double g, double b) {
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static void op(int[] px, int w, PixelOp f) {
        for (int i = 0; i < px.length; i++) {
            int v = px[i];
            px[i] = f.apply(v >> 16 & 255, v >> 8 & 255, v & 255, i % w, i / w);
        }
    }

    /** px = px * (1 - k) + other * k. */
    private static void mix(int[] px, int[] other, double k) {
        for (int i = 0; i < px.length; i++) {
            int a = px[i], o = other[i];
            px[i] = pack((a >> 16 & 255) * (1 - k) + (o >> 16 & 255) * k, (a >> 8 & 255) * (1 - k) + (o >> 8 & 255) * k,
                    (a & 255) * (1 - k) + (o & 255) * k);
        }
    }

    /** Separable box blur of radius r. */
    private static int[] blur(int[] px, int w, int h, int r) {
        int[] tmp = new int[px.length], out = new int[px.length];
        for (int pass = 0; pass < 2; pass++) {
            int[] src = pass == 0 ? px : tmp, dst = pass == 0 ? tmp : out;
            int lines = pass == 0 ? h : w, len = pass == 0 ? w : h;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int sr = 0, sg = 0, sb = 0, n = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                        int v = src[pass == 0 ? line * w + k : k * w + line];
                        sr += v >> 16 & 255;
                        sg += v >> 8 & 255;
                        sb += v & 255;
                    }
                    dst[pass == 0 ? line * w + i : i * w + line] = (sr / n) << 16 | (sg / n) << 8 | sb / n;
                }
            }
        }
        return out;
    }

    /** Sobel edge strength (0..255+) of the luminance. */
    private static int[] edges(int[] px, int w, int h) {
        int[] l = new int[px.length], e = new int[px.length];
        for (int i = 0; i < px.length; i++) l[i] = (int) lum(px[i] >> 16 & 255, px[i] >> 8 & 255, px[i] & 255);
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int gx = l[i - w + 1] + 2 * l[i + 1] + l[i + w + 1] - l[i - w - 1] - 2 * l[i - 1] - l[i + w - 1];
                int gy = l[i + w - 1] + 2 * l[i + w] + l[i + w + 1] - l[i - w - 1] - 2 * l[i - w] - l[i - w + 1];
                e[i] = (int) Math.min(255, Math.hypot(gx, gy) / 4);
            }
        }
        return e;
    }

    /** Geometric remap (nearest sample, clamped to the image). */
    private static int[] warp(int[] px, int w, int h, Warp f) {
        int[] out = new int[px.length];
        double[] s = new double[2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                f.map(x, y, s);
                int sx = Math.max(0, Math.min(w - 1, (int) Math.round(s[0])));
                int sy = Math.max(0, Math.min(h - 1, (int) Math.round(s[1])));
                out[y * w + x] = px[sy * w + sx];
            }
        }
        return out;
    }
}
