/*
 * Draws the trend grid as a custom View. The setters store the column counts, the display flags
 * and the list of issues. onMeasure gives one cell per column, and one row per issue plus four
 * summary rows. onDraw paints in this order: backgrounds, grid lines, five-row dividers, link
 * lines, balls or miss counts, then the summary values. Every cell lookup goes through valueAt,
 * which uses the red column count to decide whether a column index reads the red list or the blue
 * list. The red width includes mBallOffset, and label() subtracts it again when numbering.
 */
package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.pririrex.www.entities.SsqTrendData;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The trend grid: a row per issue and a column per red then blue number, each cell item_wh square.
 * A number drawn in an issue (its miss is 0) is a ball, in orange when it runs on from the issue
 * before and runs show; other cells may show the miss count. Link lines join an area's single balls
 * of consecutive issues. Four summary rows follow: times drawn, average miss, longest miss, longest
 * run.
 */
public class TrendView extends View {
    private static final int[] SUMMARY_BG = {R.color.trendSummary1, R.color.trendSummary2, R.color.trendSummary3, R.color.trendSummary4};
    private static final int[] SUMMARY_TEXT = {R.color.trendSummaryText1, R.color.trendSummaryText2, R.color.trendSummaryText3,
            R.color.trendSummaryText4};
    /**
     * Every drawing step shares this one paint and sets its colour, and its stroke width for
     * lines, just before use. The order of calls in onDraw therefore decides the paint's state at
     * each step.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of a square cell in pixels, read from item_wh. Every coordinate in this class is a
     * multiple of it.
     */
    private final int cell;
    /**
     * Holds one element per issue row. Only the first element's summary lists are read for the
     * summary rows.
     */
    private List<SsqTrendData> trendData = new ArrayList<>();
    private int mRedNum;
    private int mBlueNum;
    private int mBallOffset;
    private boolean hideLink;
    private boolean showMiss = true;
    private boolean showCombo;
    private boolean showColor;
    private boolean mStartWithZero;
    private boolean showDivider = true;

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cell = getResources().getDimensionPixelSize(R.dimen.item_wh);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cell * 0.4f);
    }

    /**
     * This setter and the other plain setters only store state, which takes effect at the next
     * onMeasure or onDraw. setTrendData requests both, and setDisplayOptions requests a redraw.
     */
    public void setmRedNum(int redNum) {
        mRedNum = redNum;
    }

    public void setmBlueNum(int blueNum) {
        mBlueNum = blueNum;
    }

    public void setHideLink(boolean hideLink) {
        this.hideLink = hideLink;
    }

    public void setmBallOffset(int ballOffset) {
        mBallOffset = ballOffset;
    }

    public void setDisplayOptions(boolean showMiss, boolean showCombo, boolean showColor) {
        this.showMiss = showMiss;
        this.showCombo = showCombo;
        this.showColor = showColor;
        invalidate();
    }

    public void setmStartWithZero(boolean startWithZero) {
        mStartWithZero = startWithZero;
    }

    public void setTrendData(List<SsqTrendData> trendData) {
        this.trendData = trendData;
        requestLayout();
        invalidate();
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    /**
     * The red area is 0 columns wide when there are no red numbers, so mBallOffset is then
     * ignored. For example, 33 reds with an offset of 1 give 34 columns.
     */
    private int getRedColumns() {
        return mRedNum == 0 ? 0 : mRedNum + mBallOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not consulted. For example, 34 red and 16 blue columns, 30 issues
        // and a 40px cell give 50*40 = 2000 by 34*40 = 1360 pixels.
        setMeasuredDimension((getRedColumns() + mBlueNum) * cell, (trendData.size() + 4) * cell);
    }

    /**
     * The miss (which is 0 where the number was drawn) or run of column c in row r, or null.
     */
    private Integer valueAt(int r, int c, boolean combo) {
        // Below the red width, c indexes the red list directly. Above it, c is shifted left by the
        // red width, so with 34 red columns c = 36 reads blue index 2. A missing or short list
        // gives null, which callers draw as an empty cell.
        SsqTrendData data = trendData.get(r);
        boolean red = c < getRedColumns();
        List<Integer> values = combo ? (red ? data.getRedCombo() : data.getBlueCombo()) : (red ? data.getRedMiss() : data.getBlueMiss());
        int index = red ? c : c - getRedColumns();
        return values == null || index >= values.size() ? null : values.get(index);
    }

    private boolean isDrawn(int r, int c) {
        Integer miss = valueAt(r, c, false);
        return miss != null && miss == 0;
    }

    private String label(int c) {
        // Red numbers start at 1 once the offset is removed, so c = 1 with an offset of 1 gives 1.
        // Blue numbers restart at 1 from the first blue column. With mStartWithZero set, 7 becomes
        // "07".
        int number = c < getRedColumns() ? c + 1 - mBallOffset : c - getRedColumns() + 1;
        return mStartWithZero && number < 10 ? "0" + number : String.valueOf(number);
    }

    private int color(int id) {
        return getResources().getColor(id);
    }

    private void drawText(Canvas canvas, String text, int r, int c, int colorId) {
        paint.setColor(color(colorId));
        // x is the cell middle because the paint uses CENTER alignment. The baseline is moved down
        // by half of -(descent + ascent), which centres the glyphs vertically in row r.
        canvas.drawText(text, (c + 0.5f) * cell, (r + 0.5f) * cell - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = trendData.size();
        int columns = getRedColumns() + mBlueNum;
        for (int r = 0; r < rows + 4; r++) {
            // Issue rows alternate White (even) and normalBg (odd). The four rows after them take
            // SUMMARY_BG by their offset from rows.
            paint.setColor(color(r >= rows ? SUMMARY_BG[r - rows] : r % 2 > 0 ? R.color.normalBg : R.color.White));
            canvas.drawRect(0, r * cell, columns * cell, (r + 1) * cell, paint);
        }
        // The loops run with <=, so the closing bottom and right edges are drawn as well.
        paint.setStrokeWidth(1);
        paint.setColor(color(R.color.newDivider2));
        for (int r = 0; r <= rows + 4; r++) {
            canvas.drawLine(0, r * cell, columns * cell, r * cell, paint);
        }
        for (int c = 0; c <= columns; c++) {
            canvas.drawLine(c * cell, 0, c * cell, (rows + 4) * cell, paint);
        }
        paint.setColor(color(R.color.textGrey6));
        // Starts at 5 and stops before rows, so no divider is drawn at the top or on the boundary
        // of the summary rows. With 12 issues, lines fall under rows 4 and 9.
        for (int r = 5; showDivider && r < rows; r += 5) {
            canvas.drawLine(0, r * cell, columns * cell, r * cell, paint);
        }
        // Links are drawn before the balls, so the balls paint over the line ends.
        if (!hideLink) {
            // The stroke is a sixteenth of the cell, for example 2.5px for a 40px cell.
            paint.setStrokeWidth(cell / 16f);
            drawLinks(canvas, 0, getRedColumns(), R.color.textNewRed);
            drawLinks(canvas, getRedColumns(), columns, R.color.textBlue);
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                Integer miss = valueAt(r, c, false);
                if (miss != null && miss == 0) {
                    Integer combo = valueAt(r, c, true);
                    // A ball is orange only when runs are shown and its run count is above 1.
                    // Otherwise it takes its area's colour.
                    boolean run = showCombo && combo != null && combo > 1;
                    paint.setColor(color(run ? R.color.text_color_ff7e00 : c < getRedColumns() ? R.color.textNewRed : R.color.textBlue));
                    canvas.drawCircle((c + 0.5f) * cell, (r + 0.5f) * cell, cell * 0.42f, paint);
                    drawText(canvas, label(c), r, c, R.color.White);
                } else if (miss != null && showMiss) {
                    drawText(canvas, String.valueOf(miss), r, c, showColor ? R.color.text_color_ff9c00 : R.color.textGrey);
                }
            }
        }
        // The summary is skipped when there are no issues. A column without a summary entry stays
        // blank.
        for (int c = 0; rows > 0 && c < columns; c++) {
            List<TrendSsqInfo.SummaryEntity.RedEntity> summary = c < getRedColumns() ? trendData.get(0).getRedSummary() : trendData.get(0).getBlueSummary();
            int index = c < getRedColumns() ? c : c - getRedColumns();
            if (summary == null || index >= summary.size()) {
                continue;
            }
            TrendSsqInfo.SummaryEntity.RedEntity entity = summary.get(index);
            // The order matches SUMMARY_BG, SUMMARY_TEXT and the four summary rows: times drawn,
            // average miss, longest miss, longest run.
            int[] values = {entity.getAppear(), entity.getAvgMiss(), entity.getMaxMiss(), entity.getMaxCombo()};
            for (int i = 0; i < 4; i++) {
                drawText(canvas, String.valueOf(values[i]), rows + i, c, SUMMARY_TEXT[i]);
            }
        }
    }

    /**
     * Joins the balls of consecutive issues in columns from to to, where each issue has one.
     */
    private void drawLinks(Canvas canvas, int from, int to, int colorId) {
        paint.setColor(color(colorId));
        // last holds the previous row's drawn value. drawn is -1 for no ball in the area, the
        // column of a single ball, or -2 once a second ball is seen. A line is drawn only when
        // both rows hold exactly one ball. For example, column 3 in row 0 and column 7 in row 1
        // give a line from cell point (3.5, 0.5) to (7.5, 1.5).
        int last = -1;
        for (int r = 0; r < trendData.size(); r++) {
            int drawn = -1;
            for (int c = from; c < to; c++) {
                if (isDrawn(r, c)) {
                    drawn = drawn == -1 ? c : -2;
                }
            }
            if (last >= 0 && drawn >= 0) {
                canvas.drawLine((last + 0.5f) * cell, (r - 0.5f) * cell, (drawn + 0.5f) * cell, (r + 0.5f) * cell, paint);
            }
            // Storing a -1 or -2 here breaks the chain, so no line leaves a row that has no ball
            // or several balls.
            last = drawn;
        }
    }
}
