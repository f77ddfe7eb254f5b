/*
 * Renders each row of a fixed table into a square ARGB PNG: a rounded rectangle in the shape
 * colour, then one or two centred text lines in the word colour. Each icon gets a fresh image and
 * Graphics2D. The font is loaded once, then shrunk until widest says the longest line fits.
 * Baselines follow from the measured cap height.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder art of the image controls: a solid shape in its own colour with one word saying what the
 * control does (a "|" breaks a long word over two lines). 72 px in drawable-xxhdpi is 24 dp. Needs Debian's
 * fonts-dejavu-extra. Run from the repository root: java tools/MakeIcons.java
 */
public class MakeIcons {
    static final int SIZE = 72;

    public static void main(String[] args) throws Exception {
        // Set before any AWT object is made, so fonts and images work with no display.
        System.setProperty("java.awt.headless", "true");
        Font font = Font.createFont(Font.TRUETYPE_FONT,
                new File("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"));
        File dir = new File("src/main/res/drawable-xxhdpi");
        dir.mkdirs();
        // name, word, shape colour, word colour, corner radius (share of the side: squares 0.1, round ones 0.3)
        Object[][] icons = {
            {"home_menu", "Menu", 0x455A64, 0xFFFFFF, 0.1},
            {"reader_icon_back", "Back", 0x616161, 0xFFFFFF, 0.1},
            {"reader_icon_search", "Find", 0x1565C0, 0xFFFFFF, 0.3},
            {"reader_icon_bookmark", "Book|mark", 0xEF6C00, 0x000000, 0.1},
            {"reader_icon_note", "Note", 0x2E7D32, 0xFFFFFF, 0.3},
            {"reader_icon_copy", "Copy", 0x00838F, 0xFFFFFF, 0.1},
            {"reader_icon_share", "Share", 0x6A1B9A, 0xFFFFFF, 0.3},
            {"reader_icon_speak", "Speak", 0xC62828, 0xFFFFFF, 0.3},
        };
        for (Object[] icon : icons) {
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g.setColor(new Color((Integer) icon[2]));
            // fillRoundRect takes the corner diameter, hence the 2: 72 × 2 × 0.1 = 14.4 rounds to
            // 14, a radius of about 7 px.
            int arc = (int) Math.round(SIZE * 2 * (Double) icon[4]);
            g.fillRoundRect(0, 0, SIZE, SIZE, arc, arc);
            String[] lines = ((String) icon[1]).split("\\|");
            // The largest size at which the widest line fills at most 92 % of the side
            float size = SIZE * 0.6f / lines.length;
            FontMetrics fm;
            do {
                // Shrinks before measuring, so the first size tried is 0.5 below the start: 42.7
                // for one line, 21.1 for two.
                g.setFont(font.deriveFont(size -= 0.5f));
                fm = g.getFontMetrics();
            } while (widest(fm, lines) > SIZE * 0.92);
            g.setColor(new Color((Integer) icon[3]));
            // The lines, measured by the height of a capital, are centred on the shape
            float cap = (float) g.getFont().createGlyphVector(g.getFontRenderContext(), "H").getVisualBounds().getHeight();
            // Block height is one cap plus a step per extra line, and the first baseline sits a
            // cap below the block's top. For two lines that is (72 − 2.45·cap)/2 + cap.
            float step = cap * 1.45f, baseline = (SIZE - cap - step * (lines.length - 1)) / 2 + cap;
            for (String line : lines) {
                g.drawString(line, (SIZE - fm.stringWidth(line)) / 2f, baseline);
                baseline += step;
            }
            g.dispose();
            // An existing PNG of the same name is overwritten.
            ImageIO.write(image, "png", new File(dir, icon[0] + ".png"));
        }
    }

    /**
     * Pixel width of the longest line in the given metrics; 0 if lines is empty.
     */
    static int widest(FontMetrics fm, String[] lines) {
        int widest = 0;
        for (String line : lines) widest = Math.max(widest, fm.stringWidth(line));
        return widest;
    }
}
