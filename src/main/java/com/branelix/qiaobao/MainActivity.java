/*
 * Hosts the app's bundled HTML page in a Cordova WebView and gives its scripts access to native
 * Android features. onCreate sets up the WebView, loads the page and registers a
 * SellerJavaScriptInterface under the name "seller". It then schedules delayed work: a background
 * change, a first-run home-screen shortcut, and the push receiver together with location start-up.
 * Page scripts call bridge methods on a non-UI thread, so most of them post their work to
 * mHandler. Results go back as "javascript:" URLs through loadUrl, which posts to the WebView.
 * Fields such as proDialog, threadLoading, LOCAL_FILE_PATH, CAMERA_PIC_PATH and the location
 * values are written on one path and read on another, so the order in which they are set matters.
 */
package com.branelix.qiaobao;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branelix.qiaobao.alertDialog.ActionSheetDialog;
import com.branelix.qiaobao.alertDialog.MyAlertDialog;
import com.branelix.qiaobao.alertDialog.datewheel.ScreenInfo;
import com.branelix.qiaobao.alertDialog.datewheel.WheelMain;
import com.branelix.qiaobao.common.BitmapHelper;
import com.branelix.qiaobao.loading.GuideViewActivity;
import com.branelix.qiaobao.map.MapActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

import org.apache.cordova.DroidGap;

/**
 * 程序的主窗体
 */
public class MainActivity extends DroidGap
{
	/**
	 * Handler
	 */
	private Handler mHandler = new Handler();
	/**
	 * 进度框
	 */
	private volatile ProgressDialog proDialog;
	/**
	 * 是否允许关闭进度条
	 */
	private volatile boolean canStopThread;
	/**
	 * 进度条线程
	 */
	private volatile Thread threadLoading;
	/**
	 * 临时图片文件
	 */
	private File tempFile;
	/**
	 * token值
	 */
	private String tokenID = "";
	/**
	 * 像素
	 */
	private int widthPX = 0;
	/**
	 * 缩放大小
	 */
	private float density;
	/**
	 * 图库
	 */
	private final int PHOTO_GALLERY = 10101;
	/**
	 * 拍照
	 */
	private final int TAKE_PHOTO_WITH_DATA = 10102;
	/**
	 * 相机缓存
	 */
	private String CAMERA_PIC_PATH = "";
	/**
	 * 注册广播
	 */
	boolean broadFlag = false;
	/**
	 * gps定位
	 */
	private LocationClient mLocationClient;
	
	/**
	 * 地址
	 */
	private String baiduLocation = "";
	/**
	 * 省
	 */
	private String locationProvince = "";
	/**
	 * 市
	 */
	private String locationCity = "";
	
	/**
	 * 经度
	 */
	private double loc_lng = 0;
	/**
	 * 纬度
	 */
	private double loc_lat = 0;
	
	/**
	 * 文件路径
	 */
	private String LOCAL_FILE_PATH = "";
	
	/**
	 * 指南页面
	 */
	private static final String KEY_GUIDE_ACTIVITY = "Open";
	/**
	 * 配置文件名称
	 */
	private static final String SHAREDPREFERENCES_NAME = "qiaobaokeji";
	
