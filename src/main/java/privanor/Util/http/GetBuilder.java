/*
 * Builds OkHttp GET requests by appending the collected params to the url as a query string. For
 * paged requests it also rewrites page_index and page_size from the last url issued for the same
 * base. Two static tables are shared by every builder: pageUrls lists issued paged urls newest
 * first, and noMoreMap records short responses through updatePageurlState. build reads both, picks
 * the page from Page.type, and returns an OkHttpExecuter flagged when no more data is expected.
 */
package privanor.Util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import privanor.Util.view.LogUtil;

public class GetBuilder extends RequestBuilder {

    /**
     * Default page size, and the item count below which a response marks the last page.
     */
    private static final int SIZE = 10;
    /**
     * Issued paged urls, newest at index 0; build removes the first entry matching its base before
     * adding the new url.
     */
    private static ArrayList<String> pageUrls = new ArrayList<String>();
    /**
     * Short responses, as decoded url to item count, kept in insertion order; only the
     * last-inserted entry is ever examined.
     */
    private static LinkedHashMap<String, Integer> noMoreMap = new LinkedHashMap<>();

    @Override
    public RequestBuilder params(Map<String, String> params) {
        return null;
    }

    @Override
    public RequestBuilder addParam(String key, String val) {
        if (key != null && val != null) {
            LogUtil.log(key + "=" + val);
            params.put(key, val);
        }
        return this;
    }

    @Override
    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public RequestBuilder version(String version) {
        this.version = version;
        return this;
    }

    @Override
    public OkHttpExecuter build() {
        // Each param becomes key=val& after a leading ?, so the url ends in ? or &, the prefix
        // isPageUrlOf expects right before page_index=.
        StringBuffer temp = new StringBuffer();
        temp.append("?");
        for(String key : params.keySet()){
            temp.append(key);
            temp.append("=");
            temp.append(params.get(key));
            temp.append("&");
        }
        url = url + temp.toString();
        // Taken while url is still base plus params, before any paging is appended, so it compares
        // against that base's noMoreMap entry.
        boolean hasMore = hasMore();
        if (page) {
            boolean isContainer = false;
            for (String pageUrl : pageUrls) {
                if(isPageUrlOf(pageUrl)) {
                    isContainer = true;
                    // The trailing & yields no empty item because String.split drops trailing
                    // empty strings, and the limit of 2 keeps any = inside a value.
                    String[] temps = pageUrl.split("\\?");
                    String url = new String(temps[1]);
                    String[] strings = url.split("&");
                    Map<String, String> keyValue = new LinkedHashMap<String, String>();
                    for (int i = 0; i < strings.length; i++) {
                        String key = strings[i].split("=", 2)[0];
                        String val = strings[i].split("=", 2)[1];
                        keyValue.put(key, val);
                    }
                    int page_index = Integer.parseInt(keyValue.get("page_index") == null ? "1" : keyValue.get("page_index"));
                    int page_size = Integer.parseInt(keyValue.get("page_size") == null ? String.valueOf(SIZE) : keyValue.get("page_size"));
                    // Type 0 restarts at page 1 and clears this base's short-page record if it is
                    // the newest one, so load more works again.
                    if (Page.type == 0) {
                        noMoreMapRemoveUrl();
                        page_index = 1;
                        page_size = SIZE;
                        LogUtil.log("初始化");
                    } else if (Page.type == Page.TYPE_REFRESH) {
                        // Refresh reloads everything shown in one request: stored page 3 of size
                        // 10 becomes page 1 of size 30.
                        page_size = page_size * page_index;
                        page_index = 1;
                        LogUtil.log("刷新");
                    } else if (Page.type == 2) {
                        if (hasMore) {
                            // Moves past as many SIZE pages as the stored request covered: page 1
                            // size 30 becomes page 4 size 10, and page 2 size 10 becomes page 3.
                            // Without more data the stored values stay.
                            page_index = page_index + (page_size / SIZE);
                            page_size = SIZE;
                            LogUtil.log("加载更多");
                        } else {
                            LogUtil.log("没有更多的数据了");
                        }
                    }
                    keyValue.put("page_index", String.valueOf(page_index));
                    keyValue.put("page_size", String.valueOf(page_size));
                    String newUrl = pageUrl.split("\\?")[0];
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(newUrl).append("?");
                    for (Map.Entry<String, String> entry : keyValue.entrySet()) {
                        stringBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
                    }
                    this.url = stringBuilder.toString();
                    // Leaving right after the removal keeps the for-each from throwing
                    // ConcurrentModificationException.
                    pageUrls.remove(pageUrl);
                    break;
                }
            }
            // A base with no stored url starts at page 1 of SIZE, whatever Page.type is.
            if (!isContainer) {
                this.url += "page_index=" + 1 + "&" + "page_size=" + SIZE;
            }
            pageUrls.add(0,url); //每次从表头添加新url,避免出现旧url覆盖新url问题
        }
        Request.Builder buider = new Request.Builder().url(url).get();
        addHeader(buider);
        Request request = buider.build();
        LogUtil.log("url " + url);
        OkHttpExecuter okHttpExecuter = new OkHttpExecuter(request);
        // Only a load more whose base has the newest short-page record is flagged; the request is
        // still returned.
        if (page && Page.type == 2 && !hasMore) {
            okHttpExecuter.setNoMore(true);
        }
        return okHttpExecuter;
    }

    /**
     * 根据返回的数据个数，来确定是否有更多数据
     *
     * @param url
     * @param size
     */
    public static void updatePageurlState(String url, int size) {
        try {
            // Decoding first makes a percent-encoded url and its plain form share one key.
            String key = URLDecoder.decode(url, "UTF-8");
            LogUtil.log(size + "(数据): " + key);
            // A full page adds nothing and leaves an earlier record in place; putting an existing
            // key again keeps its original position.
            if (size < SIZE) {
                noMoreMap.put(key, size);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * True when pageUrl is this url (base url plus params, ending in "&") followed by its paging
     * params, not a longer url that merely contains it.
     */
    private boolean isPageUrlOf(String pageUrl) {
        return pageUrl.startsWith(url) && pageUrl.startsWith("page_index=", url.length());
    }

    /**
     * Returns false only when the newest noMoreMap entry is this url's paged form with a count
     * below SIZE; an empty map gives true.
     */
    private boolean hasMore() {
        Set<Map.Entry<String, Integer>> set = noMoreMap.entrySet();
        List<Map.Entry<String, Integer>> list = new ArrayList<>(set);
        ListIterator<Map.Entry<String, Integer>> iterator = list.listIterator(set.size());
        if (iterator.hasPrevious()) {
            Map.Entry<String, Integer> entry = iterator.previous();
            String key = entry.getKey();
            if (isPageUrlOf(key)) {
                Integer value = entry.getValue();
                if (value < SIZE) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 若最后一条无更多数据记录与当前url匹配，则将其从noMoreMap中移除
     */
    private void noMoreMapRemoveUrl() {
        // Checks the same newest entry as hasMore, so older records for this base remain.
        Set<Map.Entry<String, Integer>> set = noMoreMap.entrySet();
        List<Map.Entry<String, Integer>> list = new ArrayList<>(set);
        ListIterator<Map.Entry<String, Integer>> iterator = list.listIterator(set.size());
        if (iterator.hasPrevious()) {
            Map.Entry<String, Integer> entry = iterator.previous();
            String key = entry.getKey();
            if (isPageUrlOf(key)) {
                noMoreMap.remove(key);
            }
        }
    }

}
