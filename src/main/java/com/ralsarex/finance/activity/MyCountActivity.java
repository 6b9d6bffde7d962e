/*
 * Shows the account profile screen. It fills the name, ID number and phone rows from the app-wide
 * finance account, and shows ll_controller unless the account's auth flag is "0". Tapping the
 * avatar row opens a bottom popup. Its two pick entries record pcitype and call Crop.pickImage.
 * onActivityResult then sends the picked image to beginCrop and the cropped result to handleCrop,
 * which corrects EXIF rotation, turns the image into bytes and uploads it. On success the returned
 * icon URL is stored on the shared account and an EventBus refresh is posted. The logout button
 * opens a dialog that clears cookies, the stored account and the saved credentials, then opens the
 * phone-number screen.
 */
package com.ralsarex.finance.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.jalriro.net.ext.cookie.iml.CookieStoreHandler;
import com.jia.picselect.Crop;
import com.ralsarex.finance.bean.FinanceAccountDto;
import com.ralsarex.finance.bean.uploadimg.GetUserHeadParser;
import com.ralsarex.finance.bean.uploadimg.UserPicture;
import com.ralsarex.finance.utils.SecureSharedPreferences;
import com.ralsarex.framework.log.L;
import com.ralsarex.framework.net.fgview.Action;
import com.ralsarex.framework.net.fgview.OnResponseListener;
import com.ralsarex.framework.net.fgview.Request;
import com.ralsarex.framework.net.fgview.Response;
import com.ralsarex.framework.util.Density;
import com.ralsarex.framework.util.StringUtils;
import com.ralsarex.hjb.VehicleApp;
import com.ralsarex.hjb.bean.MessageEvent;
import com.ralsarex.hjb.pub.ui.activity.VehicleActivity;
import com.ralsarex.hjb.pub.utils.AsyncBitmapLoader;
import com.ralsarex.hjb.pub.utils.ImageLoaderUtil;
import com.ralsarex.hjb.pub.utils.ImageUtils;
import com.ralsarex.hjb.pub.utils.PubUtils;
import com.ralsarex.hjb.pub.utils.TakePhotoUtiles;
import com.ralsarex.hjb.pub.webview.SingleWebView;
import com.ralsarex.hjb.pub.widget.RoundImageView;
import com.ralsarex.hjb.widget.CustomToast;
import com.ralsarex.jrhj.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 个人中心
 */
