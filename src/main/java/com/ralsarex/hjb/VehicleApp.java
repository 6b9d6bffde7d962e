/*
 * Process-wide application object. onCreate sets up a local AfeiDb, JPush, optional crash logging,
 * a one-time hashed preference value, the image loader, the default cookie handler and the OkHttp
 * client. After that it serves as a shared holder reached through getInstance. It keeps session
 * state such as user status, user and account beans, client id and global request headers, which
 * other code reads and replaces through plain getters and setters. It also tracks registered
 * activities in a list, so callers can finish all of them, those of given classes or all but one
 * class, or exit the process.
 */
package com.ralsarex.hjb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;

import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.framework.db.AfeiDb;
import com.ralsarex.framework.exception.CrashHandler;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.bean.HjbUserBean;
import com.ralsarex.hjb.bean.User;
import com.ralsarex.hjb.pub.utils.MD5Util;
import com.ralsarex.hjb.pub.utils.Preference;
import com.ralsarex.hjb.pub.webview.HuijiaCookieManager;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpParams;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.net.CookieHandler;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class VehicleApp extends Application {

	/**
	 * These are the values held in mUserStatus. isLogin counts every status other than
	 * USER_STATUS_UNLOGIN, so both "0" and "1" mean logged in.
	 */
	public static final String USER_STATUS_UNAUTHORITIED = "1";
	public static final String USER_STATUS_AUTHORITIED = "0";
	/** 未登录 */
	public static final String USER_STATUS_UNLOGIN = "3";

	/**
	 * Activities registered through addActivity, in registration order. The finish methods walk
	 * this list by index, so each get(i) on this LinkedList scans from one end.
	 */
	private List<Activity> activitys = new LinkedList<Activity>();

	private AfeiDb afeiDb;
	public boolean isExit;
	/**
	 * Set in onCreate, so getInstance returns null before the framework has called it.
	 */
	private static VehicleApp instance;

	private User user;

	/**
	 * 全局request header
	 */
	private HashMap<String, String> requestHeaderMap;

	private String clientId = "1";

	/** 首页产品id */
	private String mIndexProductId;

	/**
	 * 是否开启崩溃日志记录
	 */
	private boolean openCrashHandler = false;

	/**
	 * Starts logged out. Only setUserStatus changes it, and neither finishAll nor
	 * finishAPreActivitys resets it.
	 */
	private String mUserStatus = VehicleApp.USER_STATUS_UNLOGIN;

	private boolean isLogin = false;

	@Override
	public void onCreate() {
		super.onCreate();

		
		// Assigned before any other setup, so getInstance already returns this object to code run
		// by the later steps.
		instance = this;
        afeiDb = AfeiDb.create(this, "MARACANA_DB.db", true);
		// 设置debug模式
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// openCrashHandler is initialized to false and never changed in this class, so the handler
		// is installed only if that initializer is edited.
		if (openCrashHandler) {
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		}

		/** 对SERECT KEY2进行MD5加密并保存到本地 */
		if (!Preference.getBoolean("isSaveKey", false)) {
			String secretKey2 = MD5Util
					.md5("YOUR_SECRET_KEY2");
			Preference.putString("SECRET_KEY2", secretKey2);
			Preference.putBoolean("isSaveKey", true);
		}

		initImageLoader(getApplicationContext());

		// Rewritten to true on every launch, whatever the earlier value was.
		Preference.putBoolean("apilow", true);

		initCookieManger();

        //okhttp初始化
        initDownLoad();
	}

    private boolean isUserNewProcedure = false;

    public boolean isUserNewProcedure() {
        return isUserNewProcedure;
    }

    public void setUserNewProcedure(boolean userNewProcedure) {
        isUserNewProcedure = userNewProcedure;
    }

	private boolean isNeedVisiableIntroducer = false;

	public boolean isNeedVisiableIntroducer() {
		return isNeedVisiableIntroducer;
	}

	public void setNeedVisiableIntroducer(boolean needVisiableIntroducer) {
		isNeedVisiableIntroducer = needVisiableIntroducer;
	}

	/**
	 * 初始化CookieManger
	 */

	private void initCookieManger() {
		// Installed as the JVM-wide default CookieHandler, so it applies to HttpURLConnection
		// requests anywhere in the process. OkHttpUtils is given its own PersistentCookieStore in
		// initDownLoad.
		HuijiaCookieManager cookieManager = new HuijiaCookieManager();

		CookieHandler.setDefault(cookieManager);
	}

	public boolean isLogin() {
        // Derived from mUserStatus rather than the isLogin field. For example, status "1" returns
        // true and status "3" returns false.
        return !mUserStatus.equals(USER_STATUS_UNLOGIN);
	}

	public String getUserStatus() {
		return mUserStatus;
	}

	public void setUserStatus(String userStatus) {
		this.mUserStatus = userStatus;
	}

	public HjbUserBean getHjbUserInfo() {
		return hjbUserInfo;
	}

	public void setHjbUserInfo(HjbUserBean hjbUserInfo) {
		this.hjbUserInfo = hjbUserInfo;
	}

	public FinanceAccountDto getFinanceAccount() {
		return financeAccount;
	}

	public void setFinanceAccount(FinanceAccountDto financeAccount) {
		this.financeAccount = financeAccount;
	}

	private HjbUserBean hjbUserInfo;

	private FinanceAccountDto financeAccount;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	private void initImageLoader(Context context) {
		// Default options skip the memory cache and decode with RGB_565 (2 bytes per pixel instead
		// of 4) plus in-sample downscaling. The queue runs LIFO, so the most recently requested
		// image loads first. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes and
		// 100 files.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(defaultOptions).writeDebugLogs()
                .build();
		ImageLoader.getInstance().init(config);
	}

	public static VehicleApp getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		if (this.activitys != null) {
			// Duplicates are allowed; VehicleActivity.onDestroy removes the activity again.
			activitys.add(activity);
		}
	}

	public List<Activity> getActivitys() {
		// Returns the live list, not a copy, so changes made by callers alter what the finish
		// methods see.
		return this.activitys;
	}

	/**
	 * Finishes every tracked activity and then ends the process with status 0; the list is not
	 * cleared because the process terminates.
	 */
	public void exit() {
		if (this.activitys != null) {
			for (Activity activity : activitys) {
				activity.finish();
			}
		}
		isExit = true;
		System.exit(0);
	}

	/**
	 * Unlike exit, the process keeps running and the list is left as it is. Only user is cleared,
	 * while mUserStatus, hjbUserInfo and financeAccount keep their values.
	 */
	public void finishAll() {
		if (this.activitys != null) {
			for (Activity activity : activitys) {
				activity.finish();
			}
		}
		user = null;
	}

	/**
	 * 删除其中一个activity
	 */
	public void finishOneActivity(Class oneactivity) {

		// Matches the fully qualified class name against each activity's component class. After a
		// removal, i-- makes the loop revisit index i, which now holds the next element. With [A,
		// B, B] and class B, i=1 removes the first B, then i returns to 1 and removes the second.
		// If finish throws, the entry stays and the loop moves on.
		if (this.activitys != null) {
			for (int i = 0; i < activitys.size(); i++) {
				Activity act = activitys.get(i);
				String onename = oneactivity.getName();
				String actname = act.getComponentName().getClassName();
				if (!StringUtils.isEmpty(onename)
						&& !StringUtils.isEmpty(actname)
						&& onename.equals(actname)) {
					try {
						act.finish();
						activitys.remove(i);
						i--;
					} catch (Exception e) {
					}

				}
			}
		}
	}

	/**
	 * 删除多个activity
	 */
	public void finishmoreActivity(List<Class> arract) {

		if (this.activitys != null) {
			for (int i = 0; i < activitys.size(); i++) {
				Activity act = activitys.get(i);
				// 当前activity
				String actname = act.getComponentName().getClassName();
				for (int j = 0; j < arract.size(); j++) {
					String onename = arract.get(j).getName();
					if (!StringUtils.isEmpty(onename)
							&& !StringUtils.isEmpty(actname)
							&& onename.equals(actname)) {
						try {
							act.finish();
							activitys.remove(i);
							i--;
						} catch (Exception e) {
						}
						// Leaves the inner loop after a match. Otherwise a class listed twice in
						// arract would call remove again with the already decremented index and
						// drop a different entry.
						break;
					}
				}
			}
		}
	}

	/**
	 * 结束除指定Activity外的所有Activity
	 */
	public void finishAPreActivitys(Activity classzz) {
		// Compares getLocalClassName values, so every instance of classzz's class stays, not only
		// classzz itself. All others are finished and removed, using the same i-- step as
		// finishOneActivity.
		if (this.activitys != null) {
			for (int i = 0; i < activitys.size(); i++) {
				Activity act = activitys.get(i);
				String actname = act.getLocalClassName();
				String localclassname = classzz.getLocalClassName();
				if (!StringUtils.isEmpty(localclassname)
						&& !StringUtils.isEmpty(actname)
						&& !localclassname.equals(actname)) {
					try {
						act.finish();
						activitys.remove(i);
						i--;
					} catch (Exception e) {
					}

				}
			}

		}
		// 清空user
		user = null;
	}

	public AfeiDb getAfeiDb() {
		return afeiDb;
	}

	/**
	 * 获取全局requestheader
	 */
	public HashMap<String, String> getRequestHeaderMap() {
		// Null until setRequestHeaderMap is called. The stored map itself is returned, so edits by
		// callers change the shared headers.
		return requestHeaderMap;
	}

	/**
	 * 设置全局requestheader
	 * 
	 * @param requestHeaderMap
	 */
	public void setRequestHeaderMap(HashMap<String, String> requestHeaderMap) {
		this.requestHeaderMap = requestHeaderMap;
	}

	/**
	 * 设置用户类
	 */
	public void setUserInfo(User user) {
		this.user = user;
	}

	/**
	 * 获取用户类
	 */
	public User getUserInfo() {
		return user;
	}

	public void setIndexProductId(String indexProductId) {
		mIndexProductId = indexProductId;
	}

	public String getIndexProductId(){
		return mIndexProductId;
	}

	private void initDownLoad(){
		// params is empty, so addCommonParams adds no values. The connect, read and write timeouts
		// are each 10000 ms, i.e. 10 seconds.
		HttpParams params = new HttpParams();
		OkHttpUtils.init(this);
		OkHttpUtils.getInstance().debug("OkHttpUtils").setConnectTimeout(10000).setReadTimeOut(10000)
				.setWriteTimeOut(10000)
				.setCookieStore(new PersistentCookieStore())
				.addCommonParams(params);
	}

}
