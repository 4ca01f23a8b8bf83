// Stand-in for the video engine SDK's NexStreamInformation: one stream of the content, with its
// type (0 audio, 1 video, 2 text), id and language (text bytes and their encoding name).
package com.lanlaza.nexplayerengine;

public class NexStreamInformation {

    public static class Text {
        private final byte[] textData;
        private final String encodingTypeName;

        public Text(byte[] textData, String encodingTypeName) {
            this.textData = textData;
            this.encodingTypeName = encodingTypeName;
        }

        public byte[] getTextData() {
            return textData;
        }

        public String getEncodingTypeName() {
            return encodingTypeName;
        }
    }

    public int mType;
    public int mID;
    public Text mLanguage;
}
