package com.lanlaza.nexplayerengine;

import android.graphics.Rect;
import android.view.Gravity;

import java.util.ArrayList;

class NexCEA608CaptionExtractor extends NexCaptionExtractor implements CaptionExtractorCommonInterface {
    private int mCurRow = 0;
    private Rect mRenderingArea = null;
    private int mX = 0;
    private int mY = 0;

    private NexCaptionSetting getCaptionSettings() {

        NexCaptionSetting captionSetting = new NexCaptionSetting();
        captionSetting.mFontSize = getFontSize(mRenderingArea);
        captionSetting.mGravity = Gravity.START; // CEA-608 left
        captionSetting.mRelativeWindowRect = makeRelativePosition(mRenderingArea);

        captionSetting.mPaddingBottom = 10;
        captionSetting.mPaddingRight = 10;
        captionSetting.mPaddingTop = 10;
        captionSetting.mPaddingLeft = 10;

        return captionSetting;
    }

    private ArrayList<NodeString> getNodeString(NexClosedCaption caption) {
        boolean newLine = false;
        int tempX = 0;
        int prevX = 0;
        NodeString nodeString = null;
        ArrayList<NodeString> nodeStrings = null;
        mY = 0;
        mX = 0;
        if (caption != null) {
            for (int row = mCurRow; row < 15; row++) {

                boolean emptyRow = true;
                // row가 바뀌면 x 위치 초기화
                tempX = 0;
                for (int column = 0; column < 32; column++) {
                    char ch = caption.getCharCode(row, column);
                    if (ch != '\u0000') {
                        if (nodeStrings == null) {
                            nodeStrings = new ArrayList<NodeString>();
                            mY = row;
                        }
                        if (tempX == 0) {
                            tempX = column;
                        }

                        if (newLine) {
                            if (nodeString != null) {
                                nodeString.mString += "\r\n";
                            }
                            newLine = false;
                        }

                        if (nodeString != null) {
                            // any attributes changed
                            if (shouldCreateNodeString(nodeString, caption, row, column)) {
                                nodeStrings.add(nodeString);
                                nodeString = makeNodeString(caption, row, column);
                            } else {
                                nodeString.mString += Character.toString(ch);
                            }
                        } else {
                            nodeString = makeNodeString(caption, row, column);
                        }
                        emptyRow = false;
                    }
                }
                mCurRow++;
                if (emptyRow == false) {
                    // store tempX in mX unless it lies right of the previous row's start
                    if (mX == 0 || tempX <= prevX) {
                        mX = tempX;
                    }
                    prevX = tempX;
                    newLine = true;
                } else if (nodeString != null) {
                    break;
                }
            }
            if (nodeString != null) {
                nodeStrings.add(nodeString);
            }
        }
        return nodeStrings;
    }

    private NodeString makeNodeString(NexClosedCaption caption, int row, int column) {
        NodeString nodeString = new NodeString();
        nodeString.mString = Character.toString(caption.getCharCode(row, column));
        nodeString.mBold = caption.isLarge(row, column);
        nodeString.mItalic = caption.isItalic(row, column);
        nodeString.mUnderLine = caption.isUnderline(row, column);
        nodeString.mFontColor = caption.getFGColor(row, column).getFGColor();
        nodeString.mBackgroundColor = caption.getBGColor(row, column).getFGColor();
        return nodeString;
    }

    private NexCaptionWindowRect makeRelativePosition(Rect rect) {
        NexCaptionWindowRect captionRelativeSize = new NexCaptionWindowRect();
        float leftPercent = ((float) rect.width() / (float) 32) * mX;
        float topPercent = ((float) rect.height() / (float) 15) * mY;
        // 화면 크기로 좌표 환산
        captionRelativeSize.xPercent = (int) ((leftPercent / (float) rect.width()) * 100);
        captionRelativeSize.yPercent = (int) ((topPercent / (float) rect.height()) * 100);
        return captionRelativeSize;
    }

    private boolean shouldCreateNodeString(NodeString nodeString, NexClosedCaption caption, int row, int column) {
        return nodeString.mUnderLine != caption.isUnderline(row, column) || nodeString.mBold != caption.isLarge(row, column) || nodeString.mItalic != caption.isItalic(row, column) ||
               nodeString.mFontColor != caption.getFGColor(row, column).getFGColor() ||
               nodeString.mBackgroundColor != caption.getBGColor(row, column).getFGColor();
    }

    @Override
    public void clear() {
    }

    @Override
    ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption caption) {
        ArrayList<NexCaptionRenderingAttribute> renderingAttributes = null;
        if (caption != null) {
            renderingAttributes = new ArrayList<NexCaptionRenderingAttribute>();
            mCurRow = 0;
            ArrayList<NodeString> nodeStrings = null;
            do {
                NexCaptionRenderingAttribute currentCaptionRenderingAttribute = new NexCaptionRenderingAttribute();
                currentCaptionRenderingAttribute.id = currentCaptionRenderingAttribute.hashCode();
                nodeStrings = getNodeString(caption);
                if (nodeStrings != null) {
                    currentCaptionRenderingAttribute.mStartTime = caption.getCaptionTime()[0];
                    currentCaptionRenderingAttribute.mEndTime = caption.getCaptionTime()[0];
                    currentCaptionRenderingAttribute.mRemoveTime = Integer.MAX_VALUE;

                    currentCaptionRenderingAttribute.mWindowSize = 100;

                    currentCaptionRenderingAttribute.mStrings = nodeStrings;

                    currentCaptionRenderingAttribute.mRelativeFontSize = getRelativeFontSize(mRenderingArea, getFontSize(mRenderingArea));
                    currentCaptionRenderingAttribute.mCaptionSettings = getCaptionSettings();
                    renderingAttributes.add(currentCaptionRenderingAttribute);
                }
            } while (nodeStrings != null);

            if (renderingAttributes.isEmpty()) {
                NexCaptionRenderingAttribute dummyRenderingAttribute = new NexCaptionRenderingAttribute();
                dummyRenderingAttribute.mRemoveTime = Integer.MAX_VALUE;
                renderingAttributes.add(dummyRenderingAttribute);
            }
        }
        return renderingAttributes;
    }

    @Override
    public Rect getCaptionPosition(NexCaptionWindowRect captionWindowRect, int width, int height) {
        Rect rect = new Rect();
        rect.left = ((mRenderingArea.width() * captionWindowRect.xPercent) / 100) + mRenderingArea.left;
        rect.top = ((mRenderingArea.height() * captionWindowRect.yPercent) / 100) + mRenderingArea.top;

        if (captionWindowRect.userDefined) {
            rect.right = rect.left + (mRenderingArea.width() * captionWindowRect.widthPercent / 100);

            rect.bottom = rect.top + (mRenderingArea.height() * captionWindowRect.heightPercent / 100);
        } else {
            rect.right = rect.left + width;
            rect.bottom = rect.top + height;
        }
        return rect;
    }

    @Override
    void setRenderingArea(Rect rect, float ratio) {
        mRenderingArea = rect;
    }
}
