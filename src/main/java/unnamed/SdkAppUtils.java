package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.talvirio.sdk.entity.KSAdEntity;
import com.talvirio.sdk.entity.PlacementEntity;

public class SdkAppUtils {

    public static String cachedAppName;

    /**
     * 使用ACTION_VIEW 打开一个跳转连接
     */
    public static boolean startViewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets the activity start from a context that is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return false;
        }
    }

    public static PackageInfo getPackageInfo(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported and null is returned.
            ExceptionReporter.report(e);
        }
        return packageInfo;
    }

    /**
     * 获取app名称
     */
    public static String getAppName(Context context) {
        try {
            // Any exception, including the NullPointerException from a null PackageInfo, yields an
            // empty name.
            return getPackageInfo(context, 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void openAdLinkAsync(final Context context, final String placementId, final ErrorListener listener) {

    	LoadingDialogUtils.showLoadingDialog(context);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
            	// 10 is the redirect limit passed on to RedirectUtils.resolveRedirects.
            	SdkAppUtils.openAdLink(context, placementId, listener, 10);
            }
        });

        thread.start();
    }
    
    /**
     * 点击事件，前置事件，加载动画
     */
    public static void openAdLink(Context context, String placementId, ErrorListener listener, int maxRedirect) {
    	
    	// Blocks its thread while redirects resolve, so it is run off the main thread through
    	// openAdLinkAsync.
    	PlacementEntity placement = PlacementManager.getInstance().getPlacement(placementId);

        if (placement == null) {   //广告位置为空
            LoadingDialogUtils.dismissLoadingDialog();
            if (listener != null) {
                listener.onFailure(2002, ErrorMessages.getMessage(context, 2002)); 
            }
            return;
        }
        
        // Stays null for an ad type other than 1 to 4 or a missing adapter. resolveRedirects then
        // returns null, isErrorUrl treats that as an error, and the listener gets 2003.
        String trackLink = null;

        if (placement.getAdType() == 3) {  //插屏广告 获取前置链接
            AdAdapter adapter = PlacementManager.getInstance().getInterstitialAdapter(placementId);
            if (adapter != null && adapter.getAdEntity() != null) {
            	trackLink = adapter.getAdEntity().getClickTrackLink();
            }

        } else if (placement.getAdType() == 1) { //视频广告 获取前置链接
        	AdAdapter adapter = PlacementManager.getInstance().getRewardedAdapter(placementId);
            if (adapter != null && adapter.getAdEntity() != null) {
            	trackLink = adapter.getAdEntity().getClickTrackLink();
            }

        } else if (placement.getAdType() == 2) { //原生广告 获取前置链接
        	AdSourceInfo adapter = PlacementManager.getInstance().getNativeAdapter(placementId);
            if (adapter != null) {
            	trackLink = adapter.getLinkUrl();
            }

        } else if (placement.getAdType() == 4) { //banner广告 获取前置链接
        	BannerAdapter adapter = PlacementManager.getInstance().getBannerAdapter(placementId);
            if (adapter != null) {
            	trackLink = adapter.getClickTrackLink();
            }

        }

        try {
        	LogUtils.logDebug("BannerContext", "Start Tracker Link : " + trackLink);
        	
            // A hop's IOException or an interruption arrives here as an exception and is reported
            // as 2022, the same code as exceeding the redirect limit.
            String appUrl = RedirectUtils.resolveRedirects(trackLink, maxRedirect);
            LogUtils.logDebug("BannerContext", "Open App Url: " + appUrl);

            if (isErrorUrl(appUrl)) {
                LoadingDialogUtils.dismissLoadingDialog();
                if (listener != null) {
                    listener.onFailure(2003, ErrorMessages.getMessage(context, 2003));
                }
                return;
            }

            // On this path the dialog stays up until MarketLauncher calls back in openMarket.
            if (appUrl.startsWith("market://")) {
                openMarket(context, appUrl, listener);
            } else {

                boolean result = SdkAppUtils.startViewIntent(context, appUrl);
                LoadingDialogUtils.dismissLoadingDialog();
                if (result) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(2022, ErrorMessages.getMessage(context, 2022));
                    }
                }
            }

        } catch (MaxRedirectException e) {
            ExceptionReporter.report(e);
            LoadingDialogUtils.dismissLoadingDialog();
            if (listener != null) {
                listener.onFailure(2022, ErrorMessages.getMessage(context, 2022));
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            LoadingDialogUtils.dismissLoadingDialog();
            if (listener != null) {
                listener.onFailure(2022, ErrorMessages.getMessage(context, 2022));
            }
        }
    }

    //URL为空或指向404/505页面时视为错误链接
    private static boolean isErrorUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        int index = url.indexOf("?");
        if (index > 0) {
            url = url.substring(0, index);
        }

        return url.trim().contains("404.html") || url.trim().contains("505.html");
    }
    
    private static void openMarket(final Context context, final String url, final ErrorListener listener) {
        LogUtils.logError("AppUtils", "doOpenMarket");

        MarketLauncher.getInstance().openMarket(context, url, new KsAdCallback() {
            @Override
            public void onResult(Resource<KSAdEntity> resource) {
            	LoadingDialogUtils.dismissLoadingDialog();
            	
                // Only status 2031 counts as success; 2051 and every other status report 2022.
                if (resource.getStatus() == 2031) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (resource.getStatus() == 2051) {
                    if (listener != null) {
                        listener.onFailure(2022, ErrorMessages.getMessage(context, 2022));
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(2022, ErrorMessages.getMessage(context, 2022));
                    }
                }
            }
        });
    }

    
   
}
