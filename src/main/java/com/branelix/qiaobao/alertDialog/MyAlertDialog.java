/*
 * A dialog whose content rows stack above a horizontal button bar. builder must run first: it
 * creates the vertical layout, whose only child at first is the button bar. Every later setter
 * inserts above that bar, so the title and message appear in the order they are set. Buttons share
 * the bar's width equally and close the dialog after running their listener.
 */
package com.branelix.qiaobao.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题、内容和左右两个按钮
 */
public class MyAlertDialog
{
	private Context context;
	private Dialog dialog;
	/**
	 * 对话框内容
	 */
	private LinearLayout layout;
	/**
	 * 按钮栏
	 */
	private LinearLayout buttons;

	public MyAlertDialog(Context context)
	{
		this.context = context;
	}

	/**
	 * 创建对话框
	 * @param widthRatio 宽度占屏幕的比例，null为自适应
	 * @return
	 */
	public MyAlertDialog builder(String widthRatio)
	{
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		buttons = new LinearLayout(context);
		layout.addView(buttons);
		int width = LayoutParams.WRAP_CONTENT;
		if (widthRatio != null) {
			// For example, "0.8" on a screen 1080 pixels wide gives a width of 864. A string that
			// is not a number makes parseFloat throw.
			width = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(widthRatio));
		}
		dialog.setContentView(layout, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		return this;
	}

	public MyAlertDialog setTitle(String title)
	{
		TextView text = new TextView(context);
		text.setText(title);
		text.setTextSize(18);
		return setView(text);
	}

	public MyAlertDialog setMsg(String msg)
	{
		TextView text = new TextView(context);
		text.setText(msg);
		text.setPadding(30, 30, 30, 30);
		return setView(text);
	}

	/**
	 * 在按钮栏上方加入内容
	 */
	public MyAlertDialog setView(View view)
	{
		// The button bar is always the last child, so inserting at childCount - 1 puts the new
		// view just above the bar and pushes the bar down.
		layout.addView(view, layout.getChildCount() - 1);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener)
	{
		// Behaves the same as the positive button; only the order of the calls decides placement,
		// and the first button added is leftmost.
		return addButton(text, listener);
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener)
	{
		return addButton(text, listener);
	}

	/**
	 * 加入按钮：点击时执行监听并关闭对话框
	 */
	private MyAlertDialog addButton(String text, final View.OnClickListener listener)
	{
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so a null listener throws when the
				// button is clicked.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		// A zero width with weight 1 gives every button an equal share of the bar.
		buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return this;
	}

	public MyAlertDialog setCancelable(boolean cancelable)
	{
		dialog.setCancelable(cancelable);
		return this;
	}

	public void show()
	{
		dialog.show();
	}
}
