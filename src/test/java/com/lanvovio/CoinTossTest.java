/*
 * Exercises the coin-toss game on the simulated phone, checking what the screen shows and what the
 * game state holds as frames are drawn and the screen is tapped. Each test builds its own Device
 * and reads the game's fields directly, while the static helpers from Play reconstruct on-screen
 * text from the glyph layouts and find the animation frame for the current stateTime. While idle,
 * the coin floats on a face. One tap spins it and plays a sound, a second tap stops it on a named
 * face, and closing the app disposes its textures.
 */
package com.lanvovio;

import static com.lanvovio.Play.frame;
import static com.lanvovio.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CoinTossTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own launcher and GL
     * thread.
     */
    private final Device device = new Device();
    private final CoinToss game = device.game;

    // kick and wendy both load from asset file descriptors: plays are told apart by their order
    private int plays() {
        // Robolectric's shadow of the libGDX audio's SoundPool records each play, so the list's
        // size counts the sounds played so far.
        Object soundPool = ReflectionHelpers.getField(device.launcher.get().getAudio(), "soundPool");
        return ReflectionHelpers.<List<?>>getField(Shadow.extract(soundPool), "playedSounds").size();
    }

    private void flipAndStop() throws Exception {
        device.tap();
        device.frames(5);
        device.tap();
        // Draws up to 100 more frames until state returns to 0, so a coin that never settles ends
        // the loop instead of hanging.
        for (int i = 0; i < 100 && game.state != 0; i++) device.frames(1);
    }

    @Test
    public void opensFaceOnAndBobbing() throws Exception {
        device.frames(1);
        assertEquals("Tap to flip coin", text("glyphLayout"));
        assertEquals("", text("resultGlyph"));
        assertEquals(3, frame(game));
        int lowest = 0, highest = 0;
        // 210 frames cover the float's full swing in both directions, which must reach exactly 51
        // pixels either side of stdCoinY.
        for (int i = 0; i < 210; i++, device.frames(1)) {
            lowest = Math.min(lowest, game.coinY - game.stdCoinY);
            highest = Math.max(highest, game.coinY - game.stdCoinY);
        }
        assertEquals(-51, lowest);
        assertEquals(51, highest);
    }

    @Test
    public void tapFlipsTheCoin() throws Exception {
        device.tap();
        device.frames(2);
        assertEquals(1, plays());
        assertEquals("Tap to stop", text("glyphLayout"));
        assertFalse(game.floating);
        int coinY = game.coinY;
        float spin = game.stateTime;
        // Over three frames the spin must advance stateTime by more than 0.04 s while coinY stays
        // put.
        device.frames(3);
        assertTrue(game.stateTime > spin + 0.04f);
        assertEquals(coinY, game.coinY);
    }

    @Test
    public void tapStopsOnAFaceAndFlipsAgain() throws Exception {
        flipAndStop();
        device.frames(1);
        assertEquals(frame(game) == 3 ? "HEADS" : "TAILS", text("resultGlyph"));
        assertEquals(2, plays());
        assertTrue(game.floating);
        assertEquals("Tap to flip coin", text("glyphLayout"));
        device.tap();
        device.frames(2);
        assertEquals("", text("resultGlyph"));
    }

    @Test
    public void stopNamesFrameThreeHeadsAndFrameNineTailsOnly() throws Exception {
        Set<String> results = new HashSet<>();
        device.frames(1);
        for (int from = 0; from < 12; from++) {
            // Puts stateTime mid-way through frame `from`; for example, from = 2 gives 2.5 frame
            // lengths, the middle of frame 2.
            game.stateTime = (from + 0.5f) * game.frameRate;
            flipAndStop();
            int frame = frame(game);
            // Any frame other than 3 or 9 expects "frame N", which the result text should never
            // read, so a stop there fails.
            assertEquals(frame == 3 ? "HEADS" : frame == 9 ? "TAILS" : "frame " + frame, text("resultGlyph"));
            results.add(text("resultGlyph"));
        }
        assertEquals(Set.of("HEADS", "TAILS"), results);
    }

    @Test
    public void closingDisposesTheGame() throws Exception {
        device.close();
        // Once libGDX disposes a texture its handle becomes 0, so both the sheet and the font's
        // page must have been released.
        assertEquals(0, game.flipSheet.getTextureObjectHandle());
        assertEquals(0, ReflectionHelpers.<BitmapFont>getField(game, "font").getRegion().getTexture().getTextureObjectHandle());
    }
}
