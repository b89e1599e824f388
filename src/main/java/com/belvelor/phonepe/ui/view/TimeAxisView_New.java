/*
 * Custom view that draws a vertical timeline of product dates taken from a DataRepair record.
 * setRepairData turns the record into four AxisEntry rows in display order and invalidates the
 * view. onMeasure sets the height to rows times itemHeight. onDraw walks the rows from the top,
 * draws a ringed point and its texts for each row and records each point, then joins consecutive
 * points with lines. Colors and sizes come from XML attributes read in the constructors. The
 * one-argument constructor reads none, so they stay zero there.
 */
package com.belvelor.phonepe.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belvelor.phonepe.R;
import com.belvelor.phonepe.media.DeviceUtils;
import com.belvelor.phonepe.net.response.hal.vo.DataRepair;

import java.util.ArrayList;

public class TimeAxisView_New extends View {
	private ArrayList<AxisEntry> entries = new ArrayList<AxisEntry>();
	/**
	 * primaryColor fills normal points and the connecting lines; highlightColor fills only the
	 * highlighted row's ring.
	 */
	private int primaryColor, highlightColor;
	/*
	 * 字体颜色、字体大小、点的半径、文字与点的间距、每一个点占据的高度
	 */
	private int textColor;
	/**
	 * itemHeight is both the vertical step between rows and the per-row height used by onMeasure.
	 */
	private float textSize, circleRadius, padding, itemHeight;
	/**
	 * Rebuilt on every draw; it holds each row's center for the second pass that draws the
	 * connectors.
	 */
	private ArrayList<AxisPoint> points = new ArrayList<AxisPoint>();
	/**
	 * The white inner disc has radius circleRadius - ringWidth, so this is the ring thickness. Its
	 * default equals point_radius, which gives an inner radius of zero and a solid point.
	 */
	float ringWidth = 0;

	/**
	 * Created lazily and shared by all row branches; each branch sets color and text size before
	 * drawing.
	 */
	private Paint paint = null;

