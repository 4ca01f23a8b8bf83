// Stand-in for the video engine SDK's NexPlayer, with the members the app calls: the content
// information of the open stream (its audio/text/video streams and the ones in use) and
// setMediaStream to change them (-1 keeps a stream, -2 turns it off; 0 means done), plus the
// NexErrorCode the player listeners compare and log (its code and description). The stand-in
// streams carry no extra tracks.
package com.lanlaza.nexplayerengine;

public class NexPlayer {

    public enum NexErrorCode {
        ERROR_MEDIA_NOT_FOUND(1, "media not found");

        private final int code;
        private final String desc;

        NexErrorCode(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getIntegerCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final NexContentInformation contentInfo = new NexContentInformation();

    public NexContentInformation getContentInfo() {
        return contentInfo;
    }

    public int setMediaStream(int audioStreamId, int textStreamId, int videoStreamId, int customStreamId) {
        if (audioStreamId != -1) {
            contentInfo.mCurrAudioStreamID = audioStreamId;
        }
        if (textStreamId != -1) {
            contentInfo.mCurrTextStreamID = textStreamId;
        }
        if (videoStreamId != -1) {
            contentInfo.mCurrVideoStreamID = videoStreamId;
        }
        return 0;
    }
}
