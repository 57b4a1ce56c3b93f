package com.raltetix.framework.gl;

/** ASCII 32 to 127 cut from a texture, glyphsPerRow glyphs a row from (offsetX, offsetY). */
public class Font {
    public final int glyphWidth;
    public final int glyphHeight;
    final TextureRegion[] glyphs = new TextureRegion[96];

    public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth, int glyphHeight) {
        this.glyphWidth = glyphWidth;
        this.glyphHeight = glyphHeight;
        for (int i = 0; i < glyphs.length; i++) {
            glyphs[i] = new TextureRegion(texture, offsetX + (i % glyphsPerRow) * glyphWidth,
                    offsetY + (i / glyphsPerRow) * glyphHeight, glyphWidth, glyphHeight);
        }
    }

    public void drawText(SpriteBatcher batcher, String text, float x, float y) {
        drawText(batcher, text, x, y, 1);
    }

    /** x and y are the centre of the first glyph; characters outside ASCII 32 to 127 are skipped. */
    public void drawText(SpriteBatcher batcher, String text, float x, float y, float scale) {
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i) - ' ';
            if (c < 0 || c >= glyphs.length)
                continue;
            batcher.drawSprite(x, y, glyphWidth * scale, glyphHeight * scale, glyphs[c]);
            x += glyphWidth * scale;
        }
    }
}
