package com.soltazo.sdklibrary;

/** Stand-in for the JOOX SDK's listener (not served by a registry): auth states (AuthState) and player states (player2.PlayerState). */
public interface SDKListener {
    void currentAuthState(int state);

    void updateCurrentPlayState(int state);
}
