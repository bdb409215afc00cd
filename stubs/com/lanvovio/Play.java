// The start command: on the stand-in phone, taps to flip and to stop -Dflips times, printing the screen,
// then closes the game.
package com.lanvovio;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() throws Exception {
        Device device = new Device();
        for (int tap = 0; tap <= 2 * Integer.getInteger("flips", 3); tap++) {
            if (tap > 0) device.tap();
            device.frames(30);
            System.out.printf("prompt \"%s\", result \"%s\", frame %d, coin %+d px%n", text("glyphLayout"),
                    text("resultGlyph"), frame(device.game), device.game.coinY - device.game.stdCoinY);
        }
        device.close();
        System.out.println("closed, sprite sheet released: " + (device.game.flipSheet.getTextureObjectHandle() == 0));
    }

    static int frame(CoinToss game) {
        return Arrays.asList(game.flipAnimation.getKeyFrames()).indexOf(game.flipAnimation.getKeyFrame(game.stateTime, true));
    }

    static String text(String layout) {
        StringBuilder text = new StringBuilder();
        for (GlyphLayout.GlyphRun run : ReflectionHelpers.<GlyphLayout>getStaticField(CoinToss.class, layout).runs) {
            for (BitmapFont.Glyph glyph : run.glyphs) text.append((char) glyph.id);
        }
        return text.toString();
    }
}
