/*
 * Builds share links with query parameters for several report pages and hands them to the Umeng
 * share SDK, either opening a chooser over five platforms or sharing straight to one. When a local
 * picture must go with the share, the instance first uploads it through ResourceUtil and keeps the
 * share data in its fields. It then registers itself on EventBus and waits in onUpload for a
 * ResourceEvent of type 5. That handler runs the share on the UI thread, unregisters and resets
 * state, so only one upload-backed share runs per instance at a time. Each share that runs posts a
 * ShareEvent with the base URL, except through shareOnePlatformNoShareEvent.
 */
package privanor.Util.user;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.ResourceEvent;
import privanor.Event.ShareEvent;
import privanor.Util.ResourceUtil;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;
import privanor.customview.LoadingDialog;

/**
 * 提供分享的URL自动生成功能
 */
public class ShareUtil {

    /**
     * These are the two values of state; UNSHARE is 0, so a new instance starts idle.
     */
    private static final int UNSHARE = 0;
    private static final int SHARING = 1;

    /**
     * title through platform hold the pending share between starting an upload and onUpload
     * firing; a null platform makes onUpload open the multi-platform chooser.
     */
    private String title;
    private String msg;
    private String img;
    private String url;
    private Activity activity;
    private int state;
    private SHARE_MEDIA platform;
    private LoadingDialog loadingDialog;
    private OnCompleteListener listener;
    /**
     * True by default and cleared only for the duration of shareOnePlatformNoShareEvent.
     */
    private boolean postShareEvent = true;

