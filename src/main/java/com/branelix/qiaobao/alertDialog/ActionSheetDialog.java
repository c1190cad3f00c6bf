/*
 * A full-width option list on a plain Dialog, anchored to the bottom of the screen. builder must
 * be called first, because it creates the dialog and layout that every other method uses. Items
 * are added next, and show comes last; show appends the cancel button. Each item reports its
 * 1-based position to its listener and then dismisses the dialog, while cancel closes the dialog
 * without calling any item listener.
 */
package com.branelix.qiaobao.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 从屏幕底部弹出的选项列表，最下方为取消
 */
public class ActionSheetDialog
{
	/**
	 * 选项颜色
	 */
	public enum SheetItemColor
	{
		/**
		 * An opaque ARGB value that is passed directly to setTextColor.
		 */
		Blue(0xFF037BFF);

		private int color;

		SheetItemColor(int color)
		{
			this.color = color;
		}
	}

	/**
	 * 选项点击监听
	 */
	public interface OnSheetItemClickListener
	{
		/**
		 * @param which 选项序号，从1开始
		 */
		void onClick(int which);
	}

	private Context context;
	private Dialog dialog;
	private LinearLayout layout;

	public ActionSheetDialog(Context context)
	{
		this.context = context;
	}

	public ActionSheetDialog builder()
	{
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		dialog.setContentView(layout);
		// Bottom gravity plus a MATCH_PARENT width is what makes the dialog sit as a full-width
		// strip at the bottom of the screen.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancelable)
	{
		dialog.setCancelable(cancelable);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel)
	{
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener)
	{
		// The number counts the buttons already added, so the first item gets 1 and the third gets
		// 3. Cancel is added only in show, so it never shifts the item numbers.
		final int which = layout.getChildCount() + 1;
		Button button = addButton(text);
		button.setTextColor(color.color);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(which);
				// The listener runs before dismiss, so it sees the dialog still open.
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 加入一个按钮
	 */
	private Button addButton(String text)
	{
		Button button = new Button(context);
		button.setText(text);
		layout.addView(button, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return button;
	}

	public void show()
	{
		// Uses cancel rather than dismiss, so this button behaves like a back press or an outside
		// touch.
		addButton("取消").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
}
