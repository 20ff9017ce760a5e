/*
 * Draws a two-state slide switch from three resource bitmaps (an on background, an off background
 * and a thumb) and acts as its own touch listener. A press inside the background starts a slide
 * and later moves update currentX. On release, checked is set from the release position, the
 * listener is told about a change, and invalidate triggers a redraw. onDraw picks the background
 * from checked and places the thumb at the left or right end, clamped inside the background width.
 */
package com.bramerel.photoplayer.slipbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.easyphotoplayer.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean isChangeListener = false;// 监听是否有绑定
	private boolean onSlip = false;// 是否正在滑动
	private float downX;// 按下时的X
	private float currentX;// 当前的X
	private OnChangedListener mListener;
	private Rect leftRect; // 游标左侧
	private Rect rightRect; // 游标右侧
	private Bitmap bgOn;
	private Bitmap bgOff;
	private Bitmap slipButton;
	public boolean checked;

	public SlipButton(Context context) {
		super(context);
		init();
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 载入相应的图片资源
		bgOn = BitmapFactory.decodeResource(getResources(), R.drawable.slip_bg_on);
		bgOff = BitmapFactory.decodeResource(getResources(), R.drawable.slip_bg_off);
		slipButton = BitmapFactory.decodeResource(getResources(), R.drawable.slip_btn);
		// 游标左侧
		leftRect = new Rect(0, 0, slipButton.getWidth(), slipButton.getHeight());
		// 游标右侧
		rightRect = new Rect(bgOff.getWidth() - slipButton.getWidth(), 0, bgOff.getWidth(), slipButton.getHeight());

		System.out.println("init()" + bgOff.getWidth());
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press beyond the background's right or bottom edge returns false, so this listener
			// does not take the press.
			if (event.getX() > bgOn.getWidth() || event.getY() > bgOn.getHeight()) {
				return false;
			}
			// 按下
			onSlip = true;
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			// 滑动
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			// 松开
			onSlip = false;
			boolean lastChecked = checked;
			// A release at an x of at least half the background width (integer division) turns the
			// switch on. For a 100-pixel background, x 50 gives on and 49.9 gives off.
			if (event.getX() >= (bgOn.getWidth() / 2)) {// 往右滑动超过一半
				checked = true;// 显示ON的图片
			} else {
				checked = false;
			}

			// The listener is called only when the state really changed, and only after
			// setOnChangedListener has been called.
			if (isChangeListener&&(lastChecked != checked)) {
				mListener.onChanged(checked);
			}

			break;
		default:
			break;
		}

		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("go into onDraw()");

		super.onDraw(canvas);

		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x = 0;

		if (checked) {
			currentX = bgOn.getWidth();
		} else {
			currentX = 0;
		}

		if (currentX < (bgOn.getWidth() / 2)) {
			canvas.drawBitmap(bgOff, matrix, paint);// 画出关闭时的背景
		} else {
			canvas.drawBitmap(bgOn, matrix, paint);// 画出打开时的背景
		}

		if (!onSlip) {// 如果不是滑动时刻
			if (checked) {// 根据当前的状态来决定滑动块应该在什么地方
				x = rightRect.left;// 游标右侧
			} else {
				x = leftRect.left;// 游标左侧
			}
		} else {// 如果是滑动时刻
			if (currentX >= bgOn.getWidth()) {// 滑到最右边
				x = bgOn.getWidth() - slipButton.getWidth() / 2;
			} else {
				x = currentX - slipButton.getWidth() / 2;
			}

		}

		// 对滑块滑动的位置做异常判断
		if (x < 0) {
			// Keeps the thumb inside the background. With a 100-pixel background and a 40-pixel
			// thumb, x stays between 0 and 60.
			x = 0;
		} else if (x > bgOn.getWidth() - slipButton.getWidth()) {
			x = bgOn.getWidth() - slipButton.getWidth();
		}
		canvas.drawBitmap(slipButton, x, 0, paint);
	}

	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void setOnChangedListener(OnChangedListener listener) {
		isChangeListener = true;
		mListener = listener;
	}

}
