package com.velrivel;

import com.velrivel.stub.OnlineConfigServer;

import java.util.Map;

/** The online parameters: fetched from the online-config server, read by key. */
public class PROnlineParam {
    private Map<String, String> mParams;

    public void onUpdateOnlineConfigParam() {
        mParams = OnlineConfigServer.fetch();
    }

    /** The key's value from the last fetch; null for an unknown key or before any fetch. */
    public String getOnlineConfigParam(String key) {
        return mParams == null ? null : mParams.get(key);
    }
}