    /**
     * Takes a screenshot through ShotUtil, uploads it, and opens the chooser once onUpload sees
     * the upload finish; a call made while sharing only shows a wait toast. platform is not set
     * here, so it stays null from the last reset.
     */
    public void shareActivity(Activity activity,String title,String msg,String img) {
        if (state == UNSHARE) {
            state = SHARING;
            this.activity = activity;
            // paths is captured by the anonymous listener and filled inside its callback once the
            // screenshot file is known.
            ArrayList<String> paths = new ArrayList<>();
            this.title = title;
            this.msg = msg;
            this.img = img;
            loadingDialog = new LoadingDialog(activity);

            ShotUtil.shot(activity, new ShotUtil.OnShotListener() {
                @Override
                public void onComplete(ArrayList<File> paths) {

                }

                @Override
                public void onFiled() {

                }

                @Override
                public void onComplete(File path) {
                    if(path != null){
                        paths.add(path.getAbsolutePath());
                    }

                    // The link carries the screenshot file names from getPathsData; for example,
                    // one file at /sdcard/a/shot1.png gives paths=[shot1.png].
                    url = "http://app.sharehost.example/ApiService/worksign/activity_share.jsp?paths=" + getPathsData(paths);
                    loadingDialog.show();
                    // Registering before the upload starts lets onUpload receive its completion
                    // event; the upload type 5 is the value onUpload filters on.
                    register();
                    ResourceUtil.startUploadByPaths(paths, null, 5);
                }
            });
        } else if (state == SHARING) {
            Toast.makeText(activity, "分享中 请稍后", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享成长档案
     * @param activity
     * @param platform
     * @param msg
     * @param workid
     * @param dayid
     * @param studentid
     * @param exerciseNum
     * @param dayNum
     * @param photoFile
     */
    public void shareWorkSignWeb(Activity activity,SHARE_MEDIA platform,String msg,int workid,int dayid,int studentid,int exerciseNum,int dayNum,File photoFile){
        String url = "http://app.sharehost.example/ApiService/homeworkClockIn/?workid=" + workid + "&dayid=" + dayid + "&studentid=" + studentid + "&worknum=" +exerciseNum +"&levelnum=" + dayNum;
        String title = "我在青苗学堂已通过"+dayNum+"关，今天征服了"+exerciseNum+"道作业题";
        // Without a photo nothing is uploaded, so it shares straight to the given platform with a
        // default picture and leaves state untouched.
        if(photoFile == null){
            shareOnePlatform(activity,platform,url,title,msg,"http://res.sharehost.example/resource/sign_student.jpg");
        }else{
            // This is the same guard as in shareActivity, so a photo share cannot start while
            // another upload-backed share is pending.
            if(state == SHARING){
                Toastu.show(activity,"分享中，请稍后...");
                return;
            }
            state = SHARING;
            register();

            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();

            // Only the file name is appended as imageurlkey after the resource host prefix; for
            // example, /x/y/p.jpg contributes p.jpg.
            String[] imgs = photoFile.getAbsolutePath().split("/");
            String imgUrl = imgs[imgs.length - 1];
            url += ("&imageurlkey=http://res.sharehost.example/"+imgUrl);
            this.activity = activity;
            // Setting platform makes onUpload share directly to it instead of opening the chooser.
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.msg = msg;
            this.img = "http://res.sharehost.example/resource/sign_student.jpg";
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photoFile.getAbsolutePath());
            ResourceUtil.startUploadByPaths(paths, null, 5);

        }


    }

    /**
     * 分享配音报告
     * @param activity
     * @param dubid
     * @param dubNum
     * @param dubTime
     * @param dialogNum
     */
    public void shareDubWeb(Activity activity,int dubid,int dubNum,int dubTime,int dialogNum){
        String url = "http://app.sharehost.example/ApiService/shareDubbing?dubid=" + dubid;
        String title = "我在青苗学堂已出演了"+dubNum+"个剧本，今日演出"+dubTime+"分钟，台词"+dialogNum+"句,快来围观我的配音报告吧";
        String msg = "今天我在#青苗学堂#演出" + dubTime + "分钟。我已经在#青苗学堂#出演了" + dubNum+"个剧本。你也来一展身手吧！";

        shareAllPlatform(activity,url,title,msg,"http://res.sharehost.example/resource/dub_student.jpg");
    }

    /**
     * 分享课本作业报告测试成绩
     * @param studentid
     * @param subjectid
     * @param schoolName
     * @param modelNum
     * @param articleNum
     * @param courseName
     * @param accuray
     * @throws UnsupportedEncodingException
     */
    public void shareCourseReportWeb(Activity activity,int studentid,int subjectid,String schoolName,int modelNum,int articleNum,String courseName,int accuray) throws UnsupportedEncodingException {
        // schoolName is URL-encoded as UTF-8, and a failure surfaces as the declared
        // UnsupportedEncodingException to the caller.
        String url = "http://app.sharehost.example/ApiService/workreport/lesson.html?studentid=" + studentid +"&subjectid=" + subjectid + "&schoolname=" + URLEncoder.encode(schoolName,"utf-8") + "&chunknum=" + modelNum +"&articlenum=" + articleNum;
        String title = "青苗学堂作业报告";
        String msg = "我在青苗学堂"+courseName+"，完成了"+modelNum+"个学习模块，作业正确率"+accuray+"%。快来围观我的作业报告吧！";
        shareAllPlatform(activity,url,title,msg,"http://res.sharehost.example/resource/report_student.jpg");
    }

    /**研究报告
     * 分享课本作业报告研究记录
     * @param studentid
     * @param subjectid
     * @param schoolName
     * @param modelNum
     * @param articleNum
     * @param courseName
     * @throws UnsupportedEncodingException
     */
    public void shareBookReportWeb(Activity activity,int studentid,int subjectid,String schoolName,int modelNum,int articleNum,String courseName) throws UnsupportedEncodingException {
        String url = "http://app.sharehost.example/ApiService/workreport/book.html?studentid=" + studentid +"&subjectid=" + subjectid + "&schoolname=" + URLEncoder.encode(schoolName,"utf-8") + "&chunknum=" + modelNum +"&articlenum=" + articleNum;
        String title = "青苗学堂作业报告";
        String msg = "我在#青苗学堂#"+courseName+"，完成作文"+articleNum+"篇。快来围观我的作业报告吧！";
        shareAllPlatform(activity,url,title,msg,"http://res.sharehost.example/resource/report_student.jpg");
    }

    /**
     * 分享每日签到结果
     * @param studentid
     * @param signNum
     * @param score
     */
    public void shareDaySignWeb(Activity activity,int studentid,int signNum,int score){
        String url = "http://app.sharehost.example/ApiService/shareClockIn?studentid=" + studentid +"&continueday=" + signNum + "&score=" + score;
        String title = "我在青苗学堂，已经连续签到"+signNum+"天，签到累积得分" + score +"分。";
        String msg = "我在#青苗学堂#签到累积得分"+score+"分，已经连续签到"+signNum+"天啦。快来青苗学堂，一起签到赚积分吧！";

        shareAllPlatform(activity,url,title,msg,"http://res.sharehost.example/resource/sign_student.jpg");
    }



    public void shareRank(Activity activity,String title,String msg,int studentid,String schoolname) throws UnsupportedEncodingException {
        String url = "http://app.sharehost.example/ApiService/scoreRank/index.html?schoolname=" + URLEncoder.encode(schoolname,"utf-8") + "&studentid=" + studentid;

        shareAllPlatform(activity,url,title,msg,"http://res.sharehost.example/resource/account_student.jpg");
    }

    /**
     * Clears the flag so shareOnePlatform skips posting the ShareEvent, then restores it after
     * that call returns; the flag is instance state shared by all shares on this object.
     */
    public void shareOnePlatformNoShareEvent(Activity activity,SHARE_MEDIA platform, String url, String title, String msg, String img){
        postShareEvent = false;
        shareOnePlatform(activity,platform,url,title,msg,img);
        postShareEvent = true;
    }

    /**
     * Posts the ShareEvent with the base url before title and image are appended, then builds the
     * image and final link and calls share() for the one platform. Success, error and cancel are
     * each reported as a toast naming the platform, and any exception while building or starting
     * the share gives a generic failure toast.
     */
    public void shareOnePlatform(final Activity activity, SHARE_MEDIA platform, String url, String title, String msg, String img){
        LogUtil.log(url);

        if(postShareEvent)
            shareEvent(url,activity);

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
               Toast.makeText(activity,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
           }
           @Override
           public void onError(SHARE_MEDIA platform, Throwable t) {
               Toast.makeText(activity,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
           }
           @Override
           public void onCancel(SHARE_MEDIA platform) {
               Toast.makeText(activity,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
           }
        };

        try{
            UMImage umImage = getImage(activity,img);
            String URLConn = getShareURL(activity,url,img,title,msg);

            new ShareAction(activity)
                    .setPlatform(platform)//传入平台
                    .withTitle(title)
                    .withText(msg)
                    .withMedia(umImage)
                    .withTargetUrl(URLConn)
                    .setCallback(umShareListener)
                    .share();//执行按钮
        }catch (Exception e){
            Toast.makeText(activity,"分享失败了 请稍后重试",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 分享到5个平台 新浪 QQ QQ空间 微信 微信朋友圈
     * @param activity
     * @param url
     * @param title
     * @param msg
     * @param img
     */
    public void shareAllPlatform(final Activity activity, String url, String title, String msg, String img){
        // Works like shareOnePlatform, but it always posts the ShareEvent and uses open(), which
        // shows a chooser limited to the five listed platforms.
        LogUtil.log(url);

        shareEvent(url,activity);

        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(activity,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
            }
        };

        try{
            UMImage umImage = getImage(activity,img);
            String URLConn = getShareURL(activity,url,img,title,msg);

            new ShareAction(activity)
                    .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withTitle(title)
                    .withText(msg)
                    .withMedia(umImage)
                    .withTargetUrl(URLConn)
                    .setCallback(umShareListener)
                    .open();//执行按钮
        }catch (Exception e){
            Toast.makeText(activity,"分享失败了 请稍后重试",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Uses the given image URL, or the app icon URL from getIconUrl when img is null.
     */
    private static UMImage getImage(Context context, String img){
        UMImage umImage;

        if(img != null)
            umImage = new UMImage(context,img);
        else
            if(context.getApplicationContext().getPackageName().contains("student"))
                umImage = new UMImage(context,getIconUrl(context));
            else
                umImage = new UMImage(context,getIconUrl(context));


        return umImage;
    }




    /**
     * 根据链接 图片地址 返回分享链接 如果链接中含有course_share.jsp或book_share.jsp
     * 不用再加上图片 标题等信息
     * @param context
     * @param url
     * @param img
     * @param title
     * @param content
     * @return
     */
    private static String getShareURL(Context context,String url,String img,String title,String content){

        String urlConn;

        // Course and book share pages are used unchanged; every other link gets img and title
        // parameters appended.
        if(url.contains("course_share.jsp") || url.contains("book_share.jsp"))
            urlConn = url;
        else{
            String postfix;
            try {
                // If encoding throws, the raw strings are kept and the stack trace is printed.
                title = URLEncoder.encode(title,"utf-8");
                content = URLEncoder.encode(content,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // One trailing & is removed so the appended separator does not create "&&"; for
            // example, "page?a=1&" becomes "page?a=1".
            if(url.endsWith("&"))
                url = url.substring(0,url.lastIndexOf("&"));

            LogUtil.log(url);

            // Uses ? when the link has no query yet and & otherwise; for example, "page?a=1"
            // becomes "page?a=1&img=...&title=...".
            if(url.contains("?"))
                postfix = "&";
            else
                postfix = "?";

            // When no image was given, the app icon URL fills the img parameter.
            if(img == null){
                urlConn = url + postfix + "img=" + getIconUrl(context)+"&title="+title;
            }else
                urlConn = url + postfix + "img="+img+"&title="+title;
        }


        return urlConn;
    }

    /**
     * Picks the icon by whether the application package name contains "student".
     */
    private static String getIconUrl(Context context){
        String iconUrl;

        if(context.getApplicationContext().getPackageName().contains("student"))
            iconUrl = "http://res.sharehost.example/resource/student_icon.jpg";
        else
            iconUrl = "http://res.sharehost.example/resource/teacher_icon.jpg";

        return iconUrl;
    }


    /**
     * Publishes the base link and activity on the default EventBus for any subscriber tracking
     * shares.
     */
    private void shareEvent(String url,Activity activity){
        EventBus.getDefault().post(new ShareEvent(url,activity));
    }

    /**
     * 监听上传完成 如果是分享引发的上传行为 就直接进行分享；上传失败时结束这次分享并提示
     * @param event
     */
    @Subscribe
    public void onUpload(ResourceEvent event){
        // Handles only type 5 uploads and proceeds once the completed count equals the total or
        // the event reports failure; for example, 1 of 1 done triggers the share.
        if(event.getType() == 5){
            if(event.getResourceSizeNumber() == event.getResDownloadCompleteNumber() || event.isFailed()){
                final boolean failed = event.isFailed();
                // The dialog, toasts and share SDK touch views, so the work is posted to the
                // Activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(loadingDialog != null)
                            loadingDialog.miss();

                        // Unregistering before sharing stops later upload events from triggering
                        // this share again.
                        unRegister();

                        if(failed)
                            Toastu.show(activity, "分享图片上传失败");
                        else if(platform == null)
                            shareAllPlatform(activity,url,title,msg,img);
                        else
                            shareOnePlatform(activity,platform,url,title,msg,img);

                        // Resetting platform and state last readies the instance for a new share,
                        // and the next shareActivity opens the chooser.
                        platform = null;
                        state = UNSHARE;
                    }
                });
            }
        }

    }

    /**
     * 根据学生的打卡图片路径生成合适的URL
     * @param paths
     * @return
     */
    private String getPathsData(ArrayList<String> paths){
        // Keeps only each path's last segment, serializes the list with Gson as a JSON array, then
        // strips the double quotes; for example, ["a.png","b.png"] becomes [a.png,b.png].
        ArrayList<String> names = new ArrayList<>();

        for(String s : paths){
            String[] temp = s.split("/");
            names.add(temp[temp.length - 1]);
        }

        String stringPaths = new Gson().toJson(names);
        stringPaths = stringPaths.replace("\"","");

        return stringPaths;
    }

    /**
     * Exceptions are swallowed, so registering an instance that is already registered, which
     * EventBus rejects, is ignored.
     */
    public void register(){
        try{
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
    }

    /**
     * Failures from unregistering are ignored in the same way.
     */
    public void unRegister(){
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }

    public OnCompleteListener getListener() {
        return listener;
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener{
        void onComplete();
    }
}
