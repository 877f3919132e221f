package com.ixleto.currency;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ixleto.currency.csj.TTAdManagerHolder;
import com.ixleto.currency.utils.AlertDialog;
import com.ixleto.currency.utils.Utils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splash screen. On first run it asks for privacy consent, and only after agreement are the ad
 * SDKs initialised. It then shows a splash ad or goes straight to Main. The SplashADListener
 * callbacks serve the GDT splash path.
 */
public class MySplashActivity extends Activity implements SplashADListener {

	private FrameLayout mSplashContainer;

	TTAdNative mTTAdNative;

	SPUtil spUtil;

	private SplashAD splashAD;
	private ViewGroup container;
	private ImageView splashHolder;
	private TextView skipView;
	private static final String SKIP_TEXT = "点击跳过 %d";

	public boolean canJump = false;
	private boolean needStartMain = true;


	private int minSplashTimeWhenNoAD = 2000;
	private long fetchSplashADTime = 0;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Timeout in milliseconds passed to the CSJ splash load.
	 */
	private static final int AD_TIME_OUT = 3000;


	private int noAdCount = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		//获取SplashAD展示的父控件
		container = this.findViewById(R.id.splash_container);

		//占位图，广告展示后隐藏
		splashHolder = findViewById(R.id.splash_holder);

		//是否显示logo
		boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
		needStartMain = getIntent().getBooleanExtra("need_start_demo_list", true);
		if (!needLogo) {
			this.findViewById(R.id.app_logo).setVisibility(View.GONE);
		}
		spUtil = new SPUtil(this, "huilv");

		// 不允许广告SDK读取以下设备标识
		Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
		agreeReadPrivacyInfo.put("mac_address", false);
		agreeReadPrivacyInfo.put("android_id", false);
		agreeReadPrivacyInfo.put("device_id", false);
		GlobalSetting.setAgreeReadPrivacyInfo(agreeReadPrivacyInfo);

