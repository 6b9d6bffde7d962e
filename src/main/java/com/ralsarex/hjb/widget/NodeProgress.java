/*
 * Draws a vertical chain of step icons from top to bottom, with optional title and subtitle text
 * to the right of each icon. Nodes up to the current progress use the handled bitmaps, and later
 * nodes use the unhandled bitmaps. Callers set bitmaps, size, spacing, texts and colours through
 * the setters, then setProgress. onMeasure and onDraw read that shared state, clamp mProgress to
 * the last handled index, and fill in a default spacing from Density.of with 48. Without
 * setHandledNodes, onDraw draws nothing. Line colours, and title colours left unset, are sampled
 * from pixels of the icons.
 */
package com.ralsarex.hjb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralsarex.framework.util.Density;
import com.ralsarex.hjb.VehicleApp;

public class NodeProgress extends View {

	/**
	 * mNodePaint draws the bitmaps unstyled. The constructor turns on anti-aliasing for the two
	 * text paints.
	 */
	private Paint mNodePaint, mLinePaint, mTxtPaint, mSubTxtPaint;
	/** 节点的尺高和宽 */
	private int mNodeHeight, mNodeWidth;
	/** 节点资源图片 */
	private Bitmap[] mUnhandleNodes, mHandledNodes;

	/** 节点间距 */
	private int mSpacingWithNode;
	/** progress,节点总数，当前节点 */
	private int mMaxProgress, mProgress;
	/**
	 * Both arrays are read by node index in both drawing passes, so when set they need an entry
	 * for every node that is drawn.
	 */
	private String[] mNodeTxt, mNodeSubTxt;
	/** 标题文字大小 */
	private int mTxtSize, mSubTxtSize;
	/** 标题点亮的颜色，灰色，副标题点亮颜色，灰色 */
	private int mTxtLightColor, mTxtGrayColor, mSubTxtLightColor, mSubTxtGrayColor;
	/** 是否有标题，是否有副标题 */
	private boolean isDrawTxt, isDrawSubTxt;

