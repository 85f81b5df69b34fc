/*
 * Draws a loading screen with a black background, white text near the screen centre, and three
 * white dots to its right that bob up and down in turn. The constructor must run initTextPaint,
 * initDots and initAnimators in that order. measureText fixes the text position, and both the dot
 * positions and the animation range are computed from it. Each animator writes one dot's y through
 * a Property and invalidates the drawable, so draw repaints with the new positions. A bounds
 * change restarts the animators with staggered starts.
 */
package app.ui.core.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.core.util.ScreenUtils;

public class LoadingDotsDrawable extends Drawable implements Animatable {
    public String text;                // 文本
    /**
     * Set by measureText from the screen size. textY is used as the drawText baseline, and the
     * dots start on it.
     */
    public int textX;                  // 文本绘制起点  X
    public int textY;                  // 文本绘制起点  Y
    public int textWidth;              // 文本宽度
    public int textHeight;             // 文本高度

    /**
     * Read only in initDots, so changing dotSpacing or dotRadius later does not move or resize
     * existing dots.
     */
    public int dotSpacing = 30;        // 圆点间隔
    public int dotRadius = 8;          // 圆点半径

    public Paint textPaint;            // 文本画笔
    public Paint dotPaint;             // 圆点画笔

    /**
     * Holds three dots whose indices match those in dotProperties and animators.
     */
    public List<Dot> dots;             // 圆点
    public List<Property<LoadingDotsDrawable, Integer>> dotProperties; // 动画属性
    public List<ValueAnimator> animators; // 动画集合

    public LoadingDotsDrawable(Activity context, String text){
        super();
        this.text = text;
        initTextPaint(context);
        initDots();
        initAnimators();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Fills the whole canvas black, not just the bounds, before the text and dots are drawn on
        // top.
        canvas.drawColor(Color.BLACK);

        // 绘制text文本
        canvas.drawText(text, textX, textY, textPaint);

        // 绘制圆点
        for (Dot dot : dots) {
            canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius(), dotPaint);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        return 1;
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(255);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only the text paint takes the filter; the dots are drawn with dotPaint, which it does
        // not change.
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Ends any running cycle first, so startDelayedAnimations restarts all three dots from
        // their first frame with fresh staggering.
        if (isRunning()) {
            stop();
        }
        startDelayedAnimations();
    }

    /*************************动画*************************/

    @Override
    public void start() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                animator.start();
            }
        }
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // end() jumps each animator to its end value rather than freezing it mid-motion.
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Checks only the first animator and takes it to stand for all three.
        return animators != null && animators.get(0).isRunning();
    }

    /**
     * 初始化动画属性
     */
    public final void initAnimators() {
        // Indices 0 to 2 match the three entries in dots.
        dotProperties = new ArrayList<>();
        dotProperties.add(createDotProperty(0));
        dotProperties.add(createDotProperty(1));
        dotProperties.add(createDotProperty(2));

        animators = new ArrayList<>();
        // For example, textHeight 57 gives 57/10 = 5 through integer division, so the values are
        // textY-25 and textY-15. With CycleInterpolator(1), each 800 ms cycle moves the dot from
        // textY-25 down to textY-15, back up through textY-25 to textY-35, and then returns to
        // textY-25.
        animators.add(createAnimator(PropertyValuesHolder.ofInt(
                dotProperties.get(0),
                // 圆点纵坐标在文本上方的两个位置之间循环移动
                textY - textHeight / 10 * 5,
                textY - textHeight / 10 * 3
        )));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(
                dotProperties.get(1),
                textY - textHeight / 10 * 5,
                textY - textHeight / 10 * 3
        )));
        animators.add(createAnimator(PropertyValuesHolder.ofInt(
                dotProperties.get(2),
                textY - textHeight / 10 * 5,
                textY - textHeight / 10 * 3
        )));
    }

    /**
     * 初始化文本画笔
     */
    public final void initTextPaint(Activity context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(70.0f);           // 文本字号
        textPaint.setStyle(Paint.Style.FILL);   // 填充样式
        textPaint.setColor(Color.WHITE);       // 文本颜色
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(7);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        // 测量文字的位置、宽高等
        measureText(context);
    }

    /**
     * 依次延迟启动动画
     */
    public final void startDelayedAnimations() {
        if (animators != null) {
            // Posting to the main looper starts the animators on the UI thread, whatever thread
            // calls this.
            Handler handler = new Handler(Looper.getMainLooper());
            for (int i = 0; i < animators.size(); i++) {
                final int index = i;
                // Delays of 0, 100 and 200 ms offset the three dots so they move one after
                // another.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animators.get(index).start();
                    }
                }, i * 100);
            }
        }
    }

    public final void initDots() {
        // 初始化圆点
        dots = new ArrayList<>();
        // For example, textX 390 and textWidth 200 put the dots at x 620, 650 and 680, all on the
        // text baseline.
        dots.add(new Dot(textX + textWidth + dotSpacing, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 2, textY, dotRadius));
        dots.add(new Dot(textX + textWidth + dotSpacing * 3, textY, dotRadius));

        // 初始化圆点画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAntiAlias(false);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final ObjectAnimator createAnimator(PropertyValuesHolder propertyValuesHolder) {
        // 以Drawable本身作为动画目标
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, propertyValuesHolder);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Without invalidateSelf the dot positions would change, but nothing would be
                // redrawn.
                invalidateSelf();
            }
        });
        // One full sine cycle per 800 ms, so each repeat starts and ends at the first value.
        animator.setInterpolator(new CycleInterpolator(1));

        // 无限循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        start();
        return animator;
    }

    public final Property<LoadingDotsDrawable, Integer> createDotProperty(final int index) {
        // The name only labels the Property; get and set do the work by reading and writing the
        // dot at the captured index.
        return new Property<LoadingDotsDrawable, Integer>(Integer.class, Base64DecryptUtils.decrypt(new byte[]{}, 10)) {
            @Override
            public Integer get(LoadingDotsDrawable object) {
                return object.getDotY(index);
            }

            @Override
            public void set(LoadingDotsDrawable object, Integer value) {
                object.setDotY(value, index);
            }
        };
    }

    public final void setDotY(int y, int index) {
        // A null list or an out-of-range index is ignored here, and getDotY then reports 0.
        if (dots != null && dots.size() > index) {
            dots.get(index).setCenterY(y);
        }
    }

    public final int getDotY(int index) {
        if (dots != null && dots.size() > index) {
            return dots.get(index).getCenterY();
        }
        return 0;
    }


    /**
     * Only centerY changes after construction; x and radius stay as initDots set them.
     */
    public class Dot {
        public int centerX;
        public int centerY;
        public int radius;
        public Dot(int centerX, int centerY, int radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        public int getCenterY() {
            return centerY;
        }

        public int getRadius() {
            return radius;
        }

        public int getCenterX() {
            return centerX;
        }

        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }
    }

    /**
     * 测量字符串宽高
     */
    public final void measureText(Activity context) {
        Rect bounds = new Rect();
        // getTextBounds gives the tight box around the drawn glyphs, not the font's full line
        // height.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textWidth = bounds.width();
        textHeight = bounds.height();
        // 定位文本位置
        textX = ScreenUtils.getScreenWidth(context) / 2 - textWidth / 2 - 50;
        // textY is a baseline, so subtracting half the height places the glyphs above the vertical
        // centre rather than around it.
        textY = ScreenUtils.getScreenHeight(context) / 2 - textHeight / 2;
    }
}
