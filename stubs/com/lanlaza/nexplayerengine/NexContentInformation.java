// Stand-in for the video engine SDK's NexContentInformation: the streams of the open content and
// the ids of the audio, text and video streams in use.
package com.lanlaza.nexplayerengine;

public class NexContentInformation {
    public NexStreamInformation[] mArrStreamInformation = new NexStreamInformation[0];
    public int mCurrAudioStreamID;
    public int mCurrTextStreamID = -2;
    public int mCurrVideoStreamID;
}
