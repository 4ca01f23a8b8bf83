/*
 * Connects NexPlayer engine callbacks to a YouboraPlugin. Every callback logs its own name at
 * debug level, and a few of them also call the plugin's handlers. The first HTTP request the
 * engine reports while the plugin has no resource supplies the media URL and starts the view.
 * State changes drive stop, playing, resume and pause. Buffering start, errors (including failed
 * async commands) and end of content go to the buffering, error, and stop-plus-reset handlers. The
 * state shared with the plugin is its resource field, its status.paused flag and the static
 * resourcePattern.
 */
package com.npaw.youbora.nexplayer.events;

import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexEventReceiver;
import com.lanlaza.nexplayerengine.NexID3TagInformation;
import com.lanlaza.nexplayerengine.NexPictureTimingInfo;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.npaw.youbora.youboralib.log.YouboraLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NexEventHandler extends NexEventReceiver {
    /**
     * Plugin that receives the forwarded events; this handler both reads and writes its resource
     * field.
     */
    final YouboraPlugin communication;

    NexEventHandler(YouboraPlugin communication2) {
        this.communication = communication2;
    }

    @Override
    public final void onPauseSupervisionTimeOut(NexPlayer nexPlayer) {
        YouboraLog.debug("onPauseSupervisionTimeOut");
    }

    @Override
    public final void onBufferingEnd(NexPlayer nexPlayer) {
        YouboraLog.debug("onBufferingEnd");
    }

    @Override
    public final void onBuffering(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onBuffering");
    }

    @Override
    public final void onEndOfContent(NexPlayer nexPlayer) {
        YouboraLog.debug("onEndOfContent");
        // The view is closed with stopHandler before reset() runs on the plugin, so the stop is
        // handled before any plugin state is reset.
        communication.stopHandler();
        communication.reset();
    }

    @Override
    public final void onError(NexPlayer nexPlayer, NexPlayer.NexErrorCode nexErrorCode) {
        YouboraLog.debug("onError");
        // A null code can arrive from onAsyncCmdComplete if fromIntegerValue yields null; it is
        // reported as a generic message with no code. Otherwise the engine's description and its
        // integer code, as a decimal string, are passed.
        if (nexErrorCode == null) {
            communication.errorHandler("Unknown error");
        } else {
            communication.errorHandler(nexErrorCode.getDesc(), Integer.toString(nexErrorCode.getIntegerCode()));
        }
    }

    @Override
    public final void onPlayerRelease(NexPlayer nexPlayer) {
        YouboraLog.debug("onPlayerRelease");
    }

    @Override
    public final void onTime(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onTime");
    }

    @Override
    public final void onRecording(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onRecording");
    }

    @Override
    public final void onRecordingErr(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onRecordingErr");
    }

    @Override
    public final void onRecordingEnd(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onRecordingEnd");
    }

    @Override
    public final void onTimeshift(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onTimeshift");
    }

    @Override
    public final void onTimeshiftErr(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onTimeshiftErr");
    }

    @Override
    public final void onPictureTimingInfo(NexPlayer nexPlayer, NexPictureTimingInfo[] nexPictureTimingInfoArr) {
        YouboraLog.debug("onPictureTimingInfo");
    }

    @Override
    public final void onSignalStatusChanged(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onSignalStatusChanged");
    }

    @Override
    public final void onStartAudioTask(NexPlayer nexPlayer) {
        YouboraLog.debug("onStartAudioTask");
    }

    @Override
    public final void onStartVideoTask(NexPlayer nexPlayer) {
        YouboraLog.debug("onStartVideoTask");
    }

    @Override
    public final void onAudioRenderPrepared(NexPlayer nexPlayer) {
        YouboraLog.debug("onAudioRenderPrepared");
    }

    @Override
    public final void onAudioRenderCreate(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onAudioRenderCreate");
    }

    @Override
    public final void onAudioRenderDelete(NexPlayer nexPlayer) {
        YouboraLog.debug("onAudioRenderDelete");
    }

    @Override
    public final void onBufferingBegin(NexPlayer nexPlayer) {
        YouboraLog.debug("onBufferingBegin");
        // Only the start of buffering reaches the plugin; onBuffering and onBufferingEnd just log.
        communication.bufferingHandler();
    }

    @Override
    public final void onDataInactivityTimeOut(NexPlayer nexPlayer) {
        YouboraLog.debug("onDataInactivityTimeOut");
    }

    @Override
    public final void onRTSPCommandTimeOut(NexPlayer nexPlayer) {
        YouboraLog.debug("onRTSPCommandTimeOut");
    }

    @Override
    public final void onDynamicThumbnailData(NexPlayer nexPlayer, int i, int i2, int i3, Object obj) {
        YouboraLog.debug("onDynamicThumbnailData");
    }

    @Override
    public final void onDynamicThumbnailRecvEnd(NexPlayer nexPlayer) {
        YouboraLog.debug("onDynamicThumbnailRecvEnd");
    }

    @Override
    public final void onHTTPRequest(NexPlayer nexPlayer, String str) {
        YouboraLog.debug("onHTTPRequest");

        // Retrieving resource from request
        if (communication.resource == null) {
            // The pattern is compiled on first use and kept in a static field of YouboraPlugin, so
            // every handler instance shares it.
            if (YouboraPlugin.resourcePattern == null) {
                YouboraPlugin.resourcePattern = Pattern.compile("(/\\S+).+?Host:\\s?(\\S+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
            }
            // Without DOTALL the dot does not match line terminators, so CR and LF become spaces
            // to let the lazy .+? run from the request line to the Host header.
            String replacedStr = str.replaceAll("\\n|\\r"," ");
            // For a request line GET /v/a.m3u8 followed by a header Host: cdn, group 1 is
            // /v/a.m3u8 and group 2 is cdn. Group 1 starts at the first slash in the text.
            Matcher m = YouboraPlugin.resourcePattern.matcher(replacedStr);
            if (m.find()) {
                String resource = m.group(1);
                String host = m.group(2);
                // The scheme is always http here, whatever the intercepted request used.
                communication.resource = "http://" + host + resource;
                // Later requests skip this whole block while resource stays non-null, so this call
                // runs once for each resource that is captured.
                communication.playHandler();
            }
        }
    }

    @Override
    public final byte[] onOfflineKeyRetrieveListener(NexPlayer nexPlayer) {
        YouboraLog.debug("onOfflineKeyRetrieveListener");
        // Supplies no offline key; the request is only logged.
        return null;
    }

    @Override
    public final void onOfflineKeyStoreListener(NexPlayer nexPlayer, byte[] bArr) {
        YouboraLog.debug("onOfflineKeyStoreListener");
    }

    @Override
    public final void onHTTPResponse(NexPlayer nexPlayer, String str) {
        YouboraLog.debug("onHTTPResponse");
    }

    @Override
    public final String onModifyHttpRequest(NexPlayer nexPlayer, int i, Object obj) {
        YouboraLog.debug("onModifyHttpRequest");
        // Leaves outgoing HTTP requests untouched by returning null.
        return null;
    }

    @Override
    public final int onHTTPABRTrackChange(NexPlayer nexPlayer, int i, int i2, int i3) {
        YouboraLog.debug("onHTTPABRTrackChange");
        // Returns the base class's HAS_NO_EFFECT constant without acting on the track change.
        return HAS_NO_EFFECT;
    }

    @Override
    public final void onStateChanged(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onStateChanged: " + i2);
        // The new state in i2 is mapped as follows: 1 stops the view, 3 reports playing, and 4
        // pauses. All other values only log.
        switch (i2) {
            case 1:
                communication.stopHandler();
                return;
            case 3:
                communication.playingHandler();
                // Playing after a recorded pause also resumes. State 4 followed by state 3
                // therefore gives pauseHandler, then playingHandler and resumeHandler.
                if (communication.status.paused) {
                    communication.resumeHandler();
                    return;
                }
                return;
            case 4:
                communication.pauseHandler();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextRenderInit(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onTextRenderInit");
    }

    @Override
    public final void onTextRenderRender(NexPlayer nexPlayer, int i, NexClosedCaption nexClosedCaption) {
        YouboraLog.debug("onTextRenderRender");
    }

    @Override
    public final void onTimedMetaRenderRender(NexPlayer nexPlayer, NexID3TagInformation nexID3TagInformation) {
        YouboraLog.debug("onTimedMetaRenderRender");
    }

    @Override
    public final void onVideoRenderCapture(NexPlayer nexPlayer, int i, int i2, int i3, Object obj) {
        YouboraLog.debug("onVideoRenderCapture");
    }

    @Override
    public final void onVideoRenderPrepared(NexPlayer nexPlayer) {
        YouboraLog.debug("onVideoRenderPrepared");
    }

    @Override
    public final void onVideoRenderCreate(NexPlayer nexPlayer, int i, int i2, Object obj) {
        YouboraLog.debug("onVideoRenderCreate");
    }

    @Override
    public final void onVideoRenderRender(NexPlayer nexPlayer) {
        YouboraLog.debug("onVideoRenderRender");
    }

    @Override
    public final void onVideoRenderDelete(NexPlayer nexPlayer) {
        YouboraLog.debug("onVideoRenderDelete");
    }

    @Override
    public final void onDownloaderEventProgress(NexPlayer nexPlayer, int i, int i2, long j, long j2) {
        YouboraLog.debug("onDownloaderEventProgress");
    }

    @Override
    public final void onDownloaderEventBegin(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onDownloaderEventBegin");
    }

    @Override
    public final void onDownloaderEventComplete(NexPlayer nexPlayer, int i) {
        YouboraLog.debug("onDownloaderEventComplete");
    }

    @Override
    public final void onDownloaderEventState(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onDownloaderEventState");
    }

    @Override
    public final void onDownloaderError(NexPlayer nexPlayer, int i, int i2) {
        YouboraLog.debug("onDownloaderError");
    }

    @Override
    public final void onAsyncCmdComplete(NexPlayer nexPlayer, int i, int i2, int i3, int i4) {
        YouboraLog.debug("onAsyncCmdComplete");
        // A non-zero result in i2 is turned into an error code and sent through onError. A zero
        // result only logs.
        if (i2 != 0) {
            onError(nexPlayer, NexPlayer.NexErrorCode.fromIntegerValue(i2));
        }
    }

    @Override
    public final void onDownloaderAsyncCmdComplete(NexPlayer nexPlayer, int i, int i2, int i3) {
        YouboraLog.debug("onDownloaderAsyncCmdComplete");
    }

    @Override
    public final void onStatusReport(NexPlayer nexPlayer, int i, int i2) {
        // Status report 9 also calls playHandler, in addition to the call made when a resource is
        // captured from an HTTP request.
        if (i == 9) {
            communication.playHandler();
        }
        YouboraLog.debug("onStatusReport: " + Integer.toString(i) + ", " + Integer.toString(i2));
    }
}
