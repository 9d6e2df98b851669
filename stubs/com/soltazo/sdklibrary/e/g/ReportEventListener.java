package com.soltazo.sdklibrary.e.g;

import com.soltazo.sdklibrary.SDKListener;

/** Stand-in for the JOOX SDK's event reporter (not served by a registry): keeps the last states, reports nothing. */
public class ReportEventListener implements SDKListener {
    public int authState;
    public int playState;

    @Override
    public void currentAuthState(int state) {
        authState = state;
    }

    @Override
    public void updateCurrentPlayState(int state) {
        playState = state;
    }
}
