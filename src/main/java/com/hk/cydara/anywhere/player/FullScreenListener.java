/*
 * Callbacks for the start and end of entering and leaving full-screen playback.
 */
package com.hk.cydara.anywhere.player;

/**
 * Description：全屏播放接口
 */

public interface FullScreenListener {

    /* 进入全屏播放 */
    void enterStart();

    void enterEnd();

    /* 退出全屏播放 */
    void exitStart();

    void exitEnd();


}
