// Stand-in for the video engine SDK's NexPlayer, with the members the app calls: the content
// information of the open stream (its audio/text/video streams and the ones in use) and
// setMediaStream to change them (-1 keeps a stream, -2 turns it off; 0 means done), plus the
// NexErrorCode the player listeners compare and log (its code and description). The stand-in
// content has two audio tracks (zho, eng) and two subtitle tracks (zho, eng); the first audio
// track plays and subtitles start off.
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

    public NexPlayer() {
        contentInfo.mArrStreamInformation = new NexStreamInformation[]{
                stream(0, 0, "zho"), stream(0, 1, "eng"), stream(2, 2, "zho"), stream(2, 3, "eng")};
    }

    private static NexStreamInformation stream(int type, int id, String language) {
        NexStreamInformation s = new NexStreamInformation();
        s.mType = type;
        s.mID = id;
        s.mLanguage = new NexStreamInformation.Text(language.getBytes(java.nio.charset.StandardCharsets.UTF_8), "UTF-8");
        return s;
    }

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