	/**
	 * The only constructor, used from XML. It just allocates the four paints.
	 */
	public NodeProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		mNodePaint = new Paint();
		mLinePaint = new Paint();
		mTxtPaint = new Paint();
		mSubTxtPaint = new Paint();
		mTxtPaint.setAntiAlias(true);
		mSubTxtPaint.setAntiAlias(true);
	}

	/** 设置已经处理的进度节点 的资源图片 */
	public void setHandledNodes(int... nodes) {
		if (nodes != null && nodes.length > 0) {
			mHandledNodes = new Bitmap[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				mHandledNodes[i] = BitmapFactory.decodeResource(getResources(), nodes[i]);
			}
			// Holds the last node index. Only nodes below it get a connector line under them: four
			// bitmaps give indices 0..3 and lines under 0..2. The green colour set here is
			// replaced in onDraw by sampled colours.
			mMaxProgress = nodes.length - 1;
			mLinePaint.setColor(Color.GREEN);
			mLinePaint.setStrokeWidth(Density.of(getContext(), 4));
		}
	}

	/** 设置未被处理的进度节点 的资源图片 */
	public void setUnhandleNodes(int... nodes) {
		if (nodes != null && nodes.length > 0) {
			mUnhandleNodes = new Bitmap[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				mUnhandleNodes[i] = BitmapFactory.decodeResource(getResources(), nodes[i]);
			}
		}
	}

	/** 设置节点的高宽，以包裹住当前节点的最小矩形计算。 */
	public void setNodeSize(int width, int height) {
		this.mNodeHeight = height;
		this.mNodeWidth = width;
	}

	/** 设置节点之间的间距 */
	public void setSpacingWithNode(int spacing) {
		mSpacingWithNode = spacing;
	}

	/** 设置进度，如未进行操作留空 */
	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	/** 设置节点的文字 */
	public void setNodeText(String... txt) {
		mNodeTxt = txt;
		invalidate();
	}

	/** 设置节点的副标题 */
	public void setNodeSubTxt(String... subTxt) {
		mNodeSubTxt = subTxt;
		invalidate();
	}

	/** 设置主标题的颜色。不设置则以高亮节点图，和灰色#333333处理 */
	public void setTxtColor(int lightColor, int grayColor) {
		mTxtLightColor = lightColor;
		mTxtGrayColor = grayColor;
	}

	/** 设置副标题的颜色。不设置则主副标题颜色统一为#999999 */
	public void setSubTxtColor(int lightColor, int grayColor) {
		mSubTxtLightColor = lightColor;
		mSubTxtGrayColor = grayColor;
	}

	private int getLightColor() {
		// Samples the middle of the bottom row of the first handled bitmap. The node size must
		// therefore lie within that bitmap, or getPixel throws.
		return mHandledNodes[0].getPixel(mNodeWidth / 2, mNodeHeight - 1);
	}

	private int getGrayColor() {
		// Samples the middle of the bottom row, using the first unhandled bitmap's size on the
		// last unhandled bitmap. With none set, it falls back to #dddddd.
		if (mUnhandleNodes != null && mUnhandleNodes.length > 0) {
			Bitmap bmp = mUnhandleNodes[0];
			return mUnhandleNodes[mUnhandleNodes.length - 1]
					.getPixel(bmp.getWidth() / 2, bmp.getHeight() - 1);
		} else
			return Color.parseColor("#dddddd");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int modeW = MeasureSpec.getMode(widthMeasureSpec);
		int sizeW = MeasureSpec.getSize(widthMeasureSpec);
		int modeH = MeasureSpec.getMode(heightMeasureSpec);
		int sizeH = MeasureSpec.getSize(heightMeasureSpec);
		// The width starts from Density.getSceenWidth for the app instance. An exact spec replaces
		// it; otherwise the first handled bitmap's width does, when one exists.
		int realWidth = Density.getSceenWidth(VehicleApp.getInstance());
		if (modeW == MeasureSpec.EXACTLY) {
			realWidth = sizeW;
		} else {
			if (mHandledNodes != null && mHandledNodes.length > 0) {
				// 获取节点图的宽度
				realWidth = mHandledNodes[0].getWidth();
			}
		}

		int realHeight = 0;
		if (modeH == MeasureSpec.EXACTLY) {
			realHeight = sizeH;
		} else {
			// The height adds, for each node 0..progress, its height plus a spacing. It adds one
			// more spacing if progress is below the last index, then each later unhandled node's
			// height, with a spacing before all but the first. With three 40 px nodes, spacing 48
			// and progress 0, the sum is 88, then 136, then 176, then 264.
			if (mSpacingWithNode == 0) {
				mSpacingWithNode = Density.of(getContext(), 48);
			}
			if (mProgress > mHandledNodes.length -1) {
				// 超过处理节点图数目了
				mProgress = mHandledNodes.length - 1;
			}
			for (int i = 0; i <= mProgress; i++) {
				realHeight += mHandledNodes[i].getHeight() + mSpacingWithNode;
			}
			if (mProgress < mMaxProgress) {
				realHeight +=mSpacingWithNode;
			}
			for (int i = mProgress + 1; i < mUnhandleNodes.length; i++) {
				if (i > mProgress + 1) {
					realHeight += mSpacingWithNode;
				}
				realHeight += mUnhandleNodes[i].getHeight();
			}
		}
		// A height of zero, whether from an exact zero spec or an empty sum, becomes 150 dp.
		if (realHeight <= 0) {
			realHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
					getResources().getDisplayMetrics());
		}
		// 必需调用，来裁决高宽
		setMeasuredDimension(MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mHandledNodes == null || mHandledNodes.length == 0)
			return;
		int left;
		int top;
		int txtLeft = 0;
		int txtTop = 0;
		// The same defaults and clamp as in onMeasure, because setters may run after measuring.
		if (mSpacingWithNode == 0) {
			mSpacingWithNode = Density.of(getContext(), 48);
		}
		if (mProgress > mHandledNodes.length -1) {
			// 超过处理节点图数目了
			mProgress = mHandledNodes.length - 1;
		}
		// Unset node sizes come from the first handled bitmap. Every node is placed on the same
		// pitch, mNodeHeight + mSpacingWithNode, whatever each bitmap's own height.
		if (mNodeHeight == 0) {
			mNodeHeight = mHandledNodes[0].getHeight();
		}

		if (mNodeWidth == 0) {
			mNodeWidth = mHandledNodes[0].getWidth();
		}
		int mLightColor = getLightColor();
		int mGrayColor = getGrayColor();
		// A colour of 0 counts as unset: titles then use the sampled light colour and #333333 as
		// grey. The title size is 55% of the node height, so 40 px gives 22. isDrawTxt is never
		// reset to false here.
		if (mNodeTxt != null && mNodeTxt.length > 0) {
			isDrawTxt = true;
			if (mTxtLightColor == 0)
				mTxtLightColor = mLightColor;
			if (mTxtGrayColor == 0)
				mTxtGrayColor = Color.parseColor("#333333");
			mTxtSize = (int) (mNodeHeight * 0.55);
			mTxtPaint.setColor(mTxtLightColor);
			mTxtPaint.setTextSize(mTxtSize);
		}
		// If no light colour was given, both subtitle colours become #999999, replacing any grey
		// set earlier. The size is four fifths of the title size, so 22 gives 17.
		if (mNodeSubTxt != null && mNodeSubTxt.length > 0) {
			isDrawSubTxt = true;
			if (mSubTxtLightColor == 0)
				mSubTxtGrayColor = mSubTxtLightColor = Color.parseColor("#999999");
			mSubTxtSize = mTxtSize * 4 / 5;
			mSubTxtPaint.setColor(mSubTxtLightColor);
			mSubTxtPaint.setTextSize(mSubTxtSize);
		}
		// First pass: handled nodes, with lines and text in the light colours.
		mLinePaint.setColor(mLightColor);
		for (int i = 0; i <= mProgress; i++) {
			// 获取当前节点的左上角x，y坐标
			left = getPaddingLeft();
			// Node i's top is paddingTop + i * (mNodeHeight + mSpacingWithNode). With 40 px nodes
			// and spacing 48, node 2 starts at 176.
			top = getPaddingTop() + (mNodeHeight + mSpacingWithNode) * i;
			canvas.drawBitmap(mHandledNodes[i], left, top, mNodePaint); // 绘制已处理节点的bitmap；
			// The connector runs from this node's bottom edge down one full spacing to the next
			// node's top.
			if (i < mMaxProgress) {
				// 绘制节点间连线
				int startX = getPaddingLeft() + mNodeWidth / 2;
				int startY = getPaddingTop() + mNodeHeight * (i + 1) + mSpacingWithNode * i;
				int stopX = startX;
				int stopY = startY + mSpacingWithNode;
				canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
			}
			if (isDrawTxt) {
				// 可绘制主标题
				txtLeft = left + mNodeWidth + Density.of(getContext(), 16);
				// The baseline is the node's bottom, minus half the leftover height, minus a tenth
				// of the text size. With node 40 and text 22 that is top + 29.
				txtTop = top + mNodeHeight - (mNodeHeight - mTxtSize) / 2 - mTxtSize / 10;
				canvas.drawText(mNodeTxt[i], txtLeft, txtTop, mTxtPaint);
			}
			// The subtitle starts one subtitle line plus Density.of with 8 below the title
			// baseline. Text split on CRLF advances by that same step per line.
			if (isDrawSubTxt && mNodeSubTxt[i] != null) {
				// 可绘制副标题
				int subTextHeight = txtTop + mSubTxtSize + Density.of(getContext(), 8);
				if (mNodeSubTxt[i].contains("\r\n")) {
					String[] splitTextLines = mNodeSubTxt[i].split("\r\n");
					for (String string : splitTextLines) {
						// 拆分多行文字
						canvas.drawText(string, txtLeft, subTextHeight, mSubTxtPaint);
						subTextHeight += mSubTxtSize + Density.of(getContext(), 8); // 行距
					}
				}else {
					// 绘制单行文字
					canvas.drawText(mNodeSubTxt[i], txtLeft, subTextHeight, mSubTxtPaint);
				}
			}
		}
		// Second pass: the remaining nodes use the grey colours.
		mTxtPaint.setColor(mTxtGrayColor);
		mSubTxtPaint.setColor(mSubTxtGrayColor);
		mLinePaint.setColor(mGrayColor);
		// A grey lower half is drawn over the light connector under the current node. With 40 px
		// nodes, spacing 48 and progress 0, light covers y 40..88 and grey covers 64..88.
		if (mProgress < mMaxProgress) {
			// 绘制节点间线
			int startX = getPaddingLeft() + mNodeWidth / 2;
			int startY = getPaddingTop() + mNodeHeight * (mProgress + 1) + mProgress
					* mSpacingWithNode + mSpacingWithNode / 2;
			int stopX = startX;
			int stopY = startY + mSpacingWithNode / 2;
			canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
		}
		// Unhandled bitmaps are indexed by node number. Entries up to progress are skipped here;
		// only the first and last ones feed the grey sample.
		for (int i = mProgress + 1; mUnhandleNodes != null && i < mUnhandleNodes.length; i++) {
			// 获取当前节点的左上角x，y坐标
			left = getPaddingLeft();
			top = getPaddingTop() + (mNodeHeight + mSpacingWithNode) * i;
			canvas.drawBitmap(mUnhandleNodes[i], left, top, mNodePaint); // 绘制未处理节点的bitmap；
			// This limit comes from the handled count, so unhandled nodes get a connector only up
			// to the last handled index.
			if (i < mMaxProgress) {
				// 绘制节点间连线
				int startX = getPaddingLeft() + mNodeWidth / 2;
				int startY = getPaddingTop() + mNodeHeight * (i + 1) + mSpacingWithNode * i;
				int stopX = startX;
				int stopY = startY + mSpacingWithNode;
				canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
			}
			if (isDrawTxt) {
				// 可绘制主标题
				txtLeft =  left + mNodeWidth + Density.of(getContext(), 16);
				txtTop = top + mNodeHeight - (mNodeHeight - mTxtSize) / 2 - mTxtSize / 10;
				canvas.drawText(mNodeTxt[i], txtLeft, txtTop, mTxtPaint);
			}
			// Unlike the first pass, empty subtitles are skipped and CRLF is not split, so the
			// text is drawn as one line.
			if (isDrawSubTxt && !TextUtils.isEmpty(mNodeSubTxt[i])) {
				// 可绘制副标题
				int subTextHeight = txtTop + mSubTxtSize + Density.of(getContext(), 8);
				// 绘制单行文字
				canvas.drawText(mNodeSubTxt[i], txtLeft, subTextHeight, mSubTxtPaint);
			}
		}
	}
}
