/*
 * Draws a line chart of key/value points: grid rows with value labels on the left, one vertical
 * line per point with its key below, a filled area under the polyline, the polyline itself, and a
 * marker with a bubble showing the last point's value. onDraw draws only after setList has
 * supplied at least two points, and setList triggers that redraw. The scale comes from a sorted
 * copy of the list: its smallest value sits on the second row, and its spread sets the value per
 * row. The style setters only store values, which take effect on the next draw.
 */
package com.ralsarex.hjb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralsarex.hjb.bean.CoordinateKeyValueBean;
import com.ralsarex.jrhj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 折线图
 */
public class LineChartView extends View {

	/**
	 * Points in drawing order. Keys label the columns and values set the point heights. The list
	 * needs at least two entries before anything is drawn.
	 */
	private List<CoordinateKeyValueBean> mList;

	// 区间份数
	private int yMarkCount;
	// 坐标线的颜色
	private int coordinateLineColor;
	/** 折线颜色 */
	private int lineColor;
	/** 填充色 */
	private int fillColor;
	// 坐标文字的颜色
	private int coordinateTextColor;
	// 内部小圆点颜色
	private int innerCircleColor;
	// 外部圆圈的颜色
	private int outerCircleColor;
	// 获得坐标值的颜色
	private int coordinateValueColor;
	// 获得坐标值的字体大小
	private int getCoordinateValueSize;
	// 坐标轴字体大小
	private int coordinateTextSize;
	// 内部小圆点大小
	private int innerCircleRadius;
	// 外部圆圈大小
	private int outerCircleRadius;