		// Declining finishes the activity without initialising any ad SDK. Agreeing initialises
		// first, then persists the flag, so later launches take the else branch.
		if (!spUtil.isAgreePrivacy()) {// 如果已经同意过隐私政策，就不再询问了
			AlertDialog alertDialog = new AlertDialog(this)
					.builder()
					.setCancelable(false)
					.setTitle("服务条款和隐私政策提示")
					.setMsg("欢迎使用本软件！\n" +
							"在您使用本软件前，请您认真阅读并了解相应的隐私政策和服务协议，以了解我们的服务内容和对您相关个人信息的处理规则。我们将严格的按照隐私政策和服务协议为您提供服务，保护您的个人信息。\n" +
							"另外为了更好地使用产品功能，需征求您的允许，获得以下权限：\n" +
							"手机设备信息。记录用户装机量，匿名的行为数据，便于优化产品体验。\n" )
					.setPositiveButton("同意", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							GDTAdSdk.init(MySplashActivity.this, getAppId());
							initCsj();

							spUtil.setIsAgreePrivacy(true);
							// requestPermissions exists only from API 23, so older devices go
							// straight to the ad.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								checkAndRequestPermission();
							} else {
								showAdvertise();
							}

						}
					}).setNegativeButton("不同意并退出>>", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
			alertDialog.show();
		}else{

			GDTAdSdk.init(MySplashActivity.this, getAppId());
			initCsj();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkAndRequestPermission();
			} else {
				showAdvertise();
			}
		}



	}


	private void initCsj(){
		TTAdManagerHolder.init(this);
		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
	}

	/**
	 * Requests a CSJ splash ad. Both requested sizes leave out the logo height, so the ad fills
	 * the screen above the logo: image size in px, express size in dp.
	 */
	private void loadSplashAd() {
		//初始化参数
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("YOUR_CSJ_SPLASH_CODE_ID") //广告位id
				.setImageAcceptedSize(Utils.getScreenWidthPx(this), Utils.getScreenHeightPx(this)-Utils.getSplashLogoPx(this))
				.setExpressViewAcceptedSize(Utils.getScreenWidthDp(this),Utils.getScreenHeightDp(this)-Utils.getSplashLogoDp(this))
				.build();


		mSplashContainer = findViewById(R.id.splash_container);

		//加载开屏
		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
			@Override
			public void onSplashLoadFail(CSJAdError csjAdError) {
				goToMainActivity();
			}

			@Override
			public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
				goToMainActivity();
			}

			@Override
			public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

			}

			@Override
			public void onSplashRenderSuccess(CSJSplashAd ad) {
				//获取SplashView
				if (ad == null) {
					return;
				}
				View view = ad.getSplashView();
				// If the container is missing or the activity is already finishing, the view is
				// not attached and Main starts instead.
				if (mSplashContainer != null && !MySplashActivity.this.isFinishing()) {
					mSplashContainer.setVisibility(View.VISIBLE);
					//把SplashView 添加到ViewGroup中
					mSplashContainer.removeAllViews();
					mSplashContainer.addView(view);
				} else {
					goToMainActivity();
				}
				//设置SplashView的交互监听器
				ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
					@Override
					public void onSplashAdShow(CSJSplashAd csjSplashAd) {
						// Nulling the handler stops the fallback runnable from firing. It also
						// makes every later handler check skip.
						hasAd = true;
						// 广告已展示，取消延迟跳转
						if (handler != null) {
							handler.removeCallbacks(runnable);
							handler = null;
						}
						splashHolder.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onSplashAdClick(CSJSplashAd csjSplashAd) {
					}

					@Override
					public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
						goToMainActivity();
					}
				});
				// 4 表示下载类广告
				if (ad.getInteractionType() == 4){
					ad.setDownloadListener(new TTAppDownloadListener() {
						boolean hasShow = false;
						@Override
						public void onIdle() {

						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							if (!hasShow){
								hasShow = true;
							}
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {

						}

						@Override
						public void onInstalled(String fileName, String appName) {

						}
					});
				}
			}
		},AD_TIME_OUT);
	}

	/**
	 * Always starts Main, unlike next(), which honours need_start_demo_list.
	 */
	private void goToMainActivity() {
		startActivity(new Intent(MySplashActivity.this, Main.class));
		finish();
	}

	private void showToast(String msg) {
		Utils.popShortShow(getApplicationContext(),msg);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		// With no entries the size check passes and the ad is shown at once. Otherwise the result
		// of request 1024 arrives in onRequestPermissionsResult.
		List<String> lackedPermission = new ArrayList<String>();

		// 如果需要的权限都已经有了，那么直接调用SDK
		if (lackedPermission.size() == 0) {
			showAdvertise();
		} else {
			// 请求所缺少的权限，结果在onRequestPermissionsResult中处理
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1024);
		}
	}

	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Continues to the ad whatever the grant results are.
		showAdvertise();
	}


	/**
	 * 拉取开屏广告
	 *
	 * @param activity      展示广告的activity
	 * @param adContainer   展示广告的大容器
	 * @param posId         广告位ID
	 * @param adListener    广告状态监听器
	 * @param fetchDelay    拉取广告的超时时长
	 */
	private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId, SplashADListener adListener, int fetchDelay) {
		fetchSplashADTime = System.currentTimeMillis();
		splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
		splashAD.fetchAndShowIn(adContainer);
	}

	/**
	 * 广告位ID
	 *
	 * @return
	 */
	private String getPosId() {
		return "YOUR_GDT_SPLASH_POS_ID";
	}

	private String getAppId() {
		return "YOUR_GDT_APP_ID";
	}


	/**
	 * 开屏页屏蔽返回键和Home键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back and Home are consumed, so the splash cannot be left by key press.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			case KeyEvent.KEYCODE_HOME:
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 标志位，当前页面是否处于暂停状态
	 */
	private boolean isPaused = false;

	/***
	 * 标志位，标志已经展示了广告
	 */
	private boolean hasAd = false;

	/**
	 * 标志位，记录开屏页生命结束流程，防止重复调用
	 */
	private boolean exitStarted = false;

	/**
	 * 标志位，true表明广点通广告已关闭
	 */
	private boolean isADDismissed = false;

	@Override
	protected void onPause() {
		super.onPause();
		// A jump requested while paused sets canJump again. onResume then sees it and calls
		// next().
		isPaused = true;
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
		// canJump is true here only if it was set after the last onPause. The final assignment
		// arms the first next() call to proceed.
		if(canJump){
			next();
		}
		canJump = true;
	}


	@Override
	public void onADClicked() {
	}

	@Override
	public void onADPresent() {
		hasAd = true;
		// 广告已展示，取消延迟跳转
		if (handler != null) {
			handler.removeCallbacks(runnable);
			handler = null;
		}
		splashHolder.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onADExposure() {
		Log.i("AD_DEMO", "SplashADExposure");
	}

	@Override
	public void onADDismissed() {
		Log.i("AD_DEMO", "SplashADDismissed");
		// exitStarted is set once the fallback runnable has taken the exit, so dismissal does
		// not finish the activity a second time.
		if (!exitStarted) {
			isADDismissed = true;
			this.next();
		}
	}

	@Override
	public void onADLoaded(long expireTimestamp) {
	}

	@Override
	public void onADTick(long millisUntilFinished) {
	}

	/**
	 * 广点通广告加载失败
	 */
	@Override
	public void onNoAD(AdError adError) {
		// Counts 0 and 1 retry GDT with no fetch delay. Count 2 switches to the CSJ splash. Any
		// later failure enters Main.
		if (noAdCount <= 1) {
			// 前两次失败，累加请求次数并且再次尝试请求广点通广告
			noAdCount++;
			this.fetchSplashAD(this, container, this.getPosId(), this, 0);
		} else if (noAdCount == 2) {
			// 第三次失败，累加请求次数并且请求穿山甲广告
			noAdCount++;
			loadSplashAd();
		} else {
			// 不再继续请求，直接进入应用
			goToMainActivity();
		}
	}


	/**
	 * 可以跳转且未暂停时进入主页，否则标记为下次可跳转
	 */
	private void next() {
		// The first call while canJump is false only arms it, and the second call proceeds. When
		// paused nothing happens here, and onResume retries.
		if (canJump) {
			if(!isPaused) {
				if (needStartMain) {
					this.startActivity(new Intent(this, Main.class));
				}
				finish();
			}
		} else {
			canJump = true;
		}
	}


	private void showAdvertise(){
		// During the stored "splash" time window no ad is loaded.
		if (!Utils.isDuringSpecificTime(spUtil,"splash")){
			loadSplashAd();
		}else {
			startActivity(new Intent(MySplashActivity.this, Main.class));
			finish();
		}
	}

	/**
	 * Fallback exit used when no ad was shown. While paused it only sets canJump, and onResume
	 * completes the jump.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (!hasAd) {
				if (handler != null) {
					handler.removeCallbacks(runnable);
					handler = null;
				}
				exitStarted = true;
				if(!isPaused) {
					startActivity(new Intent(MySplashActivity.this,Main.class));
					finish();
				}
				else{
					canJump = true;
				}
			}
		}
	};
}
