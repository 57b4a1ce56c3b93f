/*
 * Shows the title screen: a still scene of three birds, two brick columns between them and a row
 * of ground tiles, with buttons for start, sound, rating, achievements and leaderboard and the
 * best score. The constructor builds the scene and loads the saved settings. update maps each
 * touch into the 320x480 camera space and tests it against the button rectangles. present draws
 * the background in one batch, then the scene, buttons and score text in a second, blended batch.
 * Start swaps in a GameScreen, sound flips the shared Settings flag, and pause writes Settings to
 * storage.
 */
package com.raltetix.birdscandypass;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.raltetix.birdscandypass.objects.Bird;
import com.raltetix.birdscandypass.objects.Brick;
import com.raltetix.birdscandypass.objects.Candy;
import com.raltetix.birdscandypass.objects.Platform;
import com.raltetix.framework.Math.OverlapTester;
import com.raltetix.framework.Math.Rectangle;
import com.raltetix.framework.Math.Vector2;
import com.raltetix.framework.gl.Camera2D;
import com.raltetix.framework.gl.SpriteBatcher;
import com.raltetix.framework.implementation.GLScreen;
import com.raltetix.framework.just.Game;
import com.raltetix.framework.just.Input;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
	private Camera2D guiCam;
	private SpriteBatcher batcher;
	/**
	 * Hit areas in camera units, each given as lower-left corner, width and height; presentGui
	 * draws each button centered in the same rectangle, so the picture and the hit area match.
	 */
	private Rectangle rateBounds, soundBounds, startBounds, achievementsBounds, leaderboardBounds;
	/**
	 * True from a down or drag over start until the next touch up; it picks the pressed start
	 * sprite.
	 */
	boolean overStartBtn = false;
	/**
	 * One vector reused for every touch event, set to screen coordinates and then converted in
	 * place.
	 */
	private Vector2 touchPoint;
	public List<Platform> platforms = new ArrayList<Platform>();
	public List<Bird> birds = new ArrayList<Bird>();
	public List<Brick> bricks = new ArrayList<Brick>();
	public Candy candy;
	String scoreString;
	
	public MainMenuScreen(Game game) {
		super(game);
		// All bounds and draw positions below are in this 320x480 space, whose center is (160,
		// 240).
		guiCam = new Camera2D(glGraphics, 320, 480);
		batcher = new SpriteBatcher(glGraphics, 100);
		rateBounds = new Rectangle(187, 160, 80, 25);
		soundBounds = new Rectangle(211, 190, 32, 30);
		startBounds = new Rectangle(38, 160, 115, 60);
		achievementsBounds = new Rectangle(62, 68, 70, 40);
		leaderboardBounds = new Rectangle(192, 68, 70, 40);
		touchPoint = new Vector2();
		
		
		initializePlatforms();
		initializeBirds();
		initializeBricks();
		// Built after the birds because it is placed on bird 0; birds.get(0) would throw on an
		// empty list.
		candy = new Candy(birds.get(0).position.x, birds.get(0).position.y);
		
		// Loaded before scoreString is built so the text shows the saved best; the string is fixed
		// for the life of this screen.
		Settings.load(glGame);
		scoreString = "best: " + Settings.highscore;
	}
	
	private void initializePlatforms() {
		// Makes 32 tiles at y 32, from x = -5*64 = -320 to 26*64 = 1664, 64 apart.
		for (int i = -5; i <= 26; i++) {
			Platform p = new Platform(i * 64, 32);
			platforms.add(p);
		}
		
	}
	
	private void initializeBirds() {
		// Birds land at x 80, 240 and 400, so the third one's center lies past the 320-wide view.
		float x = 80f;
		for (int i = 0; i < 3; i++) {
			Bird bird = new Bird(x, 80f);
			birds.add(bird);
			x+= 160;
		}
	}

	private void initializeBricks() {
		for (int i = 0; i < 3; i++) {
			// Column midway between birds 0 and 1: dist = 240 - 80 = 160, x = 80 + 80 = 160, with
			// bricks at y 0, 32 and 64 and only the highest marked top.
			float dist = birds.get(0 + 1).position.x - birds.get(0).position.x;
			float x = (dist / 2) + birds.get(0).position.x;
			Brick brick = new Brick(x, i * 32);
			if (i == 2) {
				brick.top = true;
			}
			bricks.add(brick);
		}
	
			for (int i = 0; i < 4; i++) {
				// Second column midway between birds 1 and 2, at x = (240 + 400) / 2 = 320, four
				// bricks high.
				float dist = birds.get(0 + 2).position.x - birds.get(0 + 1).position.x;
				float x = (dist / 2) + birds.get(0 + 1).position.x;
				Brick brick = new Brick(x, i * 32);
				if (i == 3) {
					brick.top = true;
				}
				bricks.add(brick);
			}
			
		
	}
	
	
	
	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			// Converted to camera units so the point can be compared directly with the button
			// rectangles.
			guiCam.touchToWorld(touchPoint);
			
			if (event.type == Input.TouchEvent.TOUCH_DOWN || event.type == Input.TouchEvent.TOUCH_DRAGGED) {
				if (OverlapTester.pointInRectangle(startBounds, touchPoint)) {
					overStartBtn = true;
				}
			}
			
			
			// Buttons act only on release; the pressed look is cleared first, so it ends even if
			// the finger slid off start.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				overStartBtn = false;
				
				if (OverlapTester.pointInRectangle(startBounds, touchPoint)) {
					game.setScreen(new GameScreen(game));
					// Stops here because this screen has been replaced; any later events in this
					// batch are not handled.
					return;
				}
				
				if (OverlapTester.pointInRectangle(soundBounds, touchPoint)) {
					Settings.soundEnabled = !Settings.soundEnabled;
				}
				
				
				if (OverlapTester.pointInRectangle(rateBounds, touchPoint)) {
					// A market URI opens the store listing for this package; if no app handles it,
					// the exception below is swallowed.
					String url = "market://details?id=com.raltetix.birdscandypass";
		            Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.setData(Uri.parse(url));
		            try {
		                glGame.getContext().startActivity(intent);
		            } catch (ActivityNotFoundException e) {
		                // No store app is installed: the tap does nothing.
		            }
				}
				
				if (OverlapTester.pointInRectangle(achievementsBounds, touchPoint)) {
					 // When signed in the achievements view opens; otherwise the tap starts
					 // sign-in instead.
					 if (glGame.isSignedIn() == true) {
			                glGame.onShowAchievementsRequested();
			            } else {
			               glGame.beginUserInitiatedSignIn();
			            }
				}
				
				if (OverlapTester.pointInRectangle(leaderboardBounds, touchPoint)) {
					
					 // Same sign-in rule as the achievements button, for the leaderboard.
					 if (glGame.isSignedIn() == true) {
			                glGame.onShowLeaderboardRequested();
			            } else {
			               glGame.beginUserInitiatedSignIn();
			            }
				}
				
				
			}
				
	
			
		}
		
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Only the color buffer is cleared; the full-screen background drawn next covers every
		// pixel.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		presentBackground();
		
		// Blending is turned on only after the background, so the background draws opaque and the
		// sprites' alpha blends over it.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		presentGui();
		// Closes the batch that presentGui opens, so presentGui has to run between the blend setup
		// and this call.
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}
	
	public void presentGui() {
		
		// Every sprite in this batch, text included, comes from the Assets.items texture bound
		// here.
		batcher.beginBatch(Assets.items);
		batcher.drawSprite(160, 380, 264, 94, Assets.birdIntroText);
		
		
		renderBirds();
		renderBricks();
		renderPlatforms();
		
		
		// Center = lower-left + half size; for start that is (38 + 57.5, 160 + 30) = (95.5, 190).
		if (overStartBtn) {
			batcher.drawSprite(startBounds.lowerLeft.x + startBounds.width / 2, startBounds.lowerLeft.y + startBounds.height / 2, startBounds.width, startBounds.height, Assets.overStartBtn);
		} else {
			batcher.drawSprite(startBounds.lowerLeft.x + startBounds.width / 2, startBounds.lowerLeft.y + startBounds.height / 2, startBounds.width, startBounds.height, Assets.startBtn);
		}
			batcher.drawSprite(rateBounds.lowerLeft.x + rateBounds.width / 2, rateBounds.lowerLeft.y + rateBounds.height / 2, rateBounds.width, rateBounds.height, Assets.rateBtn);

		if (Settings.soundEnabled) {
			batcher.drawSprite(soundBounds.lowerLeft.x + soundBounds.width / 2, soundBounds.lowerLeft.y + soundBounds.height / 2, soundBounds.width, soundBounds.height, Assets.soundBtnOn);
		} else {
			batcher.drawSprite(soundBounds.lowerLeft.x + soundBounds.width / 2, soundBounds.lowerLeft.y + soundBounds.height / 2, soundBounds.width, soundBounds.height, Assets.soundBtnOff);
		}
		
		batcher.drawSprite(achievementsBounds.lowerLeft.x + achievementsBounds.width / 2, achievementsBounds.lowerLeft.y + achievementsBounds.height / 2, achievementsBounds.width, achievementsBounds.height, Assets.achievementsBtn);
		batcher.drawSprite(leaderboardBounds.lowerLeft.x + leaderboardBounds.width / 2, leaderboardBounds.lowerLeft.y + leaderboardBounds.height / 2, leaderboardBounds.width, leaderboardBounds.height, Assets.leaderboardBtn);
		
		
		
		// Width estimate is glyphWidth * length * 1.5 less one glyph; for "best: 12" (8 chars)
		// that is 11 glyph widths, and x = 160 - width/2 centers it.
		float scoreWidth = Assets.font.glyphWidth * scoreString.length() * 1.5f - Assets.font.glyphWidth;

		Assets.font.drawText(batcher, scoreString, 160 - scoreWidth / 2, 300, 1.5f);
	}
	
	public void renderPlatforms() {
		int len = platforms.size();
		
		for (int i = 0; i < len; i++) {
			Platform p = platforms.get(i);
			batcher.drawSprite(p.position.x, p.position.y, Platform.PLATFORM_WIDTH, Platform.PLATFORM_HEIGHT, Assets.platform);
		}
		
	}
	
	public void renderBirds() {
		int len = birds.size();
		
		for (int i = 0; i < len; i++) {
			Bird b = birds.get(i);
			
			// Bird 0 is drawn with its normal width and every later bird with the width negated.
			if (i <= 0) {
				batcher.drawSprite(b.position.x, b.position.y, Bird.BIRD_WIDTH, Bird.BIRD_HEIGHT, Assets.bird);
			} else {
				batcher.drawSprite(b.position.x, b.position.y, -Bird.BIRD_WIDTH, Bird.BIRD_HEIGHT, Assets.bird);
			}
		}
	}
	
	public void renderBricks() {
		int len = bricks.size();
		
		for (int i = 0; i < len; i++) {
			Brick b = bricks.get(i);
			batcher.drawSprite(b.position.x, b.position.y, Brick.BRICK_WIDTH, Brick.BRICK_HEIGHT, Assets.brick);
		}
			
	}
	
	
	public void presentBackground() {
		batcher.beginBatch(Assets.background);
		// One 320x480 quad centered at (160, 240) fills the view; it has its own batch because it
		// uses a different texture from the GUI.
		batcher.drawSprite(160f, 240f, 320f, 480f, Assets.backgroundRegion);
		batcher.endBatch();
	}
	
	@Override
	public void pause() {
	
		// Saving on pause keeps a changed sound setting.
		Settings.save(glGame);
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {

	}

}
