/*
 * Shows a coin-flip animation with a tap-driven three-state loop: wait for a tap, spin, then stop
 * on a face-on frame and show HEADS or TAILS. create loads the sprite sheet, font and sounds and
 * must run before render, which draws every frame. While idle, the coin bobs up and down, and a
 * translucent ellipse shadow shrinks as the coin rises. dispose frees all GPU and audio resources
 * created in create.
 */
package com.lanvovio;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Ellipse;

public class CoinToss extends ApplicationAdapter {
	SpriteBatch batch;
	/**
	 * The sprite sheet is laid out as 6 rows of 2 frames, giving 12 animation frames.
	 */
	private final int FRAME_COLS = 2, FRAME_ROWS = 6;

	int coinSize;
	int coinY;
	int stdCoinY;

	Animation<TextureRegion> flipAnimation;
	Texture flipSheet;
	float stateTime;
	int currentFrame;

	private BitmapFont font;
	private FreeTypeFontGenerator fontGenerator;
	private FreeTypeFontGenerator.FreeTypeFontParameter fontParameter;
	private static GlyphLayout glyphLayout;
	private static GlyphLayout resultGlyph;

	Ellipse shadow;
	int shadowSize;
	ShapeRenderer shapeRenderer;

	Sound kick;
	Sound wendy;

	/**
	 * 0 is idle, 1 is spinning, and 2 is stopping on the next face-on frame.
	 */
	int state = 0;

	boolean floatingUp = true;
	boolean floating = true;
	int floatingMargin = 50;
	int floatingSpeed = 1;
	
	/**
	 * Seconds per frame, so one full 12-frame loop takes 0.156 s.
	 */
	float frameRate = 0.013f; 


	@Override
	public void create () {
		coinSize = Gdx.graphics.getWidth();
		// The coin is as wide as the screen and is centred vertically, and stdCoinY keeps that
		// rest height as the centre of the bobbing.
		coinY = (Gdx.graphics.getHeight() / 2) - (coinSize / 2);
		stdCoinY = coinY;

		flipSheet = new Texture(Gdx.files.internal("coinanimation.png"));
		TextureRegion[][] tmp = TextureRegion.split(flipSheet,
				flipSheet.getWidth() / FRAME_COLS,
				flipSheet.getHeight() / FRAME_ROWS);
		TextureRegion[] flipFrames = new TextureRegion[FRAME_COLS * FRAME_ROWS];
		int index = 0;
		// Flattening row by row orders the frames left to right, then top to bottom.
		for (int i = 0; i < FRAME_ROWS; i++) {
			for (int j = 0; j < FRAME_COLS; j++) {
				flipFrames[index++] = tmp[i][j];
			}
		}

		batch = new SpriteBatch();

		flipAnimation = new Animation<>(frameRate, flipFrames);
		stateTime = 0f;
		// Starts on the frame at time frameRate*3, the same frame that later counts as HEADS.
		stateTime+=frameRate * 3;

		shapeRenderer = new ShapeRenderer();
		shadow = new Ellipse();

		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Comfortaa-Regular.ttf"));
		fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		fontParameter.size = 70;
		fontParameter.borderColor = Color.WHITE;
		fontParameter.color = Color.WHITE;
		font = fontGenerator.generateFont(fontParameter);
		glyphLayout = new GlyphLayout();
		resultGlyph = new GlyphLayout();


		kick = Gdx.audio.newSound(Gdx.files.internal("kick.wav"));
		wendy = Gdx.audio.newSound(Gdx.files.internal("wendy.wav"));
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(0, 0.9098039f, 0.8f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// This frame is fetched before the state logic, so state 2 judges the frame actually drawn
		// this tick.
		TextureRegion currentFrame = flipAnimation.getKeyFrame(stateTime, true);

		batch.begin();

		if(state == 0){

			glyphLayout.setText(font, "Tap to flip coin");

			//State 0: The program waits for input to start the flipping animation.
			if(Gdx.input.justTouched()) {
				kick.play(0.6f);


				floating = false;

				state = 1;
			}

		} else if(state == 1){

			glyphLayout.setText(font, "Tap to stop");
			stateTime += Gdx.graphics.getDeltaTime();
			resultGlyph.setText(font, "");

			if(Gdx.input.justTouched()) {
				state = 2;
			}
		} else if(state == 2) {
			// Keep spinning until the coin lands on a face-on frame
			if(currentFrame == flipAnimation.getKeyFrame(frameRate * 3.0f, false) || currentFrame == flipAnimation.getKeyFrame(frameRate * 9.0f, false)) {

				floating = true;
				String resultText;
				if (currentFrame == flipAnimation.getKeyFrame(frameRate * 3.0f, false)) {
					resultText = "HEADS";
				} else {
					resultText = "TAILS";
				}

				wendy.play(0.6f);

				resultGlyph.setText(font, resultText);

				state = 0;
			}
			else {
				stateTime += Gdx.graphics.getDeltaTime();
			}
		}

		font.draw(batch, resultGlyph, (Gdx.graphics.getWidth() / 2) - resultGlyph.width/2, (Gdx.graphics.getHeight())-200);
		font.draw(batch, glyphLayout, (Gdx.graphics.getWidth() / 2) - glyphLayout.width/2, 200);

		if(floating) {
			if (floatingUp) {
				coinY += floatingSpeed;
			} else {
				coinY -= floatingSpeed;
			}
			// With a 1-pixel step, the direction flips once the offset reaches 51, so the coin
			// bobs within about ±51 pixels of stdCoinY.
			if (Math.abs(coinY - stdCoinY) > floatingMargin) {
				floatingUp = !floatingUp;
			}
		}

		batch.draw(currentFrame, (Gdx.graphics.getWidth() / 2) - (coinSize / 2), coinY, coinSize, coinSize);
		batch.end();

		// Blending must be enabled for the 0.1 alpha to make the shadow translucent.
		Gdx.gl.glEnable(GL20.GL_BLEND);

		// At rest the offset is 0, giving a 350-wide, 116-tall shadow; at +51 the integer offset
		// 51/4=12 gives 338.
		shadowSize = floatingMargin - ((coinY-stdCoinY) / 4) + 300;
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(0, 0, 0, 0.1f);
		shapeRenderer.ellipse((Gdx.graphics.getWidth() / 2) - (shadowSize / 2),300, shadowSize, shadowSize / 3);
		shapeRenderer.end();


		Gdx.gl.glDisable(GL20.GL_BLEND);

	}
	
	@Override
	public void dispose () {
		batch.dispose();
		flipSheet.dispose();
		shapeRenderer.dispose();
		font.dispose();
		fontGenerator.dispose();
		kick.dispose();
		wendy.dispose();
	}
}