	public TimeAxisView_New(Context context) {
		super(context);
	}
	public TimeAxisView_New(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	public TimeAxisView_New(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Each attribute falls back to an app resource when it is absent. The TypedArray is recycled
	 * after reading, and null attrs leave every field at zero.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeAxisView);
			Resources resources = getResources();
			primaryColor = a.getColor(R.styleable.TimeAxisView_pointColor, 
					resources.getColor(R.color.timeaxis_blue));
			highlightColor = a.getColor(R.styleable.TimeAxisView_highlightedPointColor, 
					resources.getColor(R.color.timeaxis_orange));
			textColor = a.getColor(R.styleable.TimeAxisView_textColor, 
					resources.getColor(R.color.timeaxis_gray));
			textSize = a.getDimension(R.styleable.TimeAxisView_textSize, 
					resources.getDimension(R.dimen.text_size));
			circleRadius = a.getDimension(R.styleable.TimeAxisView_pointRadius, 
					resources.getDimension(R.dimen.point_radius));
			ringWidth = a.getDimension(R.styleable.TimeAxisView_ringWidth, 
					resources.getDimension(R.dimen.point_radius));
			padding = a.getDimension(R.styleable.TimeAxisView_padding, 
					resources.getDimension(R.dimen.padding));
			itemHeight = a.getDimension(R.styleable.TimeAxisView_itemHeight, 
					resources.getDimension(R.dimen.timeaxis_item_height));
			a.recycle();
		}
	}

	/**
	 * A null record keeps the previous rows. Otherwise the rows are always product date,
	 * activation date, then a repair row and the highlighted now row, whose order depends on
	 * whether the repair date has passed.
	 */
	public final void setRepairData(DataRepair repairData) {
		if (repairData == null) {
			return;
		}
		long activationDate = repairData.getActivation_date();
		String madeIn = repairData.getMake_in();
		long productDate = repairData.getProduct_date();
		long repairDate = repairData.getRepairs_service_date();
		String saleIn = repairData.getSale_in();
		long nowDate = System.currentTimeMillis();
		entries.clear();
		Resources resources = getResources();
		entries.add(new AxisEntry(this, false, DeviceUtils.formatDate(productDate), 
				resources.getString(R.string.timeaxis_date_of_products), madeIn, 
				resources.getString(R.string.timeaxis_made_in)));
		entries.add(new AxisEntry(this, false, DeviceUtils.formatDate(activationDate), 
				resources.getString(R.string.timeaxis_date_of_sale), saleIn, 
				resources.getString(R.string.timeaxis_sale_in)));
		// Whole days between now and the repair date, ignoring direction. For example, a 36-hour
		// gap is 129600000 ms / 86400000 = 1 day. The divisor 86400000 still fits in an int.
		int daysOfRepair = (int) (Math.abs(nowDate - repairDate) / (1000 * 3600 * 24));
		// When the repair date is now or past, the repair row comes third and the now row fourth.
		// Otherwise the now row is third and the repair row shows days left.
		if (nowDate >= repairDate) {
			entries.add(new AxisEntry(this, false, DeviceUtils.formatDate(repairDate), 
					resources.getString(R.string.timeaxis_date_of_repairs_service), String.format(resources
							.getString(R.string.timeaxis_repairs_service_times), daysOfRepair), resources
					.getString(R.string.timeaxis_warranty_status)));
			// 前两个字符作为标签，其余作为内容
			String repair = resources.getString(R.string.timeaxis_service_overdue);
			// The substring calls need the resource string to have at least two characters, or
			// they throw.
			entries.add(new AxisEntry(this, true, DeviceUtils.formatDate(nowDate), 
					resources.getString(R.string.timeaxis_data_time), repair.substring(2, repair.length()), 
					repair.substring(0, 2)));
		} else {
			String repair = resources.getString(R.string.timeaxis_in_warranty);
			entries.add(new AxisEntry(this, true, DeviceUtils.formatDate(nowDate), 
					resources.getString(R.string.timeaxis_data_time), repair.substring(2, repair.length()), 
					repair.substring(0, 2)));
			entries.add(new AxisEntry(this, false, DeviceUtils.formatDate(repairDate), 
					resources.getString(R.string.timeaxis_date_of_repairs_service), String.format(resources
							.getString(R.string.timeaxis_left_of_repairs_service), daysOfRepair), resources
					.getString(R.string.timeaxis_left_of_repairs_service_unit)));
		}
		// This overrides any itemHeight given in XML with the resource dimension.
		itemHeight = resources.getDimension(R.dimen.timeaxis_item_height);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();

		// The first point sits 20 px left of the horizontal center and textSize pixels below the
		// top.
		AxisPoint startPoint = new AxisPoint(this, width / 2 - 20, textSize);
		points.clear();
		int size = entries.size();
		for (int pos = 0; pos < size; ++pos) {
			final AxisEntry entry = entries.get(pos);
			// A highlighted row adds 6 px more below itself than a normal row.
			float step = itemHeight;

			if (entry.highlighted) {
				if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				Resources resources = getResources();
				// 空心高亮点
				paint.setColor(highlightColor);
				canvas.drawCircle(startPoint.x, startPoint.y, circleRadius, paint);
				paint.setColor(0xFFFFFFFF);
				canvas.drawCircle(startPoint.x, startPoint.y, circleRadius - ringWidth, paint);

				paint.setColor(0xFFFFFFFF);
				String title = entry.title;
				paint.setTextSize(resources.getDimension(R.dimen.text_size_middle));
				// The magnitude of the font's top metric serves as the text height for the
				// placements below.
				float textHeight = Math.abs(paint.getFontMetrics().top);
				float titleWidth = paint.measureText(title);
				String value = entry.value;
				float valueWidth = paint.measureText(value);
				// The nine-patch bubble is decoded again on every draw. It spans from half a
				// padding right of the point to past the title. Example: with x 200, padding 20
				// and titleWidth 100, left is 210 and right is 210+20+100+10=340.
				Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.common_hotel);
				NinePatch patch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
				Rect rect = new Rect();
				rect.left = (int) (startPoint.x + padding / 2);
				rect.top = (int) (startPoint.y - textHeight - padding / 3);
				rect.bottom = (int) (startPoint.y + textHeight + padding / 2);
				rect.right = (int) (startPoint.x + padding / 2 + padding + titleWidth + padding / 2);
				patch.draw(canvas, rect);
				// The title sits just below the point's center and the value just above it, with
				// the value centered over the title's width.
				canvas.drawText(title, startPoint.x + padding / 2 + padding, startPoint.y + textHeight + 1, paint);
				canvas.drawText(value, startPoint.x + padding / 2 + padding + (titleWidth / 2) - (valueWidth / 2), 
						startPoint.y - 1, paint);
				step += 6.0f;
			} else {
				// Only the second row uses this layout: its value goes left of the point, and its
				// date and title go right of it.
				if (pos == 1) {
					if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					Resources resources = getResources();
					paint.setColor(primaryColor);
					canvas.drawCircle(startPoint.x, startPoint.y, circleRadius, paint);
					paint.setColor(0xFFFFFFFF);
					canvas.drawCircle(startPoint.x, startPoint.y, circleRadius - ringWidth, paint);

					String value = entry.value;
					paint.setColor(textColor);
					paint.setTextSize(textSize);
					float valueHeight = Math.abs(paint.getFontMetrics().top);
					float valueWidth = paint.measureText(value);
					canvas.drawText(value, startPoint.x - valueWidth - padding, startPoint.y + valueHeight / 2, paint);
					boolean dateValidate = false;
					String date = entry.date;
					// A date equal to this fixed epoch string is not drawn. The title is then
					// centered on the point instead of sitting above the date.
					if (!"1970-01-01".equals(date)) {
						dateValidate = true;
						paint.setColor(textColor);
						paint.setTextSize(resources.getDimension(R.dimen.text_size_middle));
						float dateHeight = Math.abs(paint.getFontMetrics().top);
						canvas.drawText(date, startPoint.x + padding, startPoint.y + dateHeight + 1, paint);
					}
					paint.setTextSize(resources.getDimension(R.dimen.text_size_small));
					paint.setStrokeWidth(2);
					float titleHeight = Math.abs(paint.getFontMetrics().top);
					String title = entry.title;
					// A null or empty title shows the common_no_name string instead.
					if (title == null || title.length() == 0) {
						title = getResources().getString(R.string.common_no_name);
					}
					canvas.drawText(title, startPoint.x + padding, 
							dateValidate ? startPoint.y - 1 : startPoint.y + titleHeight / 2, paint);
				} else {
					if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);
					paint.setColor(primaryColor);
					canvas.drawCircle(startPoint.x, startPoint.y, circleRadius, paint);
					paint.setColor(0xFFFFFFFF);
					canvas.drawCircle(startPoint.x, startPoint.y, circleRadius - ringWidth, paint);

					// All other normal rows show their label right-aligned, one padding left of
					// the point, and their date one padding right of it.
					String label = entry.label;
					paint.setColor(textColor);
					paint.setTextSize(textSize);
					float textHeight = Math.abs(paint.getFontMetrics().top);
					float labelWidth = paint.measureText(label);
					canvas.drawText(label, startPoint.x - labelWidth - padding, startPoint.y + textHeight / 2, paint);
					paint.setStrokeWidth(2);
					canvas.drawText(entry.date, startPoint.x + padding, startPoint.y + textHeight / 2, paint);
				}
			}

			// The stored point is never changed, because a new AxisPoint is made for the next row
			// instead.
			points.add(startPoint);
			startPoint = new AxisPoint(this, startPoint.x, startPoint.y + step);
		}

		int count = points.size();
		for (int pos = 0; pos < count; ++pos) {
			AxisPoint src = points.get(pos);
			// The last point has no successor, so no connector starts there.
			if (pos == count - 1) break;
			AxisPoint dst = points.get(pos + 1);
			// Connectors stop two radii short of each center. Example: with radius 8 and points at
			// y 30 and 130, the line runs from 46 to 114.
			AxisPoint p0 = new AxisPoint(this, src.x, src.y + circleRadius * 2);
			AxisPoint p1 = new AxisPoint(this, dst.x, dst.y - circleRadius * 2);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(primaryColor);
			paint.setStrokeWidth(4);
			canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);
		}
	}
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		widthSpec = MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.EXACTLY);
		int height = 0;
		if (entries != null) {
			int count = entries.size();
			if (count > 0) {
				// Example: four rows with itemHeight 60 give a height of 240. An empty list gives
				// a height of zero.
				height = (int) (count * itemHeight);
			}
		}
		heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthSpec, heightSpec);
	}
}
