/*
 * Plays an android.graphics.Movie stretched to the size the view is measured with and centered in
 * its bounds. onMeasure derives per-axis scale factors and the scaled size from the movie and the
 * measure specs. onLayout turns that size into centering offsets. onDraw picks the frame from
 * elapsed uptime and keeps redrawing while isPlaying is true and a movie is set, so movie must be
 * assigned before measuring for the scaling to apply.
 */
package com.telvonex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifMovieView extends View {

    public Movie movie;//gif动画资源文件
    public long movieStartTime;//开始播放时间
    public int scaledWidth;//得到缩放后的宽
    public int scaledHeight;//得到缩放后的高
    public float scaleX;//对X轴缩放
    public float scaleY;//对Y轴缩放
    public float offsetX = 0;//水平偏移量
    public float offsetY = 0;//垂直偏移量
    public Paint paint;
    /**
     * When false, onDraw draws nothing at all, so the view is blank rather than frozen on a frame.
     */
    public boolean isPlaying = true;

    // 构造函数
    public GifMovieView(Context context) {
        super(context);
        isPlaying = true;
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isPlaying) {
            long curTime = SystemClock.uptimeMillis();
            // Zero marks "not started"; the first draw fixes the start, so frame time counts from
            // the first draw.
            if (movieStartTime == 0) { // first time
                movieStartTime = curTime;  // 更新开始播放时间
            }

            if (movie != null) {
                paint.setAntiAlias(true);
                // For a 1000 ms GIF drawn 2500 ms after start, relTime is 2500 % 1000 = 500, so
                // playback loops.
                int duration = movie.duration();     //设置循环时间
                // The fallback also keeps the modulo below from dividing by zero.
                if (duration == 0) {
                    duration = 1000;//当设置为0的时候会一直黑屏
                }
                // 计算需要显示的帧
                int relTime = (int)((curTime - movieStartTime) % duration);     //设置动画时间
                // Set the time position to show
                movie.setTime(relTime);

                // From API 21 the flagless saveLayer overload is used; older versions need the
                // ALL_SAVE_FLAG variant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                }else{
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }

                canvas.scale(scaleX, scaleY);
                // Offsets are in view pixels, so they are divided by the scale the canvas already
                // applies; offsetX 20 with scaleX 2 draws at 10, which lands at 20 px.
                movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);

                // Pops the layer and the scale, so nothing drawn afterwards is scaled.
                canvas.restore();

                // Invalidating inside onDraw schedules the next frame, so drawing repeats until
                // isPlaying turns false or movie is null.
                invalidate();  // 实现重回，不断更新
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centers the scaled content: a width of 300 with scaledWidth 200 gives offsetX 50, and
        // the offset is 0 when the view gets exactly its measured size.
        super.onLayout(changed, left, top, right, bottom);
        // 计算偏移量
        offsetX = (getWidth() - scaledWidth) / 2f;
        offsetY = (getHeight() - scaledHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;

        if (movie != null) { // gif资源不为空

            int movieWidth = movie.width();
            int movieHeight = movie.height();

            // 计算缩放比
            float scaleW = 1f;
            int wMode = MeasureSpec.getMode(widthMeasureSpec);
            // UNSPECIFIED keeps scale 1, while AT_MOST and EXACTLY both stretch to the given size,
            // so the aspect ratio is not kept: a 100x50 movie with both specs at 300 gets scaleX
            // 3, scaleY 6 and measures 300x300.
            if (wMode != MeasureSpec.UNSPECIFIED) {
                int maximumW = MeasureSpec.getSize(widthMeasureSpec);
                scaleW = maximumW / (float) movieWidth;
            }

            float scaleH = 1f;
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            if (hMode != MeasureSpec.UNSPECIFIED) {
                int maximumH = MeasureSpec.getSize(heightMeasureSpec);
                scaleH = maximumH / (float) movieHeight;
            }

            scaleY = scaleH;
            scaleX = scaleW;

            // The int cast truncates, so a fractional scaled size rounds down.
            measuredWidth = (int) (movieWidth * scaleW);
            measuredHeight = (int) (movieHeight * scaleH);
            // 得到缩放后的宽
            scaledWidth = measuredWidth;
            // 得到缩放后的高
            scaledHeight = measuredHeight;
        } else {
            // With no movie the suggested minimum size is used, and the scale and scaled-size
            // fields keep their previous values.
            measuredWidth = getSuggestedMinimumWidth();
            measuredHeight = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
