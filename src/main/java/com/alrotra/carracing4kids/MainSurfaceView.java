/*
 * Runs a lane-based racing game on a SurfaceView. A background AsyncTask scales the car, coin and
 * goal bitmaps first, and a dedicated game thread then steps and draws the game about every 16 ms.
 * In each frame, under the SurfaceHolder lock, run() moves pickups and obstacles, checks coin and
 * crash overlaps, steers the player from the last drag and advances the level timer, and then
 * drawFrame paints the scene. Touches arrive on the UI thread and do one of three things: pick a
 * car from a 3x3 menu grid (which starts a race under the same lock), toggle boost with two
 * on-screen buttons, or pass drag distance and direction to the game thread through shared fields.
 * Lane count, level and the selectedCar total live in MainActivity.savedData and set the bounds of
 * most loops, and nextLevel keeps selectedTrack between 2 and 4 so at most three of the three-slot
 * pickup and obstacle arrays are used.
 */
package com.alrotra.carracing4kids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.storage.ColorResIds;
import app.storage.DimenResIds;
import res.DrawableResIds;
import res.RawResIds;
import app.storage.StringResIds;

import java.util.Random;

public class MainSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Static, so it is shared by every instance of this view; drawRoad keeps it within [0, three
     * dash segments).
     */
    static float laneOffset = 0;    // 차선 표시 스크롤 오프셋
    /**
     * Written on the UI thread by ACTION_MOVE and read every frame by updatePlayer, which moves
     * the car by this many pixels only when it is at least 2.
     */
    static float dragDelta = 0;        // 마지막 MOVE 이후 손가락의 수평 이동 거리

    /**
     * Nine cars scaled to a fifteenth of the view width, used only as the progress-bar icon of the
     * chosen car.
     */
    public Bitmap[] smallBitmaps;
    /**
     * Every resource in ResourceIdTable scaled to an eighth of the view width. The first nine fill
     * the menu grid, and any entry can be drawn as an obstacle.
     */
    public Bitmap[] spriteBitmaps;
    /**
     * Set to ResourceIdTable.resourceIds in onPreExecute, so its length matches spriteBitmaps.
     */
    public int[] bitmapIds;
    /**
     * Coin drawn on the road at an eighth of the view width. Its width also sets the pickup catch
     * square in collectPickups.
     */
    public Bitmap pickupBitmap;
    /**
     * Smaller coin drawn beside the total in the top band.
     */
    public Bitmap iconBitmap;
    /**
     * Goal marker drawn at the top of the progress bar.
     */
    public Bitmap markerBitmap;

    /**
     * Updated from getWidth/getHeight and from surfaceChanged. Bitmap sizes are fixed from these
     * values when LoadTask runs.
     */
    int viewWidth, viewHeight;
    boolean firstSurface = true;            // 첫 surfaceCreated 에서만 로딩과 게임 스레드를 시작한다.
    /**
     * Set only at the end of onPostExecute. Until then the game thread draws nothing and menu
     * touches are ignored, so paints and bitmaps are never used before they exist.
     */
    boolean assetsLoaded = false;

    /**
     * Text is drawn twice at each spot: first with the stroked outline paint, then with this
     * filled paint on top.
     */
    Paint textPaint;
    Paint outlineTextPaint;
    Paint accentPaint;
    Paint highlightPaint;
    /**
     * Its color is switched between road and light inside drawRoad. The menu lines in drawFrame
     * use whatever color is left, which is light.
     */
    Paint roadPaint;
    /**
     * Its color and alpha are changed for every particle, so each draw sets them again before use.
     */
    Paint particlePaint;
    Paint barPaint;
    Paint buttonPaint;
    Paint buttonBorderPaint;
    /**
     * Fills the whole canvas with a vertical gradient from a palette color to white. nextLevel
     * replaces the shader when the level changes.
     */
    Paint skyPaint;
    MediaPlayer calmMusic, fastMusic;
    SoundPool soundPool;
    int scoreSoundId, crashSoundId, levelSoundId;
    /**
     * Checked by run() before it locks a canvas.
     */
    boolean paused;
    /**
     * True while a race is running. False shows the car menu, or the level-clear message while
     * messageFrames is positive.
     */
    boolean playing = false;
    /**
     * Last touch position. ACTION_MOVE compares the new x with this one to get dragDelta and
     * direction.
     */
    float touchX, touchY;
    /**
     * LEFT or RIGHT from the last move, or CENTER after the finger lifts. updatePlayer only moves
     * on LEFT and RIGHT.
     */
    Direction direction;
    Direction lastDirection;
    /**
     * Id of the first pointer at ACTION_DOWN during a race. Moves from any other id zero
     * dragDelta.
     */
    int pointerId;
    private Thread gameThread;
    /**
     * nextLevel sets it to 100 and drawScoreBoard lowers it by one per drawn frame, so the message
     * and star bursts last 100 frames.
     */
    int messageFrames = 0;    // 레벨 끝나 메시지를 표시할 프레임 수
    /**
     * One hit drops its lives from 1 to 0, which ends the run in run().
     */
    CarPosition player = new CarPosition();
    /**
     * Three slots, enough for the selectedTrack - 1 pickups of a four-lane road.
     */
    RaceSettings[] pickups = new RaceSettings[3];
    CarSpecs[] obstacles = new CarSpecs[3];
    /**
     * Centres of the particle bursts drawn around the level-clear message.
     */
    Point[] stars = new Point[10];
    /**
     * Cleared and refilled for each label, so drawing text builds no new builder per frame.
     */
    StringBuilder textBuilder = new StringBuilder(100);
    Context context;
    Random random;

    /**
     * Picked by currentLevel modulo its 20 entries for the top color of the sky gradient.
     */
    final String[] colorPalette = {"#3E49BB", "#FF9A00", "#32C12C", "#7F4FC9",
            "#EC4C32", "#009888", "#FFEF00", "#526EFF", "#9E9E9E", "#87C735",
            "#682CBF", "#7C5547", "#00A5F9", "#CDE000", "#5F7D8E", "#FFCD00",
            "#FF5500", "#00BCD9", "#D40C00", "#50342C"};

    private final int targetFps = 60;
    /**
     * Integer division gives 16 ms per frame, not 16.67.
     */
    private final long frameMillis = 1000 / targetFps;

    /**
     * Ticks per level. updatePlayer adds 1 per frame, or 2 when boosted, so a level lasts 1500
     * frames normally and 750 with boost held all the way.
     */
    long levelDuration = 1500;
    long elapsedTicks = 0;

    /**
     * Doubles scroll speed, obstacle speed and level progress. It is cleared on a crash and on
     * each new level.
     */
    boolean boosted = false;
    /**
     * Carried between spawns so that on roads with more than two lanes obstacles rotate through
     * the lanes in turn.
     */
    int laneIndex = 0;
    /**
     * Index of the chosen car, 0 to 8 from the menu grid, into both spriteBitmaps and
     * smallBitmaps.
     */
    int playerBitmapIndex = 0;
    private SurfaceHolder holder;

    public MainSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setFocusable(true);
        random = new Random();
        // Starts the calm music as soon as the view is built, before any surface exists.
        initMedia();

        holder = getHolder();
        // surfaceCreated starts the loader and the game thread.
        holder.addCallback(this);
    }

    /**
     * Takes each rectangle as left, top, width and height. Edges that only touch count as
     * overlapping because the tests use >= and <=.
     */
    public static boolean rectsOverlap(float rectAx, float rectAy,
                                       float rectAw, float rectAh,
                                       float rectBx, float rectBy,
                                       float rectBw, float rectBh) {
        return rectAx + rectAw >= rectBx
                && rectAx <= rectBx + rectBw
                && rectAy + rectAh >= rectBy
                && rectAy <= rectBy + rectBh;
    }

    /**
     * Place an obstacle in one of the lanes, above the player.
     */
    public void spawnObstacle(int obstacleIndex) {
        // Lane maths: with viewWidth 1000 and three lanes, the margin is 250 and each lane is 500
        // / 3 ≈ 166.7 wide, so lane 1 has its centre at 250 + 166.7 * 1.5 = 500.
        float roadPadding = getRoadMargin();

        // A two-lane road picks a lane at random. Wider roads cycle through lanes 0, 1, 2, ...
        // using the laneIndex field.
        if (MainActivity.savedData.selectedTrack == 2)
            laneIndex = random.nextInt(MainActivity.savedData.selectedTrack);
        else
            laneIndex = (laneIndex + 1) % MainActivity.savedData.selectedTrack;
        {
            float laneWidth = (viewWidth - roadPadding * 2) / MainActivity.savedData.selectedTrack;
            float laneStartX = roadPadding + laneWidth * laneIndex;
            float laneEndX = roadPadding + laneWidth * (laneIndex + 1);
            obstacles[obstacleIndex].offsetX = (laneStartX + laneEndX) / 2;
        }

        // Places the obstacle between 2 and 1 view heights above the player. With viewHeight 1000
        // and the player at 800, offsetY falls between -1200 and -201, which is off screen above.
        obstacles[obstacleIndex].offsetY = (int) (player.positionY - viewHeight * 2 + random.nextInt(viewHeight));
        // Example with viewHeight 1000: scroll speed is 6 normally and 12 boosted, so velocity is
        // 6 either way and the stored speed is 1 to 5.
        float velocity = boosted
                ? getScrollSpeed() / 2
                : getScrollSpeed();

        // Speed is the scroll speed less 1 to 5, so obstacles fall a little slower than the road.
        // When boosted, the scroll speed is halved here because moveObstacles doubles speed again.
        obstacles[obstacleIndex].speed = (int) velocity - 1 - random.nextInt(5);
        obstacles[obstacleIndex].spriteIndex = random.nextInt(ResourceIdTable.resourceIds.length);
        obstacles[obstacleIndex].coins = 1;
        // hit stops a second life loss, hides the obstacle, and makes moveObstacles respawn it.
        obstacles[obstacleIndex].hit = false;
    }

    void collideObstacles() {
        // One obstacle fewer than lanes, so there is always a lane the obstacles do not fill at
        // once.
        int obstacleCount = MainActivity.savedData.selectedTrack - 1;

        for (int idx = 0; idx < obstacleCount; idx++) {
            int spriteIdx = obstacles[idx].spriteIndex;
            Bitmap obstacleBmp = spriteBitmaps[spriteIdx];

            // The hit box is the central 80% of the bitmap around the obstacle centre, which
            // forgives contact at the transparent edges. A 100-pixel sprite gives a box from
            // centre - 40 that is 80 wide.
            float obIntersectX = obstacles[idx].offsetX - obstacleBmp.getWidth() * 0.4f;
            float obIntersectY = obstacles[idx].offsetY - obstacleBmp.getHeight() * 0.4f;
            float obIntersectW = obstacleBmp.getWidth() * 0.8f;
            float obIntersectH = obstacleBmp.getHeight() * 0.8f;

            int playerIdx = playerBitmapIndex;
            Bitmap playerBmp = spriteBitmaps[playerIdx];

            // The player uses the same 80% box around its centre.
            float plIntersectX = player.positionX - playerBmp.getWidth() * 0.4f;
            float plIntersectY = player.positionY - playerBmp.getHeight() * 0.4f;
            float plIntersectW = spriteBitmaps[playerIdx].getWidth() * 0.8f;
            float plIntersectH = spriteBitmaps[playerIdx].getHeight() * 0.8f;

            if (rectsOverlap(obIntersectX, obIntersectY, obIntersectW, obIntersectH,
                    plIntersectX, plIntersectY, plIntersectW, plIntersectH)) {
                // Each obstacle can cost the player only one life until it is respawned.
                if (!obstacles[idx].hit) {
                    player.lives--;
                    obstacles[idx].hit = true;
                }
            }
        }
    }

    void collectPickups() {
        // The catch area is a square reaching one full coin width on each side of the coin centre.
        // The player's centre point must fall inside it.
        float diameter = pickupBitmap.getWidth();
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            if (pointInRect(pickups[i].x - diameter, pickups[i].y - diameter,
                    pickups[i].x + diameter, pickups[i].y + diameter,
                    player.positionX, player.positionY)) {
                // Setting collected here stops double scoring while the burst animation plays.
                if (!pickups[i].collected) {
                    // Adds the current level to the saved total, so a coin is worth 3 on level 3.
                    // drawPickups shows the same "+level" label.
                    MainActivity.savedData.selectedCar += MainActivity.savedData.currentLevel;
                    // The burst countdown starts at 240, drawPickups lowers it by 4 per frame, and
                    // it fades out once it drops below 120.
                    pickups[i].burstFrames = 240;
                    // Moves the burst up by 4.5% of the view height so the particles and label
                    // start just above where the coin was.
                    pickups[i].y = pickups[i].y - (viewHeight * 0.045f);
                    pickups[i].collected = true;
                    // Plays the coin sound at full volume in both channels, with no loop and at
                    // normal rate.
                    soundPool.play(scoreSoundId, 1, 1, 0, 0, 1);
                }
            }
        }
    }

    public void nextLevel() {
        // nextLevel runs on the game thread from updatePlayer, so this music swap and the flags
        // below happen inside the holder lock.
        fastMusic.pause();
        calmMusic.start();
        soundPool.play(levelSoundId, 1, 1, 0, 0, 1);
        // Stops stepping the race. elapsedTicks is reset only when a car is picked again from the
        // menu.
        playing = false;
        // Shows the level-clear message for 100 frames. After that the menu is drawn again.
        messageFrames = 100;
        // Post-increment: the old level picks the new lane count, cycling 2, 3, 4. For example,
        // leaving level 1 gives (1 % 3) + 2 = 3 lanes and sets the level to 2.
        MainActivity.savedData.selectedTrack = ((MainActivity.savedData.currentLevel++) % 3) + 2;
        boosted = false;
        // Uses the level after the increment, so each level gets the next palette color.
        skyPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.parseColor(colorPalette[MainActivity.savedData.currentLevel % colorPalette.length]), 0xFFFFFFFF, Shader.TileMode.CLAMP));
        // Runs after the increment, so the ad call is made on reaching levels 6, 11, 16 and so on,
        // and only when the manager exists.
        if (MainActivity.savedData.currentLevel % 5 == 1 && IntroActivity.rewardedAdManager != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IntroActivity.rewardedAdManager.showRewardedAd();
                }
            });
        }

    }

    void drawBackground(Canvas canvas) {
        // Painted first in every frame so it clears the previous frame.
        canvas.drawPaint(skyPaint);
    }

    void drawObstacles(Canvas canvas) {
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            // Hit obstacles are hidden. moveObstacles respawns them in the same frame they are
            // marked.
            if (!obstacles[i].hit) {
                Bitmap b = spriteBitmaps[obstacles[i].spriteIndex];
                // Obstacle offsets are centre points, so the bitmap is shifted back by half its
                // size.
                canvas.drawBitmap(b, obstacles[i].offsetX - b.getWidth() / 2f, obstacles[i].offsetY - b.getHeight() / 2f, null);
            }
        }
    }

    void drawControls(Canvas canvas) {
        // The two buttons swap their light and dark colors so the active mode stands out. Boost
        // makes the "H" button dark and the "L" button light.
        if (boosted) {
            buttonPaint.setColor(getResources().getColor(ColorResIds.dark));
            textPaint.setColor(getResources().getColor(ColorResIds.light));
        }
        else {
            buttonPaint.setColor(getResources().getColor(ColorResIds.light));
            textPaint.setColor(getResources().getColor(ColorResIds.dark));
        }
        // This rectangle (85–95% width, 65–75% height) must match the boost hit test in
        // onTouchEvent.
        canvas.drawRect(viewWidth * 0.85f,
                viewHeight*.65f,
                viewWidth * 0.95f,
                viewHeight*.75f,
                buttonPaint);
        canvas.drawRect(viewWidth * 0.85f,
                viewHeight*.65f,
                viewWidth * 0.95f,
                viewHeight*.75f, buttonBorderPaint);
        outlineTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.6f);
        textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.6f);
        outlineTextPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting (descent + ascent) / 2 from the button's centre y
        // gives the baseline that centres the glyph vertically.
        float outlineOffset = (outlineTextPaint.descent() + outlineTextPaint.ascent()) / 2f;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        textBuilder.setLength(0);
        textBuilder.append("H");
        canvas.drawText(textBuilder.toString(), viewWidth * 0.9f, viewHeight*.7f - outlineOffset, outlineTextPaint);
        canvas.drawText(textBuilder.toString(), viewWidth * 0.9f, viewHeight*.7f - textOffset, textPaint);

        if (boosted) {
            buttonPaint.setColor(getResources().getColor(ColorResIds.light));
            textPaint.setColor(getResources().getColor(ColorResIds.dark));
        }
        else {
            buttonPaint.setColor(getResources().getColor(ColorResIds.dark));
            textPaint.setColor(getResources().getColor(ColorResIds.light));
        }
        // The lower button (80–90% height) matches the hit test in onTouchEvent that turns boost
        // off.
        canvas.drawRect(viewWidth * 0.85f,
                viewHeight*.8f,
                viewWidth * 0.95f,
                viewHeight*.9f,
                buttonPaint);
        canvas.drawRect(viewWidth * 0.85f,
                viewHeight*.8f,
                viewWidth * 0.95f,
                viewHeight*.9f, buttonBorderPaint);
        textBuilder.setLength(0);
        textBuilder.append("L");
        canvas.drawText(textBuilder.toString(), viewWidth * 0.9f, viewHeight*.85f - outlineOffset, outlineTextPaint);
        canvas.drawText(textBuilder.toString(), viewWidth * 0.9f, viewHeight*.85f - textOffset, textPaint);
    }

    /**
     * Draw the progress toward the end of the level.
     */
    void drawProgressBar(Canvas canvas) {
        // The bar runs from 20% to 90% of the view height in a thin column at 8–11% of the width,
        // filled and then outlined.
        canvas.drawRect(viewWidth * 0.08f, viewHeight*.2f, viewWidth * 0.11f, viewHeight*.9f, barPaint);
        canvas.drawRect(viewWidth * 0.08f, viewHeight*.2f, viewWidth * 0.11f, viewHeight*.9f, buttonBorderPaint);

        float top = viewHeight * 0.2f;
        float barHeight = viewHeight * 0.7f;
        // Goes from 1 at the start of a level down to 0 at the end. At 750 of 1500 ticks it is
        // 0.5, so the car icon sits halfway up the bar.
        float progress = (float) (levelDuration - elapsedTicks) / levelDuration;
        {
            float boxHeight = smallBitmaps[playerBitmapIndex].getHeight();
            float travelDistance = barHeight * progress;
            // Full progress puts the icon at the bottom of the bar and zero puts it at the top, so
            // the car climbs toward the goal marker.
            float offsetY = top + travelDistance - boxHeight / 2f;
            Bitmap carBitmap = smallBitmaps[playerBitmapIndex];
            float iconWidth = carBitmap.getWidth();
            float centerX = viewWidth * 0.095f;
            float drawX = centerX - iconWidth / 2f;
            canvas.drawBitmap(carBitmap, drawX, offsetY, null);
        }

        float iconHeight = markerBitmap.getHeight();
        float wrapperX = viewWidth * 0.095f - markerBitmap.getWidth() / 2f;
        // Sits the marker just above the top of the bar.
        float wrapperY = viewHeight * 0.2f - iconHeight;
        canvas.drawBitmap(markerBitmap, wrapperX, wrapperY, null);
    }

    // Draw the player's car
    void drawPlayer(Canvas canvas) {
        // player.positionX and positionY are the car's centre, so the bitmap is drawn from half
        // its size up and left.
        float halfWidth = spriteBitmaps[playerBitmapIndex].getWidth() / 2f;
        float left   = player.positionX - halfWidth;
        float halfHeight = spriteBitmaps[playerBitmapIndex].getHeight() / 2f;
        float top    = player.positionY - halfHeight;
        canvas.drawBitmap(spriteBitmaps[playerBitmapIndex], left, top, null);
    }

    void drawPickups(Canvas canvas) {
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            if (!pickups[i].collected) {
                // Only pickups not yet collected show the coin. Collected ones are drawn as a
                // burst in the next loop.
                float diameter = pickupBitmap.getWidth();
                canvas.drawBitmap(pickupBitmap, pickups[i].x - diameter / 2, pickups[i].y - pickupBitmap.getHeight() / 2f, null);
            }
        }


        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            if (!pickups[i].collected)
                continue;
            // A burst is shown only while its countdown is positive. Each drawn frame lowers it by
            // 4, so it lasts 60 frames.
            if (pickups[i].burstFrames <= 0)
                continue;
            for (int j = 0; j < 60; j++) {
                if (j % 2 == 0)
                    particlePaint.setColor(getResources().getColor(ColorResIds.score));
                else
                    particlePaint.setColor(getResources().getColor(ColorResIds.light));
                // Alpha follows the countdown once it is below 120, fading from 116 to 4 over the
                // last 30 frames.
                if (pickups[i].burstFrames < 120)
                    particlePaint.setAlpha(pickups[i].burstFrames);
                // The 60 particles are spaced 6 degrees apart on a full circle. Each one's radius
                // grows with elapsed frames (240 - burstFrames) times its own random speed
                // factor.
                float ox = (float) (pickups[i].x + viewHeight * 0.00005f * pickups[i].particleSpeeds[j] * (240 - pickups[i].burstFrames) * Math.cos(Math.toRadians(j * 6)));
                float oy = (float) (pickups[i].y + viewHeight * 0.00005f * pickups[i].particleSpeeds[j] * (240 - pickups[i].burstFrames) * Math.sin(Math.toRadians(j * 6)));
                canvas.drawRect(
                        ox,
                        oy,
                        ox + viewWidth * 0.015f,
                        oy + viewWidth * 0.015f, particlePaint);
            }
            textPaint.setColor(getResources().getColor(ColorResIds.score));
            outlineTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.3f);
            textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.3f);
            outlineTextPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textBuilder.setLength(0);
            // Matches the amount collectPickups added to the saved total.
            textBuilder.append("+").append(MainActivity.savedData.currentLevel);
            canvas.drawText(textBuilder.toString(), pickups[i].x, pickups[i].y, outlineTextPaint);
            canvas.drawText(textBuilder.toString(), pickups[i].x, pickups[i].y, textPaint);

            // Lowered here, inside drawing, so the burst length is counted in drawn frames.
            pickups[i].burstFrames -= 4;
        }
    }

    void drawRoad(Canvas canvas) {
        // The road fills the width between the two margins over the full height.
        roadPaint.setColor(getResources().getColor(ColorResIds.road));
        float margin = getRoadMargin();
        canvas.drawRect(margin, 0, viewWidth - margin, viewHeight, roadPaint);

        float width = viewHeight * 0.005f;
        float segmentHeight = viewHeight * 0.06f;
        // Moves the dashes at the same speed as the pickups, so the coins appear fixed to the
        // road.
        laneOffset += getScrollSpeed();
        // Wrapping at three dash lengths gives one dash and a two-dash gap per period. With
        // viewHeight 1000 a dash is 60 tall and the period 180.
        laneOffset %= segmentHeight * 3;
        roadPaint.setColor(getResources().getColor(ColorResIds.light));
        // Solid edge lines two half-widths wide run just outside each margin.
        canvas.drawRect(margin - width * 2, 0, margin, viewHeight, roadPaint);
        canvas.drawRect(viewWidth - margin, 0, viewWidth - margin + width * 2, viewHeight, roadPaint);
        // Draws dividers only between lanes, at lane boundaries 1 to selectedTrack - 1.
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            // viewHeight / (0.06 * viewHeight) / 3 is about 5.56, so six dashes are drawn per
            // divider whatever the screen size.
            for (int j = 0; j < viewHeight / segmentHeight / 3; j++) {
                float laneWidth = (viewWidth - margin * 2.0f) / MainActivity.savedData.selectedTrack;
                {
                    float segStartX = margin + laneWidth * (i + 1);
                    float segEndX = segStartX;
                    // Each dash spans from segmentHeight above segY down to segY, so as laneOffset
                    // grows the dashes slide down the screen.
                    float segY = laneOffset + 3 * j * segmentHeight;
                    canvas.drawRect(
                            segStartX - width,
                            segY - segmentHeight,
                            segEndX + width,
                            segY,
                            roadPaint);
                }
            }
        }
    }

    void drawScoreBoard(Canvas canvas) {
        {
            Paint paint = new Paint();
            paint.setARGB(128, 255, 128, 128);
            // A half-transparent band two text-heights tall behind the level and total.
            canvas.drawRect(0, 0, viewWidth, getResources().getDimensionPixelSize(DimenResIds.textSize) * 2f, paint);
        }
        textPaint.setColor(getResources().getColor(ColorResIds.light));
        outlineTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.0f);
        textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.0f);
        outlineTextPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float offset = (outlineTextPaint.descent() + outlineTextPaint.ascent()) / 2f;
        float otherOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        textBuilder.setLength(0);
        textBuilder.append(context.getString(StringResIds.level)).append(" ").append(MainActivity.savedData.currentLevel);
        canvas.drawText(textBuilder.toString(), viewWidth * 0.05f, (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1f) - offset, outlineTextPaint);
        canvas.drawText(textBuilder.toString(), viewWidth * 0.05f, (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1f) - otherOffset, textPaint);
        {
            Bitmap b = iconBitmap;
            // Puts the coin icon's right edge at 59% of the width, just left of the total at 60%,
            // and centres it on the text line.
            canvas.drawBitmap(b, viewWidth * 0.59f - b.getWidth(), (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1f) - b.getHeight() / 2f, null);
        }
        textPaint.setColor(getResources().getColor(ColorResIds.score));
        outlineTextPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textBuilder.setLength(0);
        // Shows the running total that collectPickups adds to.
        textBuilder.append(MainActivity.savedData.selectedCar);
        canvas.drawText(textBuilder.toString(), viewWidth * 0.6f, (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1f) - offset, outlineTextPaint);
        canvas.drawText(textBuilder.toString(), viewWidth * 0.6f, (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1f) - otherOffset, textPaint);
        // The two hint lines are shown only on the menu, not during the level-clear message.
        if ((!playing) && messageFrames <= 0) {
            textPaint.setColor(getResources().getColor(ColorResIds.light));
            outlineTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 0.8f);
            textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 0.8f);
            outlineTextPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textBuilder.setLength(0);
            textBuilder.append(context.getString(StringResIds.menuHint));
            canvas.drawText(textBuilder.toString(), viewWidth / 2f, viewHeight - (getResources().getDimensionPixelSize(DimenResIds.textSize) * 2.5f), outlineTextPaint);
            canvas.drawText(textBuilder.toString(), viewWidth / 2f, viewHeight - (getResources().getDimensionPixelSize(DimenResIds.textSize) * 2.5f), textPaint);
            outlineTextPaint.setColor(getResources().getColor(ColorResIds.outline));
            textPaint.setColor(getResources().getColor(ColorResIds.message));

            textBuilder.setLength(0);
            textBuilder.append(context.getString(StringResIds.menuSubHint));
            canvas.drawText(textBuilder.toString(), viewWidth / 2f, viewHeight - (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.5f), outlineTextPaint);
            canvas.drawText(textBuilder.toString(), viewWidth / 2f, viewHeight - (getResources().getDimensionPixelSize(DimenResIds.textSize) * 1.5f), textPaint);
        }
        // Shown for the 100 frames after nextLevel. Bursts centred on each star grow as
        // messageFrames counts down.
        if (messageFrames > 0) {
            textPaint.setColor(getResources().getColor(ColorResIds.message));
            outlineTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 2f);
            textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize) * 2f);
            outlineTextPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextAlign(Paint.Align.CENTER);

            textBuilder.setLength(0);
            textBuilder.append(context.getString(StringResIds.levelClear));
            canvas.drawText(textBuilder.toString(), viewWidth / 2f, viewHeight / 2f, outlineTextPaint);
            canvas.drawText(textBuilder.toString(), viewWidth / 2f, viewHeight / 2f, textPaint);

            for (int i = 0; i < stars.length; i++) {
                for (int j = 0; j < 60; j++) {
                    if (j % 2 == 0) {
                        particlePaint.setColor(getResources().getColor(ColorResIds.dark));
                    }
                    else
                        particlePaint.setColor(getResources().getColor(ColorResIds.message));
                    // Fades the particles over the last 50 frames, with alpha equal to the
                    // remaining frame count.
                    if (messageFrames < 50) {
                        particlePaint.setAlpha(messageFrames);
                    }
                    double radians = Math.toRadians(j * 6);
                    // The radius grows by 0.5% of the view height per frame, reaching 0.5 view
                    // heights after 100 frames.
                    float ox = (float) (stars[i].x + viewHeight * 0.005f * (100 - messageFrames) * Math.cos(radians));
                    float oy = (float) (stars[i].y + viewHeight * 0.005f * (100 - messageFrames) * Math.sin(radians));
                    canvas.drawRect(
                            ox,
                            oy,
                            ox + 30,
                            oy + 30, particlePaint);
                }
            }

            // Counting down here means the message lasts 100 drawn frames. When it reaches 0 the
            // menu reappears.
            messageFrames--;
        }
    }

    /**
     * Narrower margins for more lanes keep lanes a usable width. Any lane count other than 2 to 4
     * gives a margin of 0.
     */
    float getRoadMargin() {
        float margin = 0;
        switch (MainActivity.savedData.selectedTrack) {
            case 2:
                margin = viewWidth * 0.3f;
                break;
            case 3:
                margin = viewWidth * 0.25f;
                break;
            case 4:
                margin = viewWidth * 0.2f;
                break;
        }
        return margin;
    }

    /**
     * Pixels per frame. For viewHeight 1000 that is 6 normally and 12 boosted.
     */
    float getScrollSpeed() {
        float scrollSpeed = boosted
                ? viewHeight * 0.012f
                : viewHeight * 0.006f;
        return scrollSpeed;
    }

    public void initObstacles() {
        // spawnObstacle reads player.positionY, so createPlayer must run before this.
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            obstacles[i] = new CarSpecs();
            spawnObstacle(i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() without masking also carries the pointer index, so only first-pointer events
        // match the cases below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                // During a race a press can only toggle boost. Steering comes from ACTION_MOVE.
                if (playing) {
                    pointerId = event.getPointerId(0);
                    if (pointInRect(viewWidth * 0.85f,
                            viewHeight*.65f,
                            viewWidth * 0.95f,
                            viewHeight*.75f,
                            touchX, touchY)) {
                        boosted = true;
                        // Boost swaps to the louder fast track. The lower button swaps back.
                        calmMusic.pause();
                        fastMusic.start();
                    }
                    else if (pointInRect(viewWidth * 0.85f,
                            viewHeight*.8f,
                            viewWidth * 0.95f,
                            viewHeight*.9f,
                            touchX, touchY)) {
                        boosted = false;
                        fastMusic.pause();
                        calmMusic.start();
                    }
                }
                else if (messageFrames <= 0 && assetsLoaded) {
                    // Layout steps must match drawFrame's menu grid exactly: cars centred at
                    // quarters of the width, each drawn 1.5h below the row top, with rows 6h plus
                    // the first sprite's height apart.
                    float h = viewHeight * 0.008f;
                    float top = viewHeight * 0.1f + h * 3;
                    for (int i = 0; i < 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            int idx = i * 3 + j;
                            Bitmap b = spriteBitmaps[idx];
                            float quarter = viewWidth / 4f;
                            float bleft = quarter * (j + 1) - b.getWidth()/2f;
                            float bright = bleft + b.getWidth();
                            float btop = top + h * 1.5f;
                            float bbottom = btop + b.getHeight();
                            if (pointInRect(
                                    bleft,
                                    btop,
                                    bright,
                                    bbottom,
                                    touchX, touchY)) {
                                // Under the holder lock, so the game thread never steps a race
                                // that is still being built.
                                synchronized (holder) {
                                    playerBitmapIndex = idx;
                                    playing = true;
                                    elapsedTicks = 0;
                                    createPlayer();
                                    initPickups();
                                    initObstacles();
                                    initStars();
                                }
                            }
                        }
                        // The same row step as drawFrame (h * 3 + height + h * 3), written as
                        // height + h * 2 * 3.
                        top += spriteBitmaps[i * 3].getHeight() + h * 2 * 3;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Moves from a pointer other than the one recorded at ACTION_DOWN only zero
                // dragDelta.
                if (pointerId == event.getPointerId(0)) {
                    float lastX = touchX;
                    touchX = event.getX();
                    touchY = event.getY();
                    if (playing) {
                        // Distance since the previous event, not since the press. A fast swipe
                        // gives a large step in one frame.
                        dragDelta = Math.abs(lastX - touchX);
                        if (touchX < lastX)
                            direction = Direction.LEFT;
                        else if (touchX > lastX)
                            direction = Direction.RIGHT;
                    }
                }
                else
                    dragDelta = 0;
            }
            break;
            case MotionEvent.ACTION_UP:
                if (playing) {
                    // CENTER stops updatePlayer from moving the car until the next drag.
                    direction = Direction.CENTER;
                    lastDirection = Direction.CENTER;
                }
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Keeps the size fields current when focus changes, for example after returning to the
        // activity.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void createPlayer() {
        player = new CarPosition();
        player.positionX = viewWidth * 0.5f;
        // Fixed at 80% of the height. updatePlayer pins y there every frame, and only x changes.
        player.positionY = viewHeight * 0.8f;
        // A single life, so the first crash ends the run.
        player.lives = 1;
    }

    public void initPickups() {
        // Each pickup gets a random lane centre, unlike obstacles, which on wider roads rotate
        // lanes.
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            pickups[i] = new RaceSettings();
            float roadPadding = getRoadMargin();
            int laneIndex = random.nextInt(MainActivity.savedData.selectedTrack);
            {
                float singleLaneW = (viewWidth - roadPadding * 2) / MainActivity.savedData.selectedTrack;
                float laneStartX = roadPadding + singleLaneW * laneIndex;
                float laneEndX = roadPadding + singleLaneW * (laneIndex + 1);
                float laneCenterX = (laneStartX + laneEndX) * 0.5f;
                pickups[i].x = laneCenterX;
            }

            // Starts between one view height above the screen and its top edge, so coins scroll in
            // from above.
            pickups[i].y = (int) (random.nextInt(viewHeight) * -1f);
            pickups[i].burstFrames = 0;
            pickups[i].collected = false;
            // One random speed per burst particle. With viewWidth 1000 the values run from 13 to
            // 22.
            pickups[i].particleSpeeds = new int[60];
            for (int j = 0; j < 60; j++) {
                pickups[i].particleSpeeds[j] = random.nextInt(10) + (int) (viewWidth * 0.013f);
            }
        }
    }

    /**
     * Create paints for rendering.
     */
    void initPaints() {
        Typeface typeface = IntroActivity.font;
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(ColorResIds.light));
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sizes set here are defaults. Each draw method sets its own size and alignment before
        // drawing text.
        textPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize));

        outlineTextPaint = new Paint();
        outlineTextPaint.setAntiAlias(true);
        outlineTextPaint.setColor(getResources().getColor(ColorResIds.outline));
        outlineTextPaint.setTypeface(typeface);
        outlineTextPaint.setTextAlign(Paint.Align.CENTER);
        outlineTextPaint.setTextSize(getResources().getDimensionPixelSize(DimenResIds.textSize));
        // The outline paint strokes 8 pixels, drawn under the filled text.
        outlineTextPaint.setStyle(Paint.Style.STROKE);
        outlineTextPaint.setStrokeWidth(8);

        accentPaint = new Paint();
        accentPaint.setAntiAlias(true);
        accentPaint.setColor(getResources().getColor(ColorResIds.score));
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getResources().getColor(ColorResIds.highlight));
        roadPaint = new Paint();
        roadPaint.setAntiAlias(true);
        roadPaint.setColor(getResources().getColor(ColorResIds.light));
        particlePaint = new Paint();
        particlePaint.setAntiAlias(true);
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(getResources().getColor(ColorResIds.light));
        buttonPaint = new Paint();
        buttonPaint.setAntiAlias(true);
        buttonBorderPaint = new Paint();
        buttonBorderPaint.setAntiAlias(true);
        buttonBorderPaint.setStyle(Paint.Style.STROKE);
        // Depends on viewHeight, so this must run after the view has its size.
        buttonBorderPaint.setStrokeWidth(viewHeight * 0.0015f);
        buttonBorderPaint.setColor(getResources().getColor(ColorResIds.border));
        skyPaint = new Paint();
        // Same gradient rule as nextLevel, using the saved level, so a resumed game shows that
        // level's color.
        skyPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.parseColor(colorPalette[MainActivity.savedData.currentLevel % colorPalette.length]), 0xFFFFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    public void run() {
        // Loops until MainActivity.running turns false or the activity is destroyed. Exceptions
        // inside a frame are printed and the loop carries on.
        while (MainActivity.running && !((Activity) context).isDestroyed()) {
            long currentMillis = System.currentTimeMillis();
            Canvas canvas = null;
            try {
                // Skips stepping and drawing while loading, while paused or when the surface is
                // not valid, but still sleeps the frame time below.
                if (assetsLoaded && !paused && holder.getSurface().isValid()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Hardware canvas locking exists from API 26, and older versions use the
                        // software lock.
                        canvas = holder.lockHardwareCanvas();
                    }
                    else {
                        canvas = holder.lockCanvas();
                    }
                    // The same lock that onTouchEvent holds while it builds a new race, so a frame
                    // never sees a half-built race.
                    synchronized (holder) {
                        if (playing) {
                            // Pickups and obstacles move before the overlap tests, so hits are
                            // tested against this frame's positions.
                            movePickups();
                            moveObstacles();
                            collectPickups();
                            collideObstacles();
                            // Last, because a level end changes the lane count that the
                            // pickup and obstacle arrays were filled for.
                            updatePlayer();
                            // A collision lowers lives from 1 to 0, which ends the run: speed is
                            // reset, the crash sound plays and the calm music takes over again.
                            if (player.lives <= 0) {
                                boosted = false;
                                playing = false;
                                soundPool.play(crashSoundId, 1, 1, 0, 0, 1);
                                fastMusic.pause();
                                calmMusic.start();
                            }
                        }
                        if (canvas != null) {
                            // Drawing stays inside the lock so that the frame shows the state just
                            // stepped.
                            drawFrame(canvas);
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // Posts only a canvas that was locked, and only while the surface is still valid.
                if (canvas != null && holder.getSurface().isValid()) {
                    holder.unlockCanvasAndPost(canvas);
                }
                long elapsedMillis = System.currentTimeMillis() - currentMillis;
                // With frameMillis 16: a 5 ms frame sleeps 11 ms. A frame of 16 ms or more sleeps
                // only 1 ms, which lets other threads run.
                if (elapsedMillis >= frameMillis) {
                    // 프레임 시간을 넘긴 경우 잠깐만 쉰다
                    try {
                        Thread.sleep(1);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        Thread.sleep(frameMillis - elapsedMillis);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void initStars() {
        for (int i = 0, length = stars.length; i < length; i++) {
            stars[i] = new Point();
            // Random points anywhere on the view. These need positive width and height, because
            // Random.nextInt rejects bounds of 0 or less.
            stars[i].x = random.nextInt(viewWidth);
            stars[i].y = random.nextInt(viewHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Ignores zero sizes so a collapsing surface does not wipe the dimensions used for layout.
        if (width > 0 && height > 0) {
            viewWidth = width;
            viewHeight = height;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // LoadTask scales bitmaps from these values, so they are read before it starts.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The loader and game thread start only once. Later surface recreations reuse the same
        // thread, which keeps looping while MainActivity.running is true and its activity lives.
        if (firstSurface) {
            new LoadTask().execute();
            gameThread = new Thread(this);
            gameThread.start();
            firstSurface = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * The rectangle is given by corners and is half-open: left and top edges are inside, right and
     * bottom are not. A reversed or empty rectangle never contains the point.
     */
    public boolean pointInRect(float x1, float y1, float x2, float y2, float x, float y) {
        return x1 < x2 && y1 < y2 && x >= x1 && x < x2 && y >= y1 && y < y2;
    }

    void initMedia() {
        // Both tracks loop. Only one plays at a time, and pause/start swap them on boost, crash
        // and level end.
        calmMusic = MediaPlayer.create(context, RawResIds.calmBgm);
        calmMusic.setVolume(0.1f, 0.1f);
        calmMusic.setLooping(true);
        calmMusic.start();
        fastMusic = MediaPlayer.create(context, RawResIds.fastBgm);
        fastMusic.setVolume(0.5f, 0.5f);
        fastMusic.setLooping(true);
        // Up to 10 effects can play at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        scoreSoundId = soundPool.load(context, RawResIds.coin, 1);
        crashSoundId = soundPool.load(context, RawResIds.crash, 1);
        levelSoundId = soundPool.load(context, RawResIds.levelClear, 1);
    }

    /**
     * Move obstacles and respawn those passed the player.
     */
    public void moveObstacles() {
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            // Hit obstacles stay where they are. They are respawned just below.
            if (!obstacles[i].hit) {
                // Boost doubles the speed that spawnObstacle halved, so a boosted obstacle moves 2
                // to 10 pixels at viewHeight 1000.
                obstacles[i].offsetY += boosted
                        ? obstacles[i].speed * 2f
                        : obstacles[i].speed;
            }

            final float bmHalfHeight = spriteBitmaps[obstacles[i].spriteIndex].getHeight() / 2f;
            boolean obstacleInvisible = obstacles[i].hit;
            // Respawns once the obstacle's top edge passes a sixth of the view height below the
            // player. With viewHeight 1000 and the player at 800, that is a top edge below about
            // 966.7.
            boolean obstacleSide = obstacles[i].offsetY - bmHalfHeight > player.positionY + viewHeight / 6f;
            if (obstacleInvisible || obstacleSide)
                spawnObstacle(i);
        }
    }

    /**
     * Check for the user's finger dragging the canvas and move the player by the amount they dragged their finger.
     */
    public void updatePlayer() {
        // Drag steps under 2 pixels are ignored to filter jitter.
        if (dragDelta >= 2) {
            if (direction == Direction.LEFT) {
                player.positionX -= dragDelta;
                // Clamps so the car's left edge never crosses the road margin.
                if (player.positionX - spriteBitmaps[playerBitmapIndex].getWidth() / 2f < getRoadMargin()) {
                    player.positionX = getRoadMargin() + spriteBitmaps[playerBitmapIndex].getWidth() / 2f;
                }
            }
            else if (direction == Direction.RIGHT) {
                player.positionX += dragDelta;
                // Clamps so the car's right edge stays at or inside the right margin.
                if (player.positionX + spriteBitmaps[playerBitmapIndex].getWidth() / 2f > viewWidth - getRoadMargin()) {
                    player.positionX = viewWidth - getRoadMargin() - spriteBitmaps[playerBitmapIndex].getWidth() / 2f;
                }
            }
        }
        // Keeps the car at 80% of the height even if the view size changed since createPlayer.
        player.positionY = viewHeight * 0.8f;

        if (boosted)
            elapsedTicks += 2;
        else
            elapsedTicks++;

        // Tested last, after all other updates of this frame. nextLevel then ends the race.
        if (levelDuration <= elapsedTicks) {
            nextLevel();
        }
    }

    /**
     * Move all pickups and reset those that pass the bottom edge.
     */
    public void movePickups() {
        for (int i = 0; i < MainActivity.savedData.selectedTrack - 1; i++) {
            // Moves at the scroll speed, the same as the lane dashes. Collected pickups keep
            // moving too, so their burst drifts down with the road.
            pickups[i].y += getScrollSpeed();
            // A pickup is recycled only after its centre passes the bottom edge. It then gets a
            // fresh lane, a position above the screen and a cleared burst.
            if (pickups[i].y > viewHeight) {
                float roadPadding = getRoadMargin();
                int laneIndex = random.nextInt(MainActivity.savedData.selectedTrack);
                {
                    float singleLaneW = (viewWidth - roadPadding * 2) / MainActivity.savedData.selectedTrack;
                    float laneStartX = roadPadding + singleLaneW * laneIndex;
                    float laneEndX = roadPadding + singleLaneW * (laneIndex + 1);
                    float laneCenterX = (laneStartX + laneEndX) * 0.5f;
                    pickups[i].x = laneCenterX;
                }
                pickups[i].y = (int) (random.nextInt(viewHeight) * -1f);
                pickups[i].burstFrames = 0;
                pickups[i].collected = false;
            }
        }
    }

    public void drawFrame(Canvas canvas) {
        // Limits every draw to the view's bounds.
        canvas.clipRect(0f, 0f, viewWidth, viewHeight, Region.Op.INTERSECT);
        drawBackground(canvas);
        drawRoad(canvas);
        // Race layers are drawn in this order, so pickups and bursts appear over obstacles and the
        // controls.
        if (playing) {
            drawPlayer(canvas);
            drawProgressBar(canvas);
            drawControls(canvas);
            drawObstacles(canvas);
            drawPickups(canvas);
        }
        drawScoreBoard(canvas);
        // The menu appears only once the level-clear message has fully counted down to 0.
        if (!playing && messageFrames == 0) {
            Paint paint = new Paint();
            paint.setARGB(128, 128, 128, 128);
            // A half-transparent panel from 10% to 75% of the height behind the car grid.
            canvas.drawRect(0, viewHeight*.1f, viewWidth, viewHeight*.75f, paint);
            float h = viewHeight * 0.008f;
            float top = viewHeight * 0.1f + h * 3;
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    int idx = i * 3 + j;
                    Bitmap b = spriteBitmaps[idx];
                    // Draws car idx centred at quarter j + 1 of the width. onTouchEvent uses the
                    // same positions to find which car was tapped.
                    canvas.drawBitmap(b, (viewWidth / 4f) * (j + 1) - b.getWidth()/2f, top + h * 1.5f, null);
                    // Vertical separator lines sit at odd eighths of the width, between and around
                    // the three columns.
                    float bx = (viewWidth / 8f) * (j * 2 + 1);
                    float bundleHeight = spriteBitmaps[idx].getHeight();
                    float btop = top + bundleHeight + h * 2 * 1.5f;
                    canvas.drawRect(bx, top, bx + h, btop, roadPaint);
                    bx = (viewWidth / 8f) * (j * 2 + 3);
                    // The last column also draws the right-hand separator and the horizontal line
                    // under the row.
                    if (j == 2) {
                        bundleHeight = spriteBitmaps[idx].getHeight();
                        btop = top + bundleHeight + h * 2 * 1.5f;
                        canvas.drawRect(bx, top, bx + h, btop, roadPaint);
                        bundleHeight = spriteBitmaps[idx].getHeight();
                        btop = top + bundleHeight + h * 4;
                        canvas.drawRect(0, top + bundleHeight + h * 2 * 1.5f, viewWidth, btop, roadPaint);
                    }
                }
                // The row step must match the one in onTouchEvent, or taps would select the wrong
                // car.
                top += h * 3 + spriteBitmaps[i * 3].getHeight() + h * 3;
            }
        }
    }

    /**
     * LEFT and RIGHT come from the drag direction. CENTER is set when the finger lifts.
     */
    enum Direction {LEFT, CENTER, RIGHT}

    public class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Loads only once. Later runs with assetsLoaded true return at once.
            if (MainActivity.running && !assetsLoaded) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                for (int i = 0; i < 9; i++) {
                    // 원본 이미지를 축소한 Bitmap 생성.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapIds[i], options);
                    if (bitmap != null) {
                        // Keeps the aspect ratio: height / (width / target) equals height * target
                        // / width. Example: a 300x600 source with viewWidth 1500 becomes 100x200.
                        smallBitmaps[i] = Bitmap.createScaledBitmap(bitmap, (int) (viewWidth / 15f), (int) (bitmap.getHeight() / (bitmap.getWidth() / (viewWidth / 15f))), true);
                        // createScaledBitmap can return the source itself when no scaling is
                        // needed, so the source is recycled only when a new bitmap was made.
                        if (!bitmap.isRecycled() && bitmap != smallBitmaps[i]) {
                            bitmap.recycle();
                        }
                        System.gc();
                    }
                }
                // Covers every id, including the first nine that were already shrunk above, at the
                // larger sprite size.
                for (int i = 0; i < bitmapIds.length; i++) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitmapIds[i], options);
                    if (bitmap != null) {
                        spriteBitmaps[i] = Bitmap.createScaledBitmap(bitmap, (int) (viewWidth / 8f), (int) (bitmap.getHeight() / (bitmap.getWidth() / (viewWidth / 8f))), true);
                        if (!bitmap.isRecycled() && bitmap != spriteBitmaps[i]) {
                            bitmap.recycle();
                        }
                        System.gc();
                    }
                }
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResIds.coin, options);
                    if (bitmap != null) {
                        pickupBitmap = Bitmap.createScaledBitmap(bitmap, (int) (viewWidth / 8f), (int) (bitmap.getHeight() / (bitmap.getWidth() / (viewWidth / 8f))), true);
                        if (!bitmap.isRecycled() && bitmap != pickupBitmap) {
                            bitmap.recycle();
                        }
                        System.gc();
                    }
                }
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResIds.coin, options);
                    if (bitmap != null) {
                        // Same coin image as pickupBitmap but at a thirteenth of the width, for
                        // the top band.
                        iconBitmap = Bitmap.createScaledBitmap(bitmap, (int) (viewWidth / 13f), (int) (bitmap.getHeight() / (bitmap.getWidth() / (viewWidth / 13f))), true);
                        if (!bitmap.isRecycled() && bitmap != iconBitmap) {
                            bitmap.recycle();
                        }
                        System.gc();
                    }
                }
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResIds.goal, options);
                    if (bitmap != null) {
                        markerBitmap = Bitmap.createScaledBitmap(bitmap, (int) (viewWidth / 13f), (int) (bitmap.getHeight() / (bitmap.getWidth() / (viewWidth / 13f))), true);
                        if (!bitmap.isRecycled() && bitmap != markerBitmap) {
                            bitmap.recycle();
                        }
                        System.gc();
                    }
                }
                { // IntroActivity.adEventCount 가 3 이 될 때까지 최대 10초 대기
                    int count = 0;
                    // A do-while always sleeps at least once, so loading takes at least one
                    // second.
                    do {
                        try {
                            Thread.sleep(1000);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        count++;
                    } while (IntroActivity.adEventCount != 3 && count != 10);
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (MainActivity.running && !assetsLoaded) {
                // Runs on the UI thread before the background work, so the arrays exist before
                // doInBackground fills them.
                bitmapIds = ResourceIdTable.resourceIds;
                spriteBitmaps = new Bitmap[bitmapIds.length];
                // Nine slots, one per car in the menu grid.
                smallBitmaps = new Bitmap[9];
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (MainActivity.running && !assetsLoaded) {
                // Bitmaps are loaded. Start initializing game elements.
                initPaints();
                // createPlayer must come before initObstacles, because spawnObstacle places
                // obstacles relative to player.positionY.
                createPlayer();
                initPickups();
                initObstacles();
                initStars();
                // Starts on the menu, not in a race.
                playing = false;
                // Set after all setup, so the game thread starts drawing only once paints, bitmaps
                // and entities exist.
                assetsLoaded = true;
                // Hides MainActivity's container once loading is done.
                MainActivity.linearContainer.setVisibility(INVISIBLE);
            }
        }
    }
}
