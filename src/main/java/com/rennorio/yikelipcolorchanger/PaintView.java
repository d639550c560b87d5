/*
 * Lets the user place a template picture on the photo, reshape an outline by dragging six points,
 * and paint or erase strokes, then produces a recolored image. The three touch handlers map screen
 * positions to bitmap positions using view corners that onDraw stores, so a draw must come before
 * they give useful positions. The next flag chooses the stage: while false, onDraw shows
 * pathBitmap with the template or outline and rebuilds the stroke layer each frame; while true, it
 * shows resultBitmap, which is paintbitmap with the stroke layer cut out. setLipColor replaces
 * mainbitmap in the background, and getsavingBitmap combines it with the result layer.
 */
package com.rennorio.yikelipcolorchanger;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rennorio.yikelipcolorchanger.adapters.HorizontalImageAdapterLipColor;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaintView extends ImageViewTouch {
    /**
     * Finished strokes in bitmap coordinates, oldest first; undo moves the last one onto
     * undonePaths and redo moves it back.
     */
    ArrayList<Path> paths = new ArrayList<Path>();
    ArrayList<Path> undonePaths = new ArrayList<Path>();
    /**
     * Width and transfer mode recorded for each finished Path; entries are never removed, so an
     * undone path still has them when it is redone.
     */
    Map<Path, Integer> sizeMap = new HashMap<Path, Integer>();
    /**
     * A null mode means normal drawing, while CLEAR entries come from strokes made with the eraser
     * on.
     */
    Map<Path, Xfermode> modeMap = new HashMap<Path, Xfermode>();
    /**
     * View corners mapped through the image matrix in onDraw, stored as left, top, right, bottom;
     * the touch handlers scale touches by them.
     */
    private float[] m_transformedPoints = new float[4];
    private Path drawPath, visiblepath, secondCurvePath, thirdCurvePath, outlinePath;
    Xfermode mde = null;
    private Paint drawPaint, visiblepaint, canvasPaint, colorpaint, circlepaint,
            outlinePaint;
    private Integer strokeWidth = 10;
    protected boolean next = false;
    /**
     * mainbitmap is the base photo drawn first, paintbitmap is the layer shown wherever no stroke
     * covers it, canvasBitmap is the stroke layer and resultBitmap is their composite.
     */
    public Bitmap canvasBitmap, paintbitmap,
            mainbitmap, resultBitmap;
    private Bitmap pathBitmap, rect_bitmap;

    private float touchX, touchY, movefactorX, movefactorY;

    private Canvas drawCanvas, canvasPath, resultCanvas;

    /**
     * Arc-length midpoints of the three outline curves, filled by resetPath; the handles for p2,
     * p4 and p6 are drawn and picked at these spots.
     */
    float[] aCoordinates = {0f, 0f};
    float[] aCoordinates1 = {0f, 0f};
    float[] aCoordinates2 = {0f, 0f};
    private PathMeasure p;

    Context mContext;

    private PointF p1, p2, p3, p4, p5, p6, pTouch, mPoint;
    /**
     * Holds the same PointF objects as p1 to p6, so changing an element through mPoint or setTool
     * changes both.
     */
    PointF[] pointselect;
    /**
     * draggedRect is either null or the same object as templateRect.
     */
    private RectF draggedRect, templateRect;

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupDrawing();
        // MainActivity.bitmap must be set before this view is built; every bitmap here takes its
        // size from it.
        int w = MainActivity.bitmap.getWidth();
        int h = MainActivity.bitmap.getHeight();
        mainbitmap = MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        paintbitmap = MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The stroke layer starts fully transparent, so nothing is cut from paintbitmap until
        // strokes are drawn.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        resultCanvas = new Canvas(resultBitmap);
        outlinePath = new Path();
        secondCurvePath = new Path();
        thirdCurvePath = new Path();

        // Start positions only; setTool overwrites them from templateRect.
        p1 = new PointF(100f, 100f);
        p2 = new PointF(125f, 75f);
        p3 = new PointF(150f, 100f);
        p4 = new PointF(175f, 75f);
        p5 = new PointF(200f, 100f);
        p6 = new PointF(150f, 150f);

        pTouch = new PointF();
        pointselect = new PointF[]{p1, p2, p3, p4, p5, p6};
        outlinePaint = new Paint();
        outlinePaint.setStrokeWidth(5);
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(Color.BLUE);
        outlinePaint.setAlpha(50);

        // Relies on setupDrawing having created pathBitmap. The rectangle is 115 by 50, the region
        // of the template image drawn in resetRect, placed at half the width and a quarter of the
        // height; for an 800 by 600 photo it spans (400, 150) to (515, 200).
        templateRect = new RectF(pathBitmap.getWidth() / 2, pathBitmap.getHeight() / 4, pathBitmap.getWidth() / 2 + 115, pathBitmap.getHeight() / 4 + 50);
        resetRect();
    }

    private void setupDrawing() {
        // Template picture that resetRect stamps into templateRect.
        rect_bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.lip_select);
        drawPath = new Path();
        visiblepath = new Path();

        drawPaint = new Paint();
        visiblepaint = new Paint();

        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);

        // visiblepaint draws the live stroke on resultBitmap; it shares the stroke width with
        // drawPaint but not its antialiasing.
        visiblepaint.setStrokeWidth(strokeWidth);
        visiblepaint.setStyle(Paint.Style.STROKE);
        visiblepaint.setStrokeJoin(Paint.Join.ROUND);
        visiblepaint.setStrokeCap(Paint.Cap.ROUND);

        circlepaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlepaint.setColor(Color.WHITE);

        // pathBitmap is the overlay shown while next is false; resetRect and resetPath repaint it
        // from the photo before adding the template or outline.
        pathBitmap = MainActivity.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvasPath = new Canvas(pathBitmap);
        visiblepaint.setColor(Color.RED);
        canvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT keeps the destination only where the source is transparent, so drawing the
        // stroke layer with this paint removes paintbitmap pixels under the strokes.
        canvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        colorpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorpaint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Maps the view corners through the current zoom and pan so later touches can be converted
        // to bitmap positions.
        m_transformedPoints[0] = 0;
        m_transformedPoints[1] = 0;
        m_transformedPoints[2] = getWidth();
        m_transformedPoints[3] = getHeight();
        getImageViewMatrix().mapPoints(m_transformedPoints);

        canvas.drawBitmap(mainbitmap, getImageViewMatrix(), null);
        // resultBitmap is rebuilt every frame: paintbitmap first, then the stroke layer cut out of
        // it.
        resultCanvas.drawBitmap(paintbitmap, 0, 0, null);

        if (!next) {
            // Before next is set, the stroke layer is cleared and redrawn each frame from
            // outlinePath and every saved stroke at its stored width, and the current width is
            // restored afterwards.
            clearPaint();
            drawCanvas.drawPath(outlinePath, drawPaint);
            resultCanvas.save();
            resultCanvas.translate(200, movefactorY);
            resultCanvas.rotate(90);
            resultCanvas.restore();

            for (Path p : paths) {
                drawPaint.setStrokeWidth(sizeMap.get(p));
                drawCanvas.drawPath(p, drawPaint);
            }
            drawPaint.setStrokeWidth(strokeWidth);
        }
        resultCanvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        // The live stroke is drawn after the cut so it stays visible while the finger is down.
        resultCanvas.drawPath(drawPath, visiblepaint);

        // Only one overlay is shown: the template and outline stage, or the painted result.
        if (!next) {
            canvas.drawBitmap(pathBitmap, getImageViewMatrix(), null);
        } else {
            canvas.drawBitmap(resultBitmap, getImageViewMatrix(), null);
        }
    }



    /**
     * Repaints the photo first, which erases the old template, and then draws the template at
     * templateRect.
     */
    private void resetRect() {
        canvasPath.drawBitmap(MainActivity.bitmap, 0, 0, null);
        canvasPath.drawBitmap(rect_bitmap, new Rect(0, 0, 115, 50), templateRect, null);
    }

    public void resetPath(int v) {

        // Rebuilds the outline as three cubics, p1 to p3, p3 to p5 and p5 back to p1, each using
        // its own start point as first control and p2, p4 or p6 as second.
        outlinePath.reset();
        secondCurvePath.reset();
        thirdCurvePath.reset();

        outlinePath.moveTo(pointselect[0].x, pointselect[0].y);
        outlinePath.cubicTo(pointselect[0].x, pointselect[0].y, pointselect[1].x,
                pointselect[1].y, pointselect[2].x, pointselect[2].y);
        // Measured after only the first cubic, so half its length lands on that curve's midpoint.
        p = new PathMeasure(outlinePath, false);
        p.getPosTan(p.getLength() * 0.5f, aCoordinates, null);
        outlinePath.cubicTo(pointselect[2].x, pointselect[2].y, pointselect[3].x,
                pointselect[3].y, pointselect[4].x, pointselect[4].y);
        outlinePath.cubicTo(pointselect[4].x, pointselect[4].y, pointselect[5].x,
                pointselect[5].y, pointselect[0].x, pointselect[0].y);

        secondCurvePath.moveTo(pointselect[2].x, pointselect[2].y);
        secondCurvePath.cubicTo(pointselect[2].x, pointselect[2].y, pointselect[3].x,
                pointselect[3].y, pointselect[4].x, pointselect[4].y);
        p = new PathMeasure(secondCurvePath, false);
        p.getPosTan(p.getLength() * 0.5f, aCoordinates1, null);

        thirdCurvePath.moveTo(pointselect[4].x, pointselect[4].y);
        thirdCurvePath.cubicTo(pointselect[4].x, pointselect[4].y, pointselect[5].x,
                pointselect[5].y, pointselect[0].x, pointselect[0].y);
        p = new PathMeasure(thirdCurvePath, false);
        p.getPosTan(p.getLength() * 0.5f, aCoordinates2, null);
        outlinePath.close();

        // Repainting the photo erases the template and the old outline before the translucent blue
        // fill is drawn.
        canvasPath.drawBitmap(MainActivity.bitmap, 0, 0, null);

        canvasPath.drawPath(outlinePath, outlinePaint);
        // Passing 1 draws the outline without handles; any other value adds colorpaint dots at p1
        // and p5 and white dots at p3 and the three curve midpoints.
        if (v != 1) {
            canvasPath.drawCircle(pointselect[0].x, pointselect[0].y, 3f,
                    colorpaint);
            canvasPath.drawCircle(aCoordinates[0], aCoordinates[1], 3f,
                    circlepaint);
            canvasPath.drawCircle(pointselect[2].x, pointselect[2].y, 3f,
                    circlepaint);
            canvasPath.drawCircle(aCoordinates1[0], aCoordinates1[1], 3f,
                    circlepaint);
            canvasPath.drawCircle(pointselect[4].x, pointselect[4].y, 3f,
                    colorpaint);
            canvasPath.drawCircle(aCoordinates2[0], aCoordinates2[1], 3f,
                    circlepaint);
        }
    }

    /**
     * Returns the stored point closest to p. Indexes 1, 3 and 5 are compared at their on-curve
     * midpoints, where resetPath draws their dots, but still return the control point, so dragging
     * moves the curve. Returns null only if points is empty.
     */
    PointF getClosestPoint(PointF p, PointF[] points) {
        // A point farther away than this start value is never chosen.
        double min_dist = 9999999;
        PointF q1 = null;
        PointF q;
        for (int i = 0; i < points.length; i++) {
            q = points[i];
            if (i == 1)
                q = new PointF(aCoordinates[0], aCoordinates[1]);
            if (i == 3)
                q = new PointF(aCoordinates1[0], aCoordinates1[1]);
            if (i == 5)
                q = new PointF(aCoordinates2[0], aCoordinates2[1]);
            // The comparison is strict, so on a tie the earlier index wins.
            if (dist(p, q) < min_dist) {
                min_dist = dist(p, q);
                if (i == 1 || i == 3 || i == 5)
                    q1 = points[i];
                else
                    q1 = q;
            }
        }
        return q1;
    }

    private double dist(PointF p, PointF q) {
        return Math.sqrt(Math.pow((p.x - q.x), 2)
                + Math.pow((p.y - q.y), 2));
    }

    public boolean onTouchTemplate(MotionEvent event) {
        // map the touch position from view space to bitmap space
        float touchX = (((event.getX() - m_transformedPoints[0]) / (m_transformedPoints[2] - m_transformedPoints[0])) * getWidth());

        float touchY = (((event.getY() - m_transformedPoints[1]) / (m_transformedPoints[3] - m_transformedPoints[1])) * getHeight());
        // Each handled action repaints the template and redraws; other actions return false and
        // leave the state alone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The 115 by 50 hit box around the touch matches the template size, so any overlap
                // with templateRect starts a drag.
                if (RectF.intersects(templateRect, new RectF(touchX - 57, touchY - 25, touchX + 58, touchY + 25))) {
                    draggedRect = templateRect;
                } else {
                    draggedRect = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggedRect != null) {
                    // draggedRect refers to the same object as templateRect, so this moves
                    // templateRect itself.
                    draggedRect.set(touchX - 57, touchY - 25, touchX + 58, touchY + 25);
                }
                break;
            case MotionEvent.ACTION_UP:
                draggedRect = null;
                break;
            default:
                return false;
        }
        resetRect();
        invalidate();
        return true;
    }

    public boolean onTouchMove(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Same mapping as in onTouchTemplate. For example, if the mapped corners span 0 to
                // 2000 in a 1000 wide view, a touch at x = 500 gives (500 / 2000) * 1000 = 250.
                float touchX = (((event.getX() - m_transformedPoints[0]) / (m_transformedPoints[2] - m_transformedPoints[0])) * getWidth());

                float touchY = (((event.getY() - m_transformedPoints[1]) / (m_transformedPoints[3] - m_transformedPoints[1])) * getHeight());
                pTouch.set(touchX, touchY);
                // mPoint is an element of pointselect rather than a copy, so moving it reshapes
                // the outline.
                mPoint = getClosestPoint(pTouch, pointselect);

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float touchX = (((event.getX() - m_transformedPoints[0]) / (m_transformedPoints[2] - m_transformedPoints[0])) * getWidth());

                float touchY = (((event.getY() - m_transformedPoints[1]) / (m_transformedPoints[3] - m_transformedPoints[1])) * getHeight());
                // Moves the point by the change since the last event, not to the touch position,
                // so the grab offset is kept.
                // Throws if ACTION_DOWN did not come first, because mPoint is then null.
                mPoint.x += touchX - pTouch.x;
                mPoint.y += touchY - pTouch.y;
                pTouch.set(touchX, touchY);
                break;
            }
            case MotionEvent.ACTION_UP:
                mPoint = null;
                break;
            default:
                return false;
        }
        // The outline and handles are redrawn on every handled event, the up event included.
        resetPath(0);
        invalidate();
        return true;
    }

    public boolean onTouchPaint(MotionEvent event) {
        float touchX = (((event.getX() - m_transformedPoints[0]) / (m_transformedPoints[2] - m_transformedPoints[0])) * getWidth());

        float touchY = (((event.getY() - m_transformedPoints[1]) / (m_transformedPoints[3] - m_transformedPoints[1])) * getHeight());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a new stroke drops the redo history.
                undonePaths.clear();
                drawPath.moveTo(touchX, touchY);
                // visiblepath follows the raw screen position while drawPath uses bitmap
                // coordinates.
                visiblepath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(touchX, touchY);
                visiblepath.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(touchX, touchY);
                visiblepath.lineTo(event.getX(), event.getY());
                // While next is true, onDraw no longer redraws saved strokes, so the stroke goes
                // into the layer now; before that, the next frame draws it.
                if (next)
                    drawCanvas.drawPath(drawPath, drawPaint);
                // Each stroke is stored with the width and mode in use when it finished. onDraw
                // and redrawStrokes look them up again, so redone paths must keep their entries.
                paths.add(drawPath);
                sizeMap.put(drawPath, strokeWidth);
                modeMap.put(drawPath, drawPaint.getXfermode());
                // A new Path is needed because the finished one now lives in paths;
                // resetting it instead would erase the saved stroke.
                drawPath = new Path();
                visiblepath.reset();
                drawPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void onClickRedo() {
        // Both lists act as stacks, so the most recently undone stroke is restored first; an empty
        // list makes this a no-op.
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            redrawStrokes();
            invalidate();
        }
    }

    public void onClickUndo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            redrawStrokes();
            invalidate();
        }
    }

    /**
     * In paint mode strokes are drawn into the stroke layer as they finish and onDraw does not
     * rebuild it, so undo and redo rebuild it here: the filled outline, then each stroke with its
     * stored width and mode.
     */
    private void redrawStrokes() {
        // Before next is set, onDraw rebuilds the layer each frame, so there is nothing to do
        // here.
        if (!next)
            return;
        // A copy, so the fill style and the per-stroke modes set here leave drawPaint unchanged.
        Paint paint = new Paint(drawPaint);
        clearPaint();
        paint.setStyle(Paint.Style.FILL);
        // The outline is filled with no transfer mode, so an eraser setting cannot affect it.
        paint.setXfermode(null);
        drawCanvas.drawPath(outlinePath, paint);
        paint.setStyle(Paint.Style.STROKE);
        for (Path p : paths) {
            paint.setStrokeWidth(sizeMap.get(p));
            paint.setXfermode(modeMap.get(p));
            drawCanvas.drawPath(p, paint);
        }
    }

    public void setEraser(boolean b) {
        // Eraser strokes use CLEAR, which wipes the stroke layer under them so paintbitmap shows
        // there again in onDraw; the preview turns translucent white at the current width.
        drawPaint.setStyle(Paint.Style.STROKE);
        visiblepaint.setStrokeWidth(drawPaint.getStrokeWidth());
        visiblepaint.setColor(Color.WHITE);
        visiblepaint.setAlpha(100);
        if (b)
            drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        else
            drawPaint.setXfermode(null);
    }

    public void clearPaint() {
        // CLEAR empties the whole layer whatever colour is given.
        drawCanvas.drawColor(Color.GREEN, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void setSelect(boolean b) {
        // The preview returns to opaque red at width 5.
        visiblepaint.setStrokeWidth(5.0f);
        visiblepaint.setColor(Color.RED);
        visiblepaint.setAlpha(255);
        // Fill style makes onDraw fill outlinePath on the stroke layer, cutting the whole area
        // inside the outline out of paintbitmap.
        drawPaint.setStyle(Paint.Style.FILL);
    }

    public void setLipColor(final int index) {

        new AsyncTask<Void, Void, Void>() {

            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(mContext);
                pd.setTitle("Processing...");
                pd.setMessage("Please wait.");
                pd.setCancelable(false);
                pd.setIndeterminate(true);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // The chosen entry is split on commas and its first three parts are parsed as
                // integers; fewer parts or non-numeric text throws in the background thread.
                String[] s = HorizontalImageAdapterLipColor.lipColors[index]
                        .split(",");
                // One int per pixel, row by row, with the stride equal to the width, as getPixels
                // fills it.
                int[] pixels = new int[MainActivity.bitmap.getWidth()
                        * MainActivity.bitmap.getHeight()];

                MainActivity.bitmap.getPixels(pixels, 0,
                        MainActivity.bitmap.getWidth(), 0, 0,
                        MainActivity.bitmap.getWidth(),
                        MainActivity.bitmap.getHeight());

                // The saturation result and the original pixels both go to applySoftLight, whose
                // array becomes a new ARGB_8888 bitmap of the same size that replaces mainbitmap.
                int[] satpixelarry = EffectsTo.applySaturation(pixels);
                mainbitmap = Bitmap.createBitmap(EffectsTo.applySoftLight(pixels,
                                satpixelarry, Integer.parseInt(s[0]),
                                Integer.parseInt(s[1]), Integer.parseInt(s[2])),
                        MainActivity.bitmap.getWidth(),
                        MainActivity.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The view is redrawn only after the dialog closes, on the UI thread, so the new
                // mainbitmap appears then.
                if (pd != null) {
                    pd.dismiss();
                    invalidate();
                }
            }

        }.execute((Void[]) null);
    }

    public void setColorAlpha(int progress) {
        // Paint alpha runs from 0 to 255; it sets how strongly the result layer covers the base in
        // getsavingBitmap and how opaque the end-point dots are.
        colorpaint.setAlpha(progress);
        invalidate();
    }

    public void setEffectBitmap(Bitmap blockFilterBmp) {
        // The bitmap is kept by reference and drawn at 0, 0 into resultBitmap on each frame.
        paintbitmap = blockFilterBmp;
        invalidate();
    }

    /**
     * The saved image is the recolored base with the result layer on top, blended with
     * colorpaint's alpha from setColorAlpha.
     */
    Bitmap getsavingBitmap() {
        Bitmap bitmap = mainbitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas bitmapcanvas = new Canvas(bitmap);
        bitmapcanvas.drawBitmap(resultBitmap, 0, 0, colorpaint);
        return bitmap;
    }

    public void setstrokewidth(int progress) {
        // strokeWidth is what new strokes record and what onDraw restores after drawing the saved
        // strokes.
        strokeWidth = progress;
        drawPaint.setStrokeWidth(progress);
        visiblepaint.setStrokeWidth(drawPaint.getStrokeWidth());
    }

    public void setTool() {
        // midy and midx are half the height and half the width. For a rectangle from (100, 200) to
        // (215, 250): midy is 25 and midx is 57.5, giving p1 (100, 225), p2 (128.75, 200), p3
        // (157.5, 225), p4 (186.25, 200), p5 (215, 225) and p6 (157.5, 250).
        float midy = (templateRect.bottom - templateRect.top) / 2;
        float midx = (templateRect.right - templateRect.left) / 2;
        p1.x = templateRect.left;
        p1.y = templateRect.top + midy;
        p2.x = templateRect.left + (midx / 2);
        p2.y = templateRect.top;
        p3.x = templateRect.left + midx;
        p3.y = templateRect.bottom - midy;
        p4.x = (templateRect.left + midx) + (midx / 2);
        p4.y = templateRect.top;
        p5.x = templateRect.right;
        p5.y = templateRect.top + midy;
        p6.x = templateRect.right - midx;
        p6.y = templateRect.bottom;
        // Draws the new outline with handles onto pathBitmap, replacing the template picture.
        resetPath(0);
        invalidate();
    }
}
