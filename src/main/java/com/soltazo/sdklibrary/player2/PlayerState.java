/*
 * Integer constants for player states, numbered 0 (IDLE) through 7 (PLAYING).
 */
package com.soltazo.sdklibrary.player2;

public interface PlayerState {
    int IDLE = 0;
    int FINISH = 1;
    int PREPARED = 2;
    int PREPARING = 3;
    int ERROR = 4;
    int LOADING = 5;
    int PAUSE = 6;
    int PLAYING = 7;
}