public class MyCountActivity extends VehicleActivity {
	/**
	 * Bound by MyCountActivity$$ViewBinder; rl_bg is only used as the anchor for the avatar popup,
	 * and ll_controller is shown or hidden by the account's auth flag.
	 */
	@Bind(R.id.rl_touxiang) RelativeLayout rl_touxiang;
	@Bind(R.id.iv_touxiang) RoundImageView iv_touxiang;
	@Bind(R.id.rl_name) RelativeLayout rl_name;
	@Bind(R.id.tv_name) TextView tv_name;
	@Bind(R.id.rl_personid) RelativeLayout rl_personid;
	@Bind(R.id.tv_personid) TextView tv_personid;
	@Bind(R.id.rl_phone) RelativeLayout rl_phone;
	@Bind(R.id.tv_phone) TextView tv_phone;
	@Bind(R.id.ll_controller) LinearLayout ll_controller;
	@Bind(R.id.rl_bg) RelativeLayout rl_bg;
	@Bind(R.id.btn_dropout) Button btn_dropout;
	private AsyncBitmapLoader loader;
	private PopupWindow pWindow;
	/**
	 * Holds the account read from VehicleApp in onCreate and read again in onEvent; it stays null
	 * when the app has no account.
	 */
	FinanceAccountDto financeaccountdto = null;
	/**
	 * Pick source chosen in the popup, either "takephone" or "selectpic". onActivityResult reads
	 * it to find the picked image, and it stays null until one of those entries is clicked, in
	 * which case a pick result only shows the retry tip.
	 */
	String pcitype = null;
	public static final int TAKEPHONE = 1314;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_count);
		loader = AsyncBitmapLoader.getInstance();
		 setTitle(getResources().getString(R.string.title_myaccount));
		 rl_touxiang.setOnClickListener(this);
		 rl_name.setOnClickListener(this);
		 rl_phone.setOnClickListener(this);
		 btn_dropout.setOnClickListener(this);
		 // When the string resource source is "xz_plug", the logout button is hidden, so
		 // showDropOut cannot be reached from this screen.
		 String source=getString(R.string.source);
		 if("xz_plug".equals(source)){
			 btn_dropout.setVisibility(View.GONE);
		 }
		 // Each null text field becomes "" so its row shows empty. Any isAuth other than "0" shows
		 // ll_controller: for example, isAuth null gives "0".equals(null) false, so the section is
		 // VISIBLE.
		 financeaccountdto=VehicleApp.getInstance().getFinanceAccount();
		 if(financeaccountdto!=null){
			 String AcctName="";
			 String IdNo="";
			 String Mobile="";
			 if(financeaccountdto.getAcctName()==null){
				 AcctName="";
			 }else{
				 AcctName=financeaccountdto.getAcctName();
			 }
			 if(financeaccountdto.getIdNo()==null){
				 IdNo="";
			 }else{
				 IdNo=financeaccountdto.getIdNo();
			 }
			 if(financeaccountdto.getMobile()==null){
				 Mobile="";
			 }else{
				 Mobile=financeaccountdto.getMobile();
			 }
			 tv_name.setText(AcctName);
			 tv_personid.setText(IdNo);
			 tv_phone.setText(Mobile);
			 if("0".equals(financeaccountdto.getIsAuth())){
				 ll_controller.setVisibility(View.GONE);
			}else{
				ll_controller.setVisibility(View.VISIBLE);
			}
		 }
		 // The popup has to exist before the avatar row is clicked, because onClick calls
		 // pWindow.showAtLocation without a null check.
		 initpopwin();
		 FinanceAccountDto financeaccountdto=VehicleApp.getInstance().getFinanceAccount();
		 if(financeaccountdto!=null){
			 ImageLoaderUtil.getInstance().displayImage(financeaccountdto.getIcon(), iv_touxiang);
		 }
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Popup entries dismiss the popup first if it is showing. Both pick entries set pcitype
		// before launching Crop.pickImage, so the later result can be matched to its source.
		switch (v.getId()) {
		case R.id.rl_touxiang://点击头像
			 // Shows the popup at the bottom of rl_bg, at the full width that initpopwin gave it.
			 pWindow.showAtLocation(rl_bg,Gravity.BOTTOM, 0, 0);	
			break;
		case R.id.btn_dropout://退出登录
			showDropOut();
			break;
		case R.id.rl_popup://点击弹出头像（处理：点击父布局）
			if (pWindow != null && pWindow.isShowing()) {
				pWindow.dismiss();// 关闭
			}
			break;
		case R.id.take_photo://点击拍照上传
			if (pWindow != null && pWindow.isShowing()) {
				pWindow.dismiss();// 关闭
			}
			  pcitype="takephone";
			  Crop.pickImage(MyCountActivity.this,pcitype);
			break;
		case R.id.select_local_pic://点击拍照选择本地相册
			if (pWindow != null && pWindow.isShowing()) {
				pWindow.dismiss();// 关闭
			}
			 pcitype="selectpic";
			 Crop.pickImage(MyCountActivity.this,pcitype);
			break;
		case R.id.popwincancle://点击取消弹出的视窗（取消按钮）
			 if (pWindow != null && pWindow.isShowing()) {
					pWindow.dismiss();// 关闭
			 }
			break;
		default:
			break;
		}

	}
	  /**
	   * A successful pick result is handled by source. For "takephone" the image is read from
	   * TakePhotoUtiles' temp path with index 0, not from the intent. For "selectpic" it comes
	   * from result.getData(). A crop result goes to handleCrop whatever its resultCode, and
	   * handleCrop decides by that code. A cancelled pick does nothing.
	   */
	  @Override
	protected void onActivityResult(int requestCode, 
			 int resultCode, 
			 Intent result) { 
		  
		  // 9162: 选图返回，6709: 裁剪返回
		  if(requestCode == 9162&& 
			            resultCode == RESULT_OK){ 
			  if(!StringUtils.isEmpty(pcitype)){
			  if("takephone".equals(pcitype)){
				  String imgpath=TakePhotoUtiles.getDefaultTempPath(MyCountActivity.this,0);
				  Uri uri=Uri.fromFile(new File(imgpath));
				  beginCrop(uri);
			  }else if ("selectpic".equals(pcitype)) {
				  beginCrop(result.getData());	  
			  }
			  }else{
    				PubUtils.popTipOrWarn(MyCountActivity.this, "操作失败请重新操作");
				}
	          }else if(requestCode == 6709){
	    	       try {
		        	handleCrop(resultCode, result);
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
	          }
	          }

//处理裁剪
	  private void beginCrop(Uri source) { 

		        // The crop always writes to the same cache file, so each new crop replaces the
		        // previous one.
		        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped")); 

		        // asSquare fixes the crop frame to a 1:1 ratio before the crop screen starts.
		        Crop.of(source, destination).asSquare().start(this); 

		    }
//剪裁完之后回调这个函数
	    private void handleCrop(int resultCode, Intent result) throws IOException { 
	        // Only RESULT_OK uploads; 404 shows the crop error's message, and any other code is
	        // ignored.
	        if (resultCode == RESULT_OK) { 
	        	L.e((result==null)+"");
	        	Uri uri= Crop.getOutput(result);
	        	String path=uri.getPath();
                // The rotation is read from the cropped file's EXIF data before the bitmap is
                // decoded, so the decoded pixels can be turned upright before encoding.
                int dee=getBitmapDegree(path);
               Bitmap getbitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
               getbitmap=rotateBitmapByDegree(getbitmap,dee);
             //将bitmap转为byte[]后上传
               byte[] imgBytes=ImageUtils.Bitmap2Bytes(getbitmap);
               // The bitmap is recycled once its bytes are taken; it is not used after this line.
               getbitmap.recycle();
        	   String rgs=uri.getEncodedPath();
               // The MIME type sent with the upload comes from the file extension of the output
               // path, mapped through getImgRealMimeType.
               String imgType=PubUtils.getFileFormat(rgs);
                imgType=PubUtils.getImgRealMimeType(imgType);
                uploadUserHead(imgBytes,imgType);
	        } else if (resultCode == 404) { 

	            Toast.makeText(this, Crop.getError(result).getMessage(), 
            Toast.LENGTH_SHORT).show(); 
	        } 
	    } 
	    //处理旋转问题
	    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {  
	        // Rotates with filtering enabled. If allocation runs out of memory, the original
	        // bitmap is returned unchanged. When a new bitmap is produced, bm is recycled, so
	        // callers must use only the returned bitmap, as handleCrop does by reassigning it. If
	        // createBitmap hands back bm itself, nothing is recycled.
	        Bitmap returnBm = null;  
	     // 根据旋转角度，生成旋转矩阵  
	        Matrix matrix = new Matrix();  
	        matrix.postRotate(degree);  
	        try {  
	             // 将原始图片按照旋转矩阵进行旋转，并得到新的图片  
	            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);  
	       } catch (OutOfMemoryError e) {  
	        }  
	        if (returnBm == null) {  
	            returnBm = bm;  
	        }  
	        if (bm != returnBm) {  
	            bm.recycle();  
	       }  
	        return returnBm;  
	    }  
	    
	    /** 
	     * 读取图片的旋转的角度 
	     * 
	     * @param path 
	     *            图片绝对路径 
	     * @return 图片的旋转角度 
	     */  
	    private int getBitmapDegree(String path) {  
	        // Only the three plain rotation tags map to 90, 180 or 270. Every other orientation
	        // value, a missing tag, or an IOException while reading gives 0, meaning no rotation.
	        int degree = 0;  
	        try {  
	             // 从指定路径下读取图片，并获取其EXIF信息  
	            ExifInterface exifInterface = new ExifInterface(path);  
	             // 获取图片的旋转信息  
	           int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,  
	                     ExifInterface.ORIENTATION_NORMAL);  
	           switch (orientation) {  
	                case ExifInterface.ORIENTATION_ROTATE_90:  
	                   degree = 90;  
	                     break;  
	                case ExifInterface.ORIENTATION_ROTATE_180:  
	                    degree = 180;  
	                     break;  
	                case ExifInterface.ORIENTATION_ROTATE_270:  
	                   degree = 270;  
	                     break;  
	            }  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	       }  
	        return degree;  
	    }  
	    
	    
		  /**
		   * Builds the avatar popup once, full screen width and as tall as its content. A
		   * background drawable is set together with setOutsideTouchable so that a touch outside
		   * the popup can dismiss it.
		   */
		  public void initpopwin() {
				View selectView = LayoutInflater.from(this).inflate(
						  R.layout.select_head_pic_view, null);
				 pWindow = new PopupWindow(selectView,
                         LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);			
				pWindow.setBackgroundDrawable(new BitmapDrawable());
				
	      		pWindow.setOutsideTouchable(true);
			}
	  /**
	     * 接收eventbus返回的消息
	     * @param event
	     */
	    @Override
	    public void onEvent(MessageEvent event) {
	        // The first code needs no action here. The real-name code shows a success toast and
	        // refreshes the three rows and ll_controller from the account, using the same rules as
	        // onCreate. The bank-card code opens FinanceBankListActivity.
	        if (event.code == MessageEvent.FINANCE_MOREFRAGMNET_TO_MYCOUNTACTIVITY) {
	    	}else if(event.code ==MessageEvent.FINANCEENTE_CLICLKREALNAME_BACKMYCOUTACTVITTY){
	    		CustomToast.makeText(this, "实名认证成功!",R.drawable.hjb_submitsucess, 0).show();
	    		//刷新界面
	    		financeaccountdto=VehicleApp.getInstance().getFinanceAccount();
	    		 String AcctName="";
				 String IdNo="";
				 String Mobile="";
				 if(financeaccountdto.getAcctName()==null){
					 AcctName="";
				 }else{
					 AcctName=financeaccountdto.getAcctName();
				 }
				 if(financeaccountdto.getIdNo()==null){
					 IdNo="";
				 }else{
					 IdNo=financeaccountdto.getIdNo();
				 }
				 if(financeaccountdto.getMobile()==null){
					 Mobile="";
				 }else{
					 Mobile=financeaccountdto.getMobile();
				 }
				 tv_name.setText(AcctName);
				 tv_personid.setText(IdNo);
				 tv_phone.setText(Mobile);
	    		 if("0".equals(financeaccountdto.getIsAuth())){
					 ll_controller.setVisibility(View.GONE);
				}else{
					ll_controller.setVisibility(View.VISIBLE);
				}
	    	}else if(event.code==MessageEvent.FINANCEENTE_CLICLKMANAGERBKCARD_BACKMYCOUTACTVITTY){
	    		Intent intent = new Intent(this, FinanceBankListActivity.class);
				startActivity(intent);
	    	}
	    	}

	    /**
	     * Kept as a field so the anonymous listeners below can close it. It is assigned near the
	     * end of showDropOut, before show, so it is set by the time either option can be clicked.
	     */
	    Dialog call_dialog=null;
		private void showDropOut() {
			// The shared dialog layout is reused here. The first option is hidden, leaving only
			// the logout option and cancel active.
			View v = LayoutInflater.from(this).inflate(R.layout.my_pick_img_dialog, null);
			TextView tv_option1 = (TextView) v.findViewById(R.id.tv_option_one);
			tv_option1.setText(R.string.choose_from_album);
			tv_option1.setVisibility(View.GONE);

			TextView tv_option2 = (TextView) v.findViewById(R.id.tv_option_two);
			tv_option2.setText("安全退出");
			TextView tv_dialog_cancel = (TextView) v.findViewById(R.id.tv_dialog_cancel);
			tv_dialog_cancel.setClickable(true);
			tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					call_dialog.dismiss();
					call_dialog.cancel();
				}
			});
			
			tv_option2.setClickable(true);
			// Logout order: clear WebView and app cookie stores, set user status "3", drop the
			// shared account, blank the saved user name and password, then open
			// PhoneNumInputActivity with type_auth "1". After that it posts MessageEvent 400,
			// closes the dialog and finishes this screen.
			tv_option2.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View arg0) {	
					//清除页面cookie
					CookieSyncManager.createInstance(MyCountActivity.this);
					SingleWebView.clear();
					CookieManager.getInstance().removeAllCookie();
                    CookieStoreHandler.getInstance().clear();
                   //退出时设置用户状态
                    
						   VehicleApp.getInstance().setUserStatus("3");
						   //清空用户信息
						   VehicleApp.getInstance().setFinanceAccount(null);
						   SecureSharedPreferences.putString("userName", "");
						   SecureSharedPreferences.putString("password", "");
 
					       Intent intent=new Intent(MyCountActivity.this,PhoneNumInputActivity.class);
		                   intent.putExtra("type_auth","1");
					       startActivity(intent);
					       EventBus.getDefault().post(new MessageEvent(400,""));

					call_dialog.dismiss();
					call_dialog.cancel();
					finish();
				}
			});
			
			call_dialog = new Dialog(this, R.style.call_dialog);
			call_dialog.setCanceledOnTouchOutside(true);
			call_dialog.setContentView(v);

			// The width is set after setContentView, and the layout parameters are applied back,
			// so the dialog spans the full screen width.
			WindowManager.LayoutParams lp = call_dialog.getWindow().getAttributes();
			lp.width = Density.getSceenWidth(this);
			call_dialog.getWindow().setAttributes(lp);
			call_dialog.show();
		}
		/**
		 * 上传头像
		 */
		 private void uploadUserHead(byte[] imgbytes,String fileMimeType){
			     // Nothing is sent when the byte array is null or shorter than 9 bytes; the user
			     // sees no message in that case.
			     if(imgbytes!=null&&imgbytes.length>= 9){
		            GetUserHeadParser useIconpaser = new GetUserHeadParser();
		            Request<UserPicture> req = new Request<UserPicture>();
		            String url="https://files.example/protected/upload";
		            req.setUrl(url);
		            // The request method, content type and single-file byte payload are all set
		            // before the request is executed.
		            req.setRequestMethod(1);//设置上传数据的方法（ 此处必填）
		            req.setRequestContenType(4);
		            HashMap<String, String> map = new HashMap<String, String>();
		            req.setHeaderMap(map);
		            req.setSingleFileDateByte(imgbytes,fileMimeType);//设置上传数据的二进制数据（必填）
		            // The request is only executed when checkLoginAutoToLoginPage returns true;
		            // otherwise the cropped image is dropped.
		            boolean islogin=PubUtils.checkLoginAutoToLoginPage(MyCountActivity.this);
		            if(islogin){
		            	req.setBaseParser(useIconpaser);
			            Action action = new Action(this);
			            action.setDefaultLoadingTipOpen(false);//关闭默认的加载提示
			            // Only onResponseFinished changes anything; the three error callbacks have
			            // empty bodies.
			            action.execute(req,new OnResponseListener<UserPicture>() {
			                @Override
			                public void onResponseFzzError(Request<UserPicture> request,
			                                               Response.ErrorMsg errorMsg) { }

			                @Override
			                public void onResponseFinished(Request<UserPicture> request, Response<UserPicture> response) {
			                    //上传成功后提示并保存服务器返回的头像路径
			                	PubUtils.popTipOrWarn(MyCountActivity.this, R.string.toast_uploadscuess);
			                	// Reads the current shared account, stores the new icon URL on it,
			                	// saves it back and shows the image. It then posts
			                	// REFRESH_MOREFRAGMENT_TOTOUXIANG so other listeners can reload
			                	// the avatar.
			                	UserPicture userPic = response.getT();
			                	FinanceAccountDto userinfo=VehicleApp.getInstance().getFinanceAccount();
			                	userinfo.setIcon(userPic.getIconURL());
			                	VehicleApp.getInstance().setFinanceAccount(userinfo);
			                	ImageLoaderUtil.getInstance().displayImage(userinfo.getIcon(), iv_touxiang);	
				                //发送消息刷新主页
			                	EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_MOREFRAGMENT_TOTOUXIANG,""));
			                }
			                 @Override
			                public void onResponseDataError(Request<UserPicture> request) { }

			                @Override
			                public void onResponseConnectionError(Request<UserPicture> request, int statusCode) { }
			            });
		            }
		        }
		    
		 }
		 @Override
			public void onBackPressed() {
				super.onBackPressed();
			}
		 /**
		  * A back-key press first closes the popup if it is showing; otherwise it finishes the
		  * activity. It returns true so the key counts as handled. All other keys and actions go
		  * to the superclass.
		  */
		 @Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean result = true;
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (pWindow != null && pWindow.isShowing()) {
						pWindow.dismiss();// 关闭
					} else {
						finish();
					}
				} else {
					result = super.onKeyDown(keyCode, event);
				}
				return result;
			}
}
