/*
 * Keeps a list of Img entries and declares an UploadListener callback. The JSON constructor reads
 * its input through Gson as an array of URL strings, and the no-arg constructor starts with an
 * empty list.
 */
package org.syvaria.studentapp.Activity.task.XIU;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

public class ImgQuene {

    private ArrayList<Img> imgs;

    public ImgQuene(String json) {
        ArrayList<String> urls = new Gson().fromJson(json, new TypeToken<ArrayList<String>>(){}.getType());

        for(String s: urls){
            new Img();
        }
    }

    public ImgQuene() {
        imgs = new ArrayList<>();
    }

    public void add(File file) {

    }

    public void remove(Img img){

    }

    public String getUrlJson(){
        return null;
    }

    public void upload(UploadListener uploadListener) {

    }

    public interface UploadListener{
        void complete();
    }
}
