// Stand-in for the Fast Android Networking library, which no registry here serves: only the
// members this app calls, doing the real work with the JDK's HttpURLConnection.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest get(String url) {
        return new ANRequest(url, null, null);
    }

    public static ANRequest download(String url, String dirPath, String fileName) {
        return new ANRequest(url, dirPath, fileName);
    }
}