	/**
	 * Used for XML inflation. No attributes are read, so every style value comes from
	 * setDefaultValue or the setters.
	 */
	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultValue();
	}

	/**
	 * 设置默认值
	 */
	private void setDefaultValue() {
		coordinateLineColor = getResources().getColor(R.color.hjb_divider_color);
		coordinateTextColor = getResources().getColor(R.color.hjb_deep_gray_color);
		fillColor = getResources().getColor(R.color.hjb_chart_bg_color);
		lineColor = getResources().getColor(R.color.hjb_chart_line_color);
		innerCircleColor = Color.WHITE;
		outerCircleColor = getResources().getColor(R.color.hjb_chart_line_color);
		coordinateValueColor = Color.WHITE;
		yMarkCount = 5;
		// 单位px
		coordinateTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				10, getResources().getDisplayMetrics());
		// 单位px
		getCoordinateValueSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				14, getResources().getDisplayMetrics());
		// The radii are raw pixels, while both text sizes above are converted from sp.
		innerCircleRadius = 12;
		outerCircleRadius = 20;
	}

	public LineChartView(Context context) {
		super(context);
		setDefaultValue();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// One point is rejected as well as none, because the column step divides by listSize - 1
		// as an int and would throw on zero.
		if (null == mList || mList.size() <= 0 || 1 == mList.size()) {
			return;
		}
		drawCoordinate(canvas);
	};

	/**
	 * Keeps the caller's list itself rather than a copy, so later edits to it appear only after
	 * another invalidate.
	 */
	public void setList(List<CoordinateKeyValueBean> list) {
		this.mList = list;
		invalidate();
	}

	// 画坐标区域-x轴上面为表头描述
	private void drawCoordinate(Canvas canvas) {
		// 画笔
		Paint coordinatePaint = new Paint();
		coordinatePaint.setStyle(Paint.Style.FILL);
		coordinatePaint.setAntiAlias(true);
		coordinatePaint.setStrokeWidth(2f);
		coordinatePaint.setColor(coordinateLineColor);
		// 画笔-坐标文字
		Paint coordinateTextPaint = new Paint();
		coordinateTextPaint.setAntiAlias(true);
		coordinateTextPaint.setTextSize(coordinateTextSize);
		coordinateTextPaint.setColor(coordinateTextColor);

		Paint pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setStyle(Paint.Style.FILL);
		pathPaint.setColor(fillColor);

		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(4f);

		Paint innerPaint = new Paint();
		innerPaint.setAntiAlias(true);
		innerPaint.setStyle(Paint.Style.FILL);
		innerPaint.setColor(innerCircleColor);

		Paint outerPaint = new Paint();
		outerPaint.setAntiAlias(true);
		outerPaint.setStyle(Paint.Style.FILL);
		outerPaint.setColor(outerCircleColor);

		Paint coordinateValuePaint = new Paint();
		coordinateValuePaint.setTextSize(getCoordinateValueSize);
		coordinateValuePaint.setAntiAlias(true);
		coordinateValuePaint.setColor(coordinateValueColor);

		// 坐标数据个数
		final int listSize = mList.size();
		// 排序数组(以Value大小进行排序，从小到大)
		List<CoordinateKeyValueBean> sortList = getSortList(mList);
		CoordinateKeyValueBean minInfo = sortList.get(0);
		// Both label widths are measured from the smallest-value entry only: its value text for
		// the y axis and its key text for the x axis. Both are horizontal text widths.
		float yMarkName_width = coordinateTextPaint.measureText(String.valueOf(minInfo.getValue()));
		float xMarkName_height = coordinateTextPaint.measureText(minInfo.getKey());

		// The left margin stays 96 px unless the wider label exceeds that; then it becomes that
		// width plus 24. For example, a 120 px value label beside an 80 px key gives 144.
		int margin_left = 96;
		int margin_bottom = 64;
		if (yMarkName_width > margin_left && yMarkName_width >= xMarkName_height) {
			// y轴的刻度文字宽度大于默认、x轴的刻度文字宽度，默认以y轴的文字宽度计算左边距
			margin_left = (int) yMarkName_width + 24;
		} else if (xMarkName_height > margin_left && xMarkName_height > yMarkName_width) {
			// x轴的刻度文字宽度大于默认、y轴的刻度文字宽度，默认以x轴的文字宽度计算左边距
			margin_left = (int) xMarkName_height + 24;
		}
		// 控件宽度
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// 控件高度
		int heigh = getHeight() - getPaddingTop() - getPaddingBottom();
		// 上左坐标值
		int topLeftX = margin_left;
		// The top margin reuses margin_bottom, so the grid runs from y 64 down to heigh - 64. The
		// right end mirrors the left margin.
		int topLeftY = margin_bottom;
		// 下左坐标值
		int bottomLeftX = topLeftX;
		int bottomLeftY = heigh - topLeftY;
		// 下右坐标值
		int bottomRightX = width - margin_left;

		// 纵向线间隙份数
		float horizon = sortList.get(sortList.size() - 1).getValue() - minInfo.getValue();
		// densityY is the value per grid row. yMarkCount must not be 3. With the default 5, the
		// value range spans two rows. Values 2..6 give densityY = 2. Equal values would give
		// densityY 0, which the point heights below divide by, so a step of 1 is used then.
		float densityY = horizon / (yMarkCount - 3);
		if (densityY == 0) {
			densityY = 1;
		}
		// 横向线间隙
		float widthSpacing = (bottomRightX - bottomLeftX) / (listSize - 1);
		// 纵向线之间间隙
		float heightSpacing = (bottomLeftY - margin_bottom) / (yMarkCount - 1);

		// One dp in pixels; each value label starts this far left of where its row line begins.
		int padding_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());
		
		// 纵向线-区间份数
		for (int i = 0; i < yMarkCount; i++) {
			// Row i sits i row steps above the bottom line. Both the row and column steps above
			// were computed by int division, so they are truncated. The row label reads min + (i -
			// 1) * densityY, so row 0 is one step below the minimum. With min 2 and densityY 2,
			// rows 0..4 read 0.000, 2.000, 4.000, 6.000 and 8.000.
			float offsetY = i * heightSpacing;
			// Rows reach two thirds of a column step left of the first column and half a step
			// right of the last column. With a 150 px step, that is 100 px left and 75 px right.
			float offsetX = 2 * widthSpacing / 3;
			// 画纵向刻度线
			canvas.drawLine(topLeftX - offsetX, bottomLeftY - offsetY, bottomRightX + widthSpacing
					/ 2, bottomLeftY - offsetY, coordinatePaint);
			// y轴刻度文字
			canvas.drawText(String.valueOf(new DecimalFormat("0.000").format(minInfo.getValue()
					+ (i - 1) * densityY)), topLeftX - offsetX - padding_px, bottomLeftY - offsetY,
					coordinateTextPaint);
		}

		// 横向线-数量
		for (int i = 0; i < listSize; i++) {
			// Column i stands at topLeftX + i * widthSpacing and rises from the bottom line to
			// half a row above the top margin. Its key is offset by half the smallest entry's key
			// width.
			float offset = i * widthSpacing;
			// 画横向刻度线
			canvas.drawLine(topLeftX + offset, bottomLeftY, topLeftX + offset, topLeftY
					- heightSpacing / 2f, coordinatePaint);
			// 坐标文字-x轴
			canvas.drawText(mList.get(i).getKey(), topLeftX + offset - xMarkName_height / 2,
					bottomLeftY + coordinateTextSize + 8, coordinateTextPaint);
		}

		// 绘画填充区域
		Path path = new Path();
		// 左下点初始位置
		path.moveTo(topLeftX, bottomLeftY);
		// The fill path starts at the bottom-left corner, visits every point, drops to
		// bottomRightX on the bottom line and closes.
		float indexX = 0f;
		float indexY = 0f;
		// 绘制转折点区域
		for (int i = 0; i < listSize; i++) {
			// Y轴在多少位置线上
			float ja_y = (mList.get(i).getValue() - minInfo.getValue() + densityY) / densityY;
			// A point's height in rows is (value - min + densityY) / densityY. With values 2..6
			// and densityY 2, value 2 gives 1 row, 4 gives 2 and 6 gives 3.
			indexX = i * widthSpacing;
			indexY = ja_y * heightSpacing;
			path.lineTo(topLeftX + indexX, bottomLeftY - indexY);
		}
		// 右下点结束位置
		path.lineTo(bottomRightX, bottomLeftY);
		// 闭合
		path.close();
		// 绘画任务
		canvas.drawPath(path, pathPaint);

		// 画折线及终点圆点
		for (int i = 1; i < listSize; i++) {
			// X轴在第几根线上(第一个点不单独画)
			float ja_x = i * widthSpacing;
			// Y轴在多少位置线上
			float ja_y = (mList.get(i).getValue() - minInfo.getValue() + densityY) / densityY;
			// Segments start from index 1 and join point i - 1 to point i. The previous point's
			// height is recomputed with the same row formula.
			indexY = ja_y * heightSpacing;
			float topX = bottomLeftX + ja_x;
			float topY = bottomLeftY - indexY;
			// 画线
			canvas.drawLine(bottomLeftX + ja_x - widthSpacing, bottomLeftY
					- (((mList.get(i - 1).getValue() - minInfo.getValue() + densityY) / densityY) * heightSpacing),
					topX, topY, linePaint);
			// Only the last point gets the marker: an outer circle, an inner circle, the bubble
			// bitmap centred above them, and the value text centred within the bubble.
			if (i == mList.size() - 1) {
				// 画终点位置的外圆
				canvas.drawCircle(topX, topY, outerCircleRadius, outerPaint);
				// 画终点位置的内圆
				canvas.drawCircle(topX, topY, innerCircleRadius, innerPaint);

				// 画终点位置刻度值图片
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hjb_speaking_bg);
				// The bubble is decoded from resources on every draw. Its bottom sits 4 px above
				// the outer circle.
				canvas.drawBitmap(bitmap, topX - bitmap.getWidth() / 2, topY - outerCircleRadius - 4 - bitmap.getHeight(),
						outerPaint);
				
				// The value is printed with String.valueOf, unlike the axis labels, which use
				// three decimals.
				String lastValue = String.valueOf(mList.get(i).getValue());
				// 坐标值文字宽度
				float value_width = coordinateValuePaint.measureText(lastValue);
				// 坐标值绘画位置
				canvas.drawText(lastValue, topX - bitmap.getWidth() / 2 + (bitmap.getWidth() - value_width) / 2,
						topY - outerCircleRadius - bitmap.getHeight() / 2, coordinateValuePaint);
			}
		}
	}
	
	/**
	 * 根据value，从小到大排序
	 */
	private List<CoordinateKeyValueBean> getSortList(List<CoordinateKeyValueBean> mList) {
		// Sorts a copy, so mList keeps its drawing order. Only the first and last entries of the
		// copy are used, as minimum and maximum.
		List<CoordinateKeyValueBean> tempList = new ArrayList<CoordinateKeyValueBean>();
		tempList.addAll(mList);
		Collections.sort(tempList, new Comparator<CoordinateKeyValueBean>() {
			public int compare(CoordinateKeyValueBean left, CoordinateKeyValueBean right) {
				// Returns 1 when left is greater than or equal to right and -1 otherwise, which
				// orders values ascending.
				return left.getValue() - right.getValue() >= 0 ? 1 : -1;
			}
		});
		return tempList;
	}

	/**
	 * Changes the row count and scale on the next draw. Because the rows are spaced by yMarkCount
	 * - 1 as an int, it must not be 1. None of these setters calls invalidate.
	 */
	public void setyMarkCount(int yMarkCount) {
		this.yMarkCount = yMarkCount;
	}

	public void setCoordinateLineColor(int coordinateLineColor) {
		this.coordinateLineColor = coordinateLineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setCoordinateTextColor(int coordinateTextColor) {
		this.coordinateTextColor = coordinateTextColor;
	}

	public void setInnerCircleColor(int innerCircleColor) {
		this.innerCircleColor = innerCircleColor;
	}

	public void setOuterCircleColor(int outerCircleColor) {
		this.outerCircleColor = outerCircleColor;
	}

	public void setCoordinateValueColor(int coordinateValueColor) {
		this.coordinateValueColor = coordinateValueColor;
	}

	/**
	 * Pixels are used directly here, with no sp conversion, unlike the default.
	 */
	public void setCoordinateTextSize(int coordinateTextSize) {
		this.coordinateTextSize = coordinateTextSize;
	}

	/**
	 * Pixel text size of the value printed in the last point's bubble.
	 */
	public void setGetCoordinateValueSize(int getCoordinateValueSize) {
		this.getCoordinateValueSize = getCoordinateValueSize;
	}

	/**
	 * Returns the same list instance that was passed to setList.
	 */
	public List<CoordinateKeyValueBean> getList() {
		return mList;
	}

	public void setInnerCircleRadius(int innerCircleRadius) {
		this.innerCircleRadius = innerCircleRadius;
	}

	public void setOuterCircleRadius(int outerCircleRadius) {
		this.outerCircleRadius = outerCircleRadius;
	}


}
