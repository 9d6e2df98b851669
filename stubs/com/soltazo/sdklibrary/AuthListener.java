package com.soltazo.sdklibrary;

/** Stand-in for the JOOX SDK's auth listener (not served by a registry): told of each auth state (AuthState). */
public interface AuthListener {
    void updateCurrentAuthState(int state);
}