	/**
	 * 创建连接
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById below, which assigns the inherited appView
		// field to the layout's WebView; every later appView use, including the loadUrl override,
		// depends on that assignment.
		this.setContentView(R.layout.activity_main);
		//获取WEBVIEW
		appView = findViewById(R.id.main_layout);

		//滚动条覆盖在内容内部
		appView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The background stays transparent until the 8-second task further down replaces it with
        // the loading drawable.
        appView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = appView.getSettings();
		// 设置WebView属性，能够执行JavaScript脚本
		webSettings.setJavaScriptEnabled(true);
		//是否可以自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		
		// LOAD_NO_CACHE makes every load of the page and its resources skip the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//启动时显示的背景图片
		super.setIntegerProperty("splashscreen", R.drawable.splash);
		
		super.setIntegerProperty("splashscreen", R.drawable.splash);
		
		//判断是否第一次使用
		if (isFirstEnter(getApplicationContext(), this.getClass()
                .getName())) {
			// isFirstEnter returns true when the stored version string does not match the current
			// versionCode, so the guide screen opens over this activity on a fresh install and
			// after a version change.
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, GuideViewActivity.class);
			startActivity(intent);
		}
		
		//进行桥接
		appView.addJavascriptInterface(new SellerJavaScriptInterface(), "seller");
		appView.clearAnimation();
		// The page is loaded with DroidGap's two-argument loadUrl; the one-argument override below
		// handles only the script callbacks.
		appView.loadUrl("file:///android_asset/www/Qiaobao.html", 10000);
		// Eight seconds after onCreate, the transparent background is replaced by the loading
		// drawable.
		new Handler().postDelayed(new Runnable() {  
            public void run() {  
                appView.setBackgroundDrawable(getResources().getDrawable(R.drawable.loading)); 
            }  
        }, 8000);  
		
		
		// After 3 seconds, the "isfrist" key in the separate "first" preferences file decides
		// whether to add the shortcut. The key is written false on every run, so the shortcut
		// broadcast is sent only while it still has its default value of true.
		new Handler().postDelayed(new Runnable() {  
            public void run() {  
            	boolean isFirst;//是否是第一次运行  
            	SharedPreferences preferences = getSharedPreferences("first", Context.MODE_PRIVATE);  
            	isFirst = preferences.getBoolean("isfrist", true);               
            	if (isFirst) {    
            		//第一次运行的时候，调用本类的创建快捷方式的方法  
            		createDeskShortCut();
   
            	}  
            	SharedPreferences.Editor editor = preferences.edit();  
            	editor.putBoolean("isfrist", false);  
            	editor.commit();
            }  
        }, 3000);  
		
		//获取屏幕宽高(PX像素为单位)
		DisplayMetrics metric = new DisplayMetrics();
		// density is passed to WheelMain later by the date picker.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		widthPX = metric.widthPixels;
		
		//创建IMAGE文件夹
		if (this.getExternalFilesDir(null) == null) {
			LOCAL_FILE_PATH = Environment.getExternalStorageDirectory() + "/qiaobao/localimage/";
		} else {
			LOCAL_FILE_PATH = this.getExternalFilesDir(null) + "/localimage/";
		}
		File f = new File(LOCAL_FILE_PATH);
		if (!f.exists()) {
			// The folder is created here so that later camera output and compressed images can be
			// written into it.
			f.mkdirs();
		}
		
		// A final local is needed so the anonymous listener can reach the WebView.
		final WebView wv = appView;
		//获得焦点时通过反射调整WebView的默认缩放比例
		wv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Three internal WebView layouts are tried in turn: mDefaultScale on WebView
				// itself, then on the object in mZoomManager, then on mProvider's mZoomManager.
				// The first one whose fields exist is used.
				try {
					Field field = WebView.class.getDeclaredField("mDefaultScale");
					field.setAccessible(true);
					float sv = field.getFloat(wv);
					if (sv > 1){
						// 360/(sv*360) equals 1/sv. For example, a default scale of 1.5 becomes
						// about 0.667 and 2.0 becomes 0.5; values of 1 or less are written back
						// unchanged.
						sv = 360/(sv * 360);
					}
					field.setFloat(wv, sv);
				} catch (NoSuchFieldException e) {
					// Reached only when WebView declares no mDefaultScale field of its own.
					try {
						Field mZoomManager = WebView.class.getDeclaredField("mZoomManager");       
						mZoomManager.setAccessible(true);  
						Object zoomManager = mZoomManager.get(wv);  
						Field field = mZoomManager.getType().getDeclaredField("mDefaultScale");
						field.setAccessible(true);
						float sv = field.getFloat(zoomManager);
						if (sv > 1){
							sv = 360/(sv * 360);
						}
						field.setFloat(zoomManager, sv);
					} catch (NoSuchFieldException e1) {
						try {
							// Last layout tried: the zoom manager sits behind the mProvider
							// object.
							Field mWebViewClassicField = WebView.class.getDeclaredField("mProvider");       
							mWebViewClassicField.setAccessible(true);  
							Object webviewclassic = mWebViewClassicField.get(wv);  
							Field mZoomManager = webviewclassic.getClass().getDeclaredField("mZoomManager");       
							mZoomManager.setAccessible(true);  
							Object zoomManager = mZoomManager.get(webviewclassic);  
							Field field = mZoomManager.getType().getDeclaredField("mDefaultScale");
							field.setAccessible(true);
							float sv = field.getFloat(zoomManager);
							if (sv > 1){
								sv = 360/(sv * 360);
							}
							field.setFloat(zoomManager, sv);
						} catch (NoSuchFieldException e2) {
							// If none of the three layouts matches, the stack trace is printed and
							// the scale is left as it was.
							e2.printStackTrace();
						} catch (IllegalAccessException e2) {
							e2.printStackTrace();
						} catch (IllegalArgumentException e2) {
							e2.printStackTrace();
						}
					} catch (IllegalAccessException e1) {
						e1.printStackTrace();
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}
		}); 
		
		//注册广播
		new Handler().postDelayed(new Runnable() {  
            public void run() {  
            	IntentFilter filter = new IntentFilter();
				filter.addAction("com.android.test.receive.qiaobao");
				registerReceiver(pushDataReceiver, filter);
				broadFlag = true;
				
				startGps();
				
            }  
        }, 500);  
		
	}
	
	/**
	 * 判断是否是第一次进入
	 * @param context
	 * @param className
	 * @return
	 */
	private boolean isFirstEnter(Context context, String className) {
	    // A null context or an empty class name returns false, which skips the guide.
	    if (context == null || className == null || "".equalsIgnoreCase(className))
	        return false;
	    // The value under "Open" is read as a version-code string, and it defaults to empty when
	    // missing.
	    String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_WORLD_READABLE)
	            .getString(KEY_GUIDE_ACTIVITY, "");
	    try {
	    	// For example, a stored "3" with versionCode 3 returns false. An empty string makes
	    	// parseInt throw, and the catch returns true; any other mismatch also returns true.
	    	if (this.getAppVersionCode() == Integer.parseInt(mResultStr)) {
	    		return false;
	    	}
	    } catch(Exception e) {
	    	return true;
	    }
	    return true;
	}
	
	/**
     * 获取当前版本的版本号
     * @return 当前应用的版本号
     */
    private int getAppVersionCode() {
        // Returns 0 when the lookup fails. The package name is a fixed string rather than
        // getPackageName().
        int nRet = 0;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
                    "com.branelix.qiaobao", 0);
            nRet = packageInfo.versionCode;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return nRet;
    }

	@SuppressWarnings("deprecation")
	@Override
	public void loadUrl(String url)
	{
		// Posting to appView makes the javascript: load run on the UI thread, even when called
		// from the bridge thread or the receiver; posted calls run in the order they were made.
		appView.post(new UpdateTask(url));
	}
	
	//重新载入页面
	private class UpdateTask implements Runnable
	{
		/**
		 * The URL is held until the task runs on the UI thread.
		 */
		String url;
		public UpdateTask(String url){
			this.url = url;
		}
		
		public void run() {
			appView.loadUrl(url);
		}
	}
	
	final class SellerJavaScriptInterface {
		@SuppressLint("NewApi")
		@JavascriptInterface
        public void refreshPage() {
			// Unlike the other bridge methods, this one runs directly on the calling thread; only
			// its final loadUrl is posted. The callback receives width and scaledDensity as quoted
			// strings, for example refreshPage('1080','3.0').
			DisplayMetrics metric = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(metric);
            //创建IMAGE文件夹
    		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
    		File f = new File(sdcardPath + "/qiaobao/image/little");
    		if (!f.exists()) {
    			f.mkdirs();
    		}
    		//通知HTML刷新屏幕(获取当前分辨率)
			loadUrl("javascript:refreshPage('" + metric.widthPixels + "','" + metric.scaledDensity + "');");
        }

       /**
		 * 拨打电话
		 * @param tel
		 */
		@JavascriptInterface
		public void callPhoneOnAndroid(final String tel) {
			// ACTION_CALL places the call directly rather than opening the dialer. The number is
			// inserted into the tel: URI as given.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + tel));
					startActivity(intent);
				}
			});
		}

		/**
		 * 发送短信
		 * @param msg
		 */
		@JavascriptInterface
		public void sendMsgOnAndroid(final String msg) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The argument becomes the recipient in the smsto: URI, not the message text.
					// The sms_body extra is empty, so the composer opens with no text.
					Intent intent = new Intent(Intent.ACTION_SENDTO,
							Uri.parse("smsto:" + msg));
					intent.putExtra("sms_body", "");
					startActivity(intent);
				}
			});
		}
		
		/**
		 * 弹出提示
		 * @param message
		 */
		@JavascriptInterface
		public void showMessageOnAndroid(final String message) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Any message shown this way also closes the loading dialog.
					// hideLoadingOnAndroid posts again, so the dismissal runs after this runnable
					// finishes.
					Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_SHORT).show();
					//关闭等待框
					hideLoadingOnAndroid();
				}
			});
		}
		
		/**
		 * 显示访问框
		 */
		@JavascriptInterface
		public void showLoadingOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Only one dialog exists at a time; a call while one is showing does nothing.
					// The watchdog thread checks once a second for up to 10 rounds, so the dialog
					// closes by itself after about 10 seconds unless it is hidden first.
					if (null == proDialog) {
						proDialog = ProgressDialog.show(MainActivity.this, null,
								"加载中...　");
						threadLoading = new Thread() {
							public void run() {
								canStopThread = false;
								int i = 0;
								// The loop ends when hide sets canStopThread, after ten one-second
								// sleeps, or when threadLoading no longer points to this thread.
								while (canStopThread != true && i != 10 && threadLoading == this) {
									i++;
									try {
										sleep(1000);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								// The ownership test stops a watchdog that has been replaced from
								// closing a newer dialog.
								if (null != proDialog && threadLoading == this) {
									proDialog.dismiss();
									proDialog = null;
									threadLoading = null;
								}
							}
						};
						threadLoading.start();
					}
				}
			});
		}

		/**
		 * 隐藏访问框
		 */
		@JavascriptInterface
		public void hideLoadingOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The dialog is dismissed first. Clearing threadLoading then makes the
					// watchdog's ownership test fail, so it exits without touching proDialog.
					// interrupt wakes it from sleep, and the catch falls through to the loop
					// check.
					if (null != proDialog) {
						proDialog.dismiss();
						proDialog = null;
					}

					if (null != threadLoading) {
						canStopThread = true;
						threadLoading.interrupt();
						threadLoading = null;
					}
				}
			});
		}
		
		/**
		 * APK更新
		 * @param url
		 */
		@JavascriptInterface
		public void updateAPKOnAndroid(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The service is started by action name, and setPackage limits the match to
					// this app. The download address travels in the "url" extra.
					Intent i = new Intent("com.branelix.qiaobao.UpdateService");
					i.setPackage(getPackageName());
					i.putExtra("url", url);
					startService(i);
				}
			});
		}
		
		/**
		 * 复制文字
		 * @param copyText
		 */
		@JavascriptInterface
		public void copyTextOnAndroid(final String copyText) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// This is the android.text ClipboardManager, whose setText replaces the
					// clipboard contents with plain text.
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(copyText);
				}
			});
		}
		
		/**
		 * 截取图片
		 * @param url
		 */
		@JavascriptInterface
		public void cutPicOnAndroid(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The output file is created in advance so the crop activity has a target to
					// write into.
					tempFile = new File("sdcard/temp_icon.jpg");
					if (!tempFile.exists()) {
						try {
							tempFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
					//跳转系统自带截取图片
					Intent intent = new Intent("com.android.camera.action.CROP");
					Uri uri = Uri.fromFile(new File(url.replace("file:///", "")));
					intent.setDataAndType(uri, "image/*");
					//设置裁剪
					intent.putExtra("crop", "true");
					// aspectX aspectY 是宽高的比例
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("scale", false);
					// The crop is square (aspect 1:1) and is written to tempFile. return-data is
					// false, so the result is read from that file when request code 11111 comes
					// back in onActivityResult.
					intent.putExtra("output", Uri.fromFile(tempFile));
					// 设置是否返回数据
					intent.putExtra("return-data", false);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", true);
					intent.putExtra("circleCrop", false);
					startActivityForResult(intent, 11111);
				}
			});
		}
		
		/**
		 * 打开URL
		 * @param url
		 */
		@JavascriptInterface
		public void openUrlOnAndroid(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The URL is passed to WebActivity as the "url" extra.
					Intent it = new Intent(MainActivity.this, WebActivity.class);
					it.putExtra("url", url);
					startActivity(it);
				}
			});
		}
		
		/**
		 * 退出APP
		 */
		@JavascriptInterface
		public void exitAppOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Ends the whole process, not just this activity.
					android.os.Process.killProcess(android.os.Process.myPid());
					MainActivity.this.finish();
				}
			});
		}
		
		/**
		 * 查看图片
		 * @param imageList
		 * @param selectIndex
		 */
		@JavascriptInterface
		public void showBigImageOnAndroid(final String imageList, final String selectIndex) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Both values are passed on as the raw strings the page supplied.
					Intent intent = new Intent(MainActivity.this, ImageDetailActivity.class);
		        	intent.putExtra("imageList", imageList);
		        	intent.putExtra("selectIndex", selectIndex);
		        	startActivity(intent);
				}
			});
		}
		
		/**
		 * 打开文件
		 * @param url
		 */
		@JavascriptInterface
		public void openFileOnAndroid(final String url) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String realUrl = url.replace("file://", "");
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(realUrl)), MimeTypeMap.getSingleton()
							.getMimeTypeFromExtension(realUrl.substring(realUrl.lastIndexOf('.') + 1).toLowerCase()));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// When no app handles the type, the file stays where it is and its path is
						// shown in a toast.
						systemNotice("手机无可以打开文件的软件 文件已经存储至手机存储( " + realUrl + ")内");
					}
				}
			});
		}
		
		/**
		 * 注册移动云推送
		 */
		@JavascriptInterface
		public void registerYunPushOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Debug output is turned on before registration. Nothing is returned here;
					// pushDataReceiver is what forwards a type "1" broadcast to registerYunPushOK.
					XGPushConfig.enableDebug(MainActivity.this, true);
					XGPushManager.registerPush(getApplicationContext());
				}
			});
		}
		
		/**
		 * 确认对话框
		 * @param content
		 * @param firstButton
		 * @param secondButton
		 * @param cancelable
		 * @param param
		 */
		@JavascriptInterface
		public void showConfirmOnAndroid(final String content, final String firstButton, final String secondButton,
				final String cancelable, final String param) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// firstButton is the negative button and calls showConfirmBack('1', param);
					// secondButton is the positive one and sends '2'. param is echoed back so the
					// page can tell which dialog answered.
					MyAlertDialog dialog = new MyAlertDialog(MainActivity.this).builder("0.8").setMsg(content)
							.setNegativeButton(firstButton, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									loadUrl("javascript:showConfirmBack('1', '" + param + "');");
								}
							});
					dialog.setPositiveButton(secondButton, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadUrl("javascript:showConfirmBack('2', '" + param + "');");
						}
					});
					dialog.show();
					
					// Only the exact string "false" disables cancelling, and it is applied after
					// show(). Any other value leaves the dialog's default.
					if ("false".equals(cancelable)) {
						dialog.setCancelable(false);
					}
				}
			});
		}
		
		/**
		 * 上拉弹出框
		 * @param buttonList
		 * @param cancelable
		 * @param param
		 */
		@JavascriptInterface
		public void showActionSheetOnAndroid(final String buttonList,
				final String cancelable, final String param) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The dialog is built on the UI thread by showActionSheet.
					showActionSheet(buttonList, cancelable, param);
				}
			});
		}
		
		/**
		 * 日期选择框
		 * @param topString
		 * @param date
		 * @param isAfterNow
		 */
		@JavascriptInterface
		public void showDateTimeOnAndroid(final String topString, final String date, final String isAfterNow) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
					final View timepickerview = inflater.inflate(R.layout.timepicker, null);
					ScreenInfo screenInfo = new ScreenInfo(MainActivity.this);
					// WheelMain receives the screen density and height, then is set up from the
					// page's date and isAfterNow strings. OK returns getTime() through
					// showDateBack; Cancel sends nothing, and the dialog cannot be dismissed any
					// other way.
					final WheelMain wheelMain = new WheelMain(timepickerview, density);
					wheelMain.screenheight = screenInfo.getHeight();
					wheelMain.initDateTimePicker(date, isAfterNow);
					MyAlertDialog dialog = new MyAlertDialog(MainActivity.this).builder(null).setTitle(topString).setView(timepickerview)
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});
					dialog.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadUrl("javascript:showDateBack('" + wheelMain.getTime() + "');");
						}
					});
					dialog.show();
					dialog.setCancelable(false);
				}
			});
		}
		
		/**
		 * 相册
		 */
		@JavascriptInterface
		public void getLocalImageForChatOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The picked image comes back under PHOTO_GALLERY.
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, PHOTO_GALLERY);
				}
			});
		}
		
		/**
		 * 拍照
		 */
		@JavascriptInterface
		public void getCameraForChatOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// The timestamped path is kept in CAMERA_PIC_PATH so onActivityResult can find
					// the photo. A second capture started before the first returns overwrites it.
					CAMERA_PIC_PATH = LOCAL_FILE_PATH + new Date().getTime() + ".jpg";
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
							CAMERA_PIC_PATH)));
					startActivityForResult(intent, TAKE_PHOTO_WITH_DATA);
				}
			});
		}
		
		/**
		 * GPS定位
		 */
		@JavascriptInterface
		public void getGpsLocationOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Nothing is sent back until a fix has filled baiduLocation. The reply has the
					// form "province;city;address", where the address has already had the province
					// and city removed.
					if (baiduLocation != null && !"".equals(baiduLocation)) {
						loadUrl("javascript:getGpsLocationBack('" + locationProvince + ";" + locationCity + ";" + baiduLocation + "');");
					}
				}
			});
		}
		
		/**
		 * 显示经纬度
		 * @param address
		 * @param lat
		 * @param lng
		 */
		@JavascriptInterface
		public void showLocationOnAndroid(final String address, final String lat, final String lng) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					
					// If any of the three strings is missing or empty, a toast is shown. Otherwise
					// the target stays as strings, and the device's last fix is sent as doubles (0
					// until a fix arrives).
					if (address == null || address.length() == 0 || lat == null || lat.length() == 0 || lng == null || lng.length() == 0) {
						systemNotice("地址信息不完整，无法显示地图，请稍后重试");
					} else {
						Intent ii = new Intent(MainActivity.this, MapActivity.class);
						ii.putExtra("address", address);
						ii.putExtra("lat", lat);
						ii.putExtra("lng", lng);
							
						ii.putExtra("loc_lng", loc_lng);
						ii.putExtra("loc_lat", loc_lat);
							
						startActivity(ii);
					}
					
				}
			});
		}
		
		/**
		 * 分享
		 */
		@JavascriptInterface
		public void showShareOnAndroid() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					//初始化ShareSDK
					ShareSDK.initSDK(MainActivity.this);
					 OnekeyShare oks = new OnekeyShare();
							 //关闭sso授权
									 oks.disableSSOWhenAuthorize(); 
							  
									 // title标题
									 oks.setTitle(getString(R.string.share));
									 // titleUrl是标题的网络链接
									 oks.setTitleUrl("http://share.example/app");
									 // text是分享文本
									 oks.setText(getString(R.string.share_content));
									 // 安装地址
									 oks.setInstallUrl("http://share.example/app");
									 // imageUrl网络图片的url链接
									 oks.setImageUrl("http://share.example/share_image.jpg");
									 
									 oks.setUrl("http://share.example/app");
									 
									 // site是分享此内容的网站名称
									 oks.setSite(getString(R.string.app_name));
									 // siteUrl是分享此内容的网站地址
									 oks.setSiteUrl("http://share.example/app");
							
									// 启动分享GUI
									 oks.show(MainActivity.this);
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			String imgPath = "";
			Uri u = null;
			switch (requestCode) {
			case PHOTO_GALLERY: {
				u = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor actualImageCursor = managedQuery(u, proj, null, null,
						null);
				int actual_image_column_index = actualImageCursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				actualImageCursor.moveToFirst();
				imgPath = actualImageCursor
						.getString(actual_image_column_index);
				
				//压缩并且保存文件
				String fileName = new Date().getTime() + ".jpg";
				String localPath = LOCAL_FILE_PATH + fileName;
				
				//压缩文件
				BitmapHelper.compressBitmapIn(imgPath, localPath, 640, 960);
				//加载图片
				loadUrl("javascript:uploadPhotoforboewen('file://" + localPath + "');");
				
				break;
			}
			case TAKE_PHOTO_WITH_DATA: {
				// The original is compressed, reported and then deleted. Deletion has to come last
				// because compression reads from CAMERA_PIC_PATH.
				File f = new File(CAMERA_PIC_PATH);
				//压缩拍摄的照片后删除原文件
				if (f.exists()) {
					String fileName = new Date().getTime() + ".jpg";
					String localPath = LOCAL_FILE_PATH + fileName;
					//压缩文件
					BitmapHelper.compressBitmapIn(CAMERA_PIC_PATH, localPath, 640, 960);
					//加载图片
					loadUrl("javascript:uploadPhotoforboewen('file://" + localPath + "');");
					f.delete();
				}
				break;
			}
			case 11111:
				if (data != null) {
					loadUrl("javascript:uploadPhotoforCom('" + tempFile.getPath() + "');");
				}
				break;
			}
		}
	}
	
	/**
	 * 生成ActionSheet弹出层(数据;是否取消;回调)
	 * @param buttonList
	 */
	public void showActionSheet(String buttonList, String cancelable, final String param) {
		// Each item in the ";"-separated list becomes a blue entry numbered from 1. For example,
		// "A;B;C" tapped on B sends showActionSheetBack('2', param).
		ActionSheetDialog actionDialog = new ActionSheetDialog(this).builder();
		actionDialog.setCancelable(true);
		// The back key always cancels the sheet; only "false" stops a touch outside from closing
		// it.
		if ("false".equals(cancelable)) {
			actionDialog.setCanceledOnTouchOutside(false);
		} else {
			actionDialog.setCanceledOnTouchOutside(true);
		}
		
		String[] itemArray = buttonList.split(";");
		int i = 1;
		for (String itemStr : itemArray) {
			// A fresh final copy of the counter is made per item, so each listener reports its own
			// position.
			final String rst = String.valueOf(i);
			actionDialog.addSheetItem(itemStr, ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							loadUrl("javascript:showActionSheetBack('" + rst + "', '" + param + "');");
						}
					});
			i++;
		}
		actionDialog.show();
	}
	
	/**
	 * 等待框
	 */
	public void showLoading(String messageString) {
		// Works the same way as showLoadingOnAndroid but runs on the caller's thread and takes the
		// message text, so it must be called on the UI thread.
		if (null == proDialog) {
			proDialog = ProgressDialog.show(this, null, messageString);
			threadLoading = new Thread() {
				public void run() {
					canStopThread = false;
					int i = 0;
					while (canStopThread != true && i != 10 && threadLoading == this) {
						i++;
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (null != proDialog && threadLoading == this) {
						proDialog.dismiss();
						proDialog = null;
						threadLoading = null;
					}
				}
			};
			threadLoading.start();
		}
	}
	
	/**
	 * 隐藏等待框
	 */
	public void hideLoading() {
		// Same teardown order as hideLoadingOnAndroid, but without posting.
		if (null != proDialog) {
			proDialog.dismiss();
			proDialog = null;
		}

		if (null != threadLoading) {
			canStopThread = true;
			threadLoading.interrupt();
			threadLoading = null;
		}
	}
	
	/**
	 * 显示菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflates the title_only menu, whose exit item leads to SystemExit.
		MenuInflater inflater = new MenuInflater(getApplicationContext());
		inflater.inflate(R.menu.title_only, menu);
		return true;
	}

	/**
	 * 事件处理
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.exit:
			SystemExit();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void SystemExit() {
		// Confirming ends the process; Cancel only closes the dialog.
		MyAlertDialog dialog = new MyAlertDialog(MainActivity.this).builder("0.8")
				.setMsg("是否退出" + this.getResources().getString(R.string.app_name) + "?")
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                 MainActivity.this.finish();    
			}
		});
		dialog.show();
	}
	
	/**
	 * Type "1" stores the data as tokenID and reports it; type "2" forwards push content. Any
	 * other type is ignored. String.valueOf turns a null token into the text "null".
	 */
	public BroadcastReceiver pushDataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("data");
			String type = intent.getStringExtra("type");
			if ("1".equals(type)) {
				tokenID = data; 
				//通知HTML（转义后放入脚本字符串）
				String escapedData = escapeJsString(String.valueOf(data));
				loadUrl("javascript:registerYunPushOK('" + escapedData + "');");
			} else if ("2".equals(type)) {
				// Apostrophes become &apos; before escaping, so the page receives that entity
				// rather than a quote character.
				data = data.replaceAll("'", "&apos;");
				loadUrl("javascript:yunPushContentBack('" + escapeJsString(data) + "');");
			}
		}
	};
	
	/**
	 * 转义为javascript:URL中单引号字符串的内容
	 * @param s
	 * @return
	 */
	private static String escapeJsString(String s) {
		// Each character is escaped for a single-quoted JavaScript string inside a javascript:
		// URL. For example, a'b followed by a newline becomes a\'b\n. % is written as \x25 so it
		// is not read as a URL escape. U+2028 and U+2029 are escaped because they end a line
		// inside a string literal.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\x25"); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 创建桌面快捷方式
	 */
	public void createDeskShortCut() {
		// 创建快捷方式的Intent
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 不允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		// 需要现实的名称
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		// 快捷图片
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.ic_launcher);
		// Along with the "duplicate" extra, the shortcut carries the app name and launcher icon.
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 点击快捷图片，运行的程序主入口
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// MAIN plus LAUNCHER makes the shortcut open this activity the same way the launcher icon
		// does.
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 发送广播
		sendBroadcast(shortcutIntent);
	}
	
	/**
	 * A short toast used for error notices from the bridge.
	 */
	public void systemNotice(String message) {
		Toast notification = Toast.makeText(MainActivity.this, message,
				Toast.LENGTH_SHORT);
		notification.show();
	}
	
	/**
	 * 监听BACK按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Override the back button
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed, so it never leaves the activity or goes back in the
			// WebView. It only hides the soft keyboard, and only when hardKeyboardHidden is YES.
			Configuration config = getResources().getConfiguration();
			// 如果当前是隐藏键盘状态, 那么收回键盘.
			if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			return true;
		} else {
			// Other keys go to super, but the method returns false whatever super decides.
			super.onKeyDown(keyCode, event);
		}

		return false;
	}
	
	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		// Only a receiver that was actually registered is unregistered.
		if (broadFlag) {
			unregisterReceiver(pushDataReceiver);
		}
		if (null != mLocationClient) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}
	
	/**
	 * GPS定位
	 */
	public void startGps() {
		// The client is created on every call. It asks for high-accuracy bd09ll coordinates with
		// an address and a scan span of 20000 ms.
		mLocationClient = new LocationClient(getApplicationContext());
		MyLocationListener mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setScanSpan(20000);
		option.setProdName("示例科技");// 设置产品线名称
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 监听定位信息
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Province and city are removed from the address string. For example, "PC Road 1" with
			// province "P" and city "C" leaves " Road 1".
			baiduLocation = location.getAddrStr();
			locationProvince = location.getProvince();
			locationCity = location.getCity();
			loc_lng = location.getLongitude();
			loc_lat = location.getLatitude();
			if (baiduLocation != null) {
				baiduLocation = baiduLocation.replace(locationProvince, "").replace(locationCity, "");
			}
			
			// The client stops after the first fix, so each startGps produces one update.
			mLocationClient.stop();
		}
	}

}
