/*
 * Animates three staggered waves of bonus icons falling along random curved paths. The constructor
 * reads the screen size and fills three layers with bonuses, each with its own smooth cubic path
 * built by generatePoints and buildPath. beginAnimation starts one animator per layer, which
 * drives phase1 to phase3 from 0 to 1 through the public setters. On every animator tick, the
 * three phases are copied into their layers' bonuses and the view is invalidated. onDraw then
 * draws each bonus at the distance along its path that its phase gives.
 */
package com.pelneto.mpush.client.ui.bonusscene;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.pelneto.mpush.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HelooBonus extends View implements ValueAnimator.AnimatorUpdateListener {

    // 动画参数
    private float phase1 = 0;
    /**
     * Each phase is a layer's progress from 0 to 1, written by its ObjectAnimator through
     * setPhaseN, so the setters must keep these names.
     */
    private float phase2 = 0;
    private float phase3 = 0;

    /**
     * There is one list per phase; layer3 is drawn last, so its icons paint over the others.
     */
    private List<BonusItem> layer1 = new ArrayList<>();
    private List<BonusItem> layer2 = new ArrayList<>();
    private List<BonusItem> layer3 = new ArrayList<>();

    private Paint paint;

    // 动画播放时间，4秒
    private int animDuration = 4000;
    /**
     * Staggers the layers: layer2 starts 400 ms and layer3 800 ms after layer1.
     */
    private int phaseDelay = 400;

    /**
     * Start Y values above the top edge; createBonuses only picks index 0 to 2, so a start is
     * -100, -50 or -25.
     */
    int[] offsets = {-100, -50, -25, 0};
    private int screenWidth = 0;
    /**
     * Set in init to 1.5 times the screen height; it scales both the path's vertical span and the
     * drawn distance.
     */
    private int travelHeight = 0;

    private int pointCount = 10;
    /**
     * Fraction of the distance between neighbouring points that is used as a curve tangent; larger
     * values make the curves swing wider.
     */
    private float tangentScale = 0.2f;
    private int bonusCount = 4;
    /**
     * Each path point after the first lies up to spreadX-1 pixels left or right of the start.
     */
    private int spreadX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());

    private PathMeasure pathMeasure = null;
    /**
     * Icons are lifted this far above their path point, because drawBitmap places the bitmap's
     * top-left corner at the given position.
     */
    private float iconOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

    ObjectAnimator animatorPhase1;
    ObjectAnimator animatorPhase2;
    ObjectAnimator animatorPhase3;

    private String tag = this.getClass().getSimpleName();

    public HelooBonus(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        travelHeight = (int) (wm.getDefaultDisplay().getHeight() * 3 / 2f);

        paint = new Paint();
        paint.setAntiAlias(true);

        pathMeasure = new PathMeasure();

        // Must run after screenWidth and travelHeight are set, because createBonuses and
        // generatePoints read them.
        createBonuses(bonusCount, layer1);
        createBonuses(bonusCount, layer2);
        createBonuses(bonusCount, layer3);
    }

    private void createBonuses(int count, List<BonusItem> list) {
        int right = (int) (screenWidth * 3 / 4f);
        int left = (int) (screenWidth / 4f);
        Random rand = new Random();
        for (int i = 0; i < count; i++) {
            // Keeps the start X in the middle half of the screen. For a width of 1080, right is
            // 810 and left is 270: nextInt(810) gives 0 to 809, modulo 541 gives 0 to 540, and
            // adding 270 gives 270 to 810.
            int posX = rand.nextInt(right) % (right - left + 1) + left;
            Path path = new Path();
            buildPath(path, generatePoints(new PathPoint(posX, offsets[rand.nextInt(3)])));
            BonusItem bonus = new BonusItem();
            bonus.setPath(path);
            bonus.setResId(BitmapFactory.decodeResource(getResources(), R.drawable.mpush_bonus_heloo));
            list.add(bonus);
        }
    }

    /**
     * Each point gets a tangent, one-sided at the two ends and central in between, scaled by
     * tangentScale. Each segment is a cubic from prev+tangent into current-tangent. With fewer
     * than two points the path stays empty.
     */
    private void buildPath(Path path, List<PathPoint> points) {
        if (points.size() > 1) {
            for (int i = 0; i < points.size(); i++) {
                PathPoint current = points.get(i);
                if (i == 0) {
                    PathPoint next = points.get(i + 1);
                    // Example: a start at y -50 and a next point at y 288 give tangentY = (288 +
                    // 50) * 0.2 = 67.6.
                    current.tangentX = (next.posX - current.posX) * tangentScale;
                    current.tangentY = (next.posY - current.posY) * tangentScale;
                } else if (i == points.size() - 1) {
                    PathPoint prev = points.get(i - 1);
                    current.tangentX = (current.posX - prev.posX) * tangentScale;
                    current.tangentY = (current.posY - prev.posY) * tangentScale;
                } else {
                    PathPoint next = points.get(i + 1);
                    PathPoint prev = points.get(i - 1);
                    current.tangentX = (next.posX - prev.posX) * tangentScale;
                    current.tangentY = (next.posY - prev.posY) * tangentScale;
                }
                // The current tangent is computed earlier in the same pass because cubicTo below
                // needs it; prev's tangent was set one iteration before.
                if (i == 0) {
                    path.moveTo(current.posX, current.posY);
                } else {
                    PathPoint prev = points.get(i - 1);
                    path.cubicTo(
                            prev.posX + prev.tangentX,
                            prev.posY + prev.tangentY,
                            current.posX - current.tangentX,
                            current.posY - current.tangentY,
                            current.posX,
                            current.posY
                    );
                }
            }
        }
    }

    /**
     * Returns pointCount points: the given start, then points spaced evenly downward, each shifted
     * randomly sideways.
     */
    private List<PathPoint> generatePoints(PathPoint startPoint) {
        List<PathPoint> points = new ArrayList<>();
        Random rand = new Random();
        for (int i = 0; i < pointCount; i++) {
            if (i == 0) {
                points.add(startPoint);
            } else {
                PathPoint point = new PathPoint(0, 0);
                // An even or odd draw picks which side the shift goes.
                if (rand.nextInt(100) % 2 == 0) {
                    point.posX = startPoint.posX + rand.nextInt(spreadX);
                } else {
                    point.posX = startPoint.posX - rand.nextInt(spreadX);
                }
                // For a travelHeight of 2880 and 10 points, point i sits at 288*i, so the last
                // point is at 2592, not the full travelHeight.
                point.posY = (int)((float) travelHeight / pointCount * i);
                points.add(point);
            }
        }
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBonuses(canvas, layer1);
        drawBonuses(canvas, layer2);
        drawBonuses(canvas, layer3);
    }

    private void drawBonuses(Canvas canvas, List<BonusItem> list) {
        for (BonusItem bonus : list) {
            float[] pos = new float[2];
            // setPath must be called for each bonus because all items share one PathMeasure.
            pathMeasure.setPath(bonus.getPath(), false);
            // The distance is travelHeight times the phase, and PathMeasure pins it to the path
            // length, so a bonus on a shorter path stops at its end before the phase reaches 1.
            pathMeasure.getPosTan(travelHeight * bonus.getValue(), pos, null);
            canvas.drawBitmap(bonus.getResId(), pos[0], pos[1] - iconOffsetY, null);
        }
    }

    // 开始动画
    public void beginAnimation() {
        // A run still in progress is cancelled before its animator is replaced, so two runs don't
        // write the same phase.
        if (animatorPhase1!= null) {
            if (animatorPhase1.isRunning()) {
                animatorPhase1.cancel();
            }
        }
        animatorPhase1 = ObjectAnimator.ofFloat(HelooBonus.this, "phase1", 0, 1);
        animatorPhase1.setDuration(animDuration);
        animatorPhase1.addUpdateListener(this);
        animatorPhase1.start();
        // A factor of 1 makes each wave start slowly and speed up quadratically.
        animatorPhase1.setInterpolator(new AccelerateInterpolator(1));

        if (animatorPhase2 != null) {
            if (animatorPhase2.isRunning()) {
                animatorPhase2.cancel();
            }
        }
        animatorPhase2 = ObjectAnimator.ofFloat(HelooBonus.this, "phase2", 0, 1);
        animatorPhase2.setDuration(animDuration);
        animatorPhase2.addUpdateListener(this);
        // The delay is set before start(), so phase 2 lags phase 1 by 400 ms.
        animatorPhase2.setStartDelay(phaseDelay);
        animatorPhase2.start();
        animatorPhase2.setInterpolator(new AccelerateInterpolator(1));

        if (animatorPhase3 != null) {
            if (animatorPhase3.isRunning()) {
                animatorPhase3.cancel();
            }
        }
        animatorPhase3 = ObjectAnimator.ofFloat(HelooBonus.this, "phase3", 0, 1);
        animatorPhase3.setDuration(animDuration);
        animatorPhase3.addUpdateListener(this);
        // Layer3 waits twice the delay, so the three waves end at 4000, 4400 and 4800 ms.
        animatorPhase3.setStartDelay(phaseDelay * 2);
        animatorPhase3.start();
        animatorPhase3.setInterpolator(new AccelerateInterpolator(1));
    }

    private void applyPhase(float phase, List<BonusItem> list) {
        for (BonusItem bonus : list) {
            bonus.setValue(phase);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Each of the three animators is registered here, so any tick refreshes all three layers.
        applyPhase(getPhase1(), layer1);
        applyPhase(getPhase2(), layer2);
        applyPhase(getPhase3(), layer3);
        invalidate();
    }

    public float getPhase1() {
        return phase1;
    }

    public void setPhase1(float phase1) {
        this.phase1 = phase1;
    }

    public float getPhase2() {
        return phase2;
    }

    public void setPhase2(float phase2) {
        this.phase2 = phase2;
    }

    public float getPhase3() {
        return phase3;
    }

    public void setPhase3(float phase3) {
        this.phase3 = phase3;
    }

    /**
     * tangentX and tangentY stay 0 until buildPath fills them.
     */
    private class PathPoint {
        public float posX = 0f;
        public float posY = 0f;
        public float tangentX = 0f;
        public float tangentY = 0f;
        public PathPoint(float x, float y) {
            posX = x;
            posY = y;
        }
    }

    /**
     * One falling bonus: its path, its picture and how far along the path it is (0 to 1).
     */
    private class BonusItem {
        private Path path;
        /**
         * Holds the decoded bitmap that drawBonuses draws.
         */
        private Bitmap resId;
        private float value;

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Bitmap getResId() {
            return resId;
        }

        public void setResId(Bitmap resId) {
            this.resId = resId;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }
}
