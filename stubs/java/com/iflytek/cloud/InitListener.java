// Stand-in for the iFlytek speech evaluation SDK (com.iflytek.cloud), which is not served on Maven Central.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
