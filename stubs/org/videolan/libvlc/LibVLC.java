// Stand-in for org.videolan.libvlc.LibVLC (LibVLC-Android 3.x; served, but its native renderer only
// loads on Android devices): the library instance, keeping its options and user agent.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibVLC {
    private final Context mAppContext;
    private final List<String> mOptions;
    private String mUserAgentName;
    private String mUserAgentHttp;
    private boolean mReleased;

    public LibVLC(Context context, List<String> options) {
        mAppContext = context.getApplicationContext();
        mOptions = options != null ? new ArrayList<>(options) : new ArrayList<>();
    }

    public LibVLC(Context context) {
        this(context, null);
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public List<String> getOptions() {
        return Collections.unmodifiableList(mOptions);
    }

    /**
     * Sets the application name ({@code name}) and the HTTP User-Agent ({@code http}) sent for
     * network media.
     */
    public void setUserAgent(String name, String http) {
        mUserAgentName = name;
        mUserAgentHttp = http;
    }

    public String getUserAgentName() {
        return mUserAgentName;
    }

    public String getUserAgentHttp() {
        return mUserAgentHttp;
    }

    public void release() {
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }
}
