package com.lanlaza.nexplayerengine;

import android.graphics.Typeface;

/**
*
* The NexCaptionSetting class holds the caption style and caption font preferences.<br>
* An attribute that still holds DEFAULT (or the DEFAULT enum constant, or null for the font family)
* is treated as not set and is skipped by {@link #copyTouchedSettings(NexCaptionSetting)}.
*
*/

public class NexCaptionSetting {

	   /**
    *
    * The EdgeStyle enumerator indicates an edge style of captions.<br>
    *
    *NexCaptionSetting#EdgeStyle#NONE :  edge style is not used.<br>
    *NexCaptionSetting#EdgeStyle#DEFAULT : edge style is not set.<br>
    *NexCaptionSetting#EdgeStyle#DROP_SHADOW : edge style is set to drop shadow style.<br>
    *NexCaptionSetting#EdgeStyle#RAISED : edge style is set to protruding shadow style.<br>
    *NexCaptionSetting#EdgeStyle#DEPRESSED : edge style is set to inward shadow style.<br>
    *NexCaptionSetting#EdgeStyle#UNIFORM : edge style is set to line style.<br>
    *
    */
	public enum EdgeStyle
	{
		NONE, DEFAULT, DROP_SHADOW, RAISED, DEPRESSED, UNIFORM
		
	}
	   /**
    *
	* The StringStyle enumerator indicates if the font style is set to bold, italic or underline.<br>
    *
    *NexCaptionSetting#StringStyle#NONE : It doesn't apply bold, italic or underline style.<br>
    *NexCaptionSetting#StringStyle#DEFAULT :  The style is not set.<br>
    *NexCaptionSetting#StringStyle#APPLY :  It applies bold, italic, underline style to the caption text.<br>
    *NexCaptionSetting#StringStyle#REMOVE :  It removes bold, italic or underline style from the caption text.<br>
    *
    */

	public enum StringStyle
	{
		NONE, DEFAULT, APPLY, REMOVE
	}

    /**
     * This sentinel means "not set". It is below 2^24, so float fields hold it exactly and the int
     * comparisons against them still match.
     */
    public static final int DEFAULT = 16777214 ;// (0x1000000 - 2)

    /**
     * caption window의 상대 좌표를 설정한다.<br>
     */
    public NexCaptionWindowRect mRelativeWindowRect;

    /**
    * Resets every attribute to the not-set state (DEFAULT).<br>
    *
    */
    public void init() {
        mWindowColor = DEFAULT;
        mEdgeColor = DEFAULT;
        // This is the same value as DEFAULT, so mEdgeWidth starts as not set like the other
        // fields.
        mEdgeWidth = 0x1000000 - 2 ;
        mGravity = DEFAULT;
        mFontScale = DEFAULT;
        mPaddingLeft = DEFAULT;
        mPaddingRight = DEFAULT;
        mPaddingTop = DEFAULT;
        mPaddingBottom = DEFAULT;
        // A null font family means not set, since Typeface has no DEFAULT sentinel.
        mFontFamily = null;
        mEdgeStyle = EdgeStyle.DEFAULT;
        mFontColor = DEFAULT;
        mBackgroundColor = DEFAULT;
        mBold = StringStyle.DEFAULT;
        mItalic = StringStyle.DEFAULT;
        mUnderLine = StringStyle.DEFAULT;
        mFontSize = DEFAULT;
        // Each instance gets its own window rect, so the copy methods write into a private object
        // rather than a shared one.
        mRelativeWindowRect = new NexCaptionWindowRect();
    }

    public NexCaptionSetting(){
        init();
    }

    public NexCaptionSetting(final NexCaptionSetting setting)
    {
        // init runs first so mRelativeWindowRect exists before copyAllSettings uses it. A null
        // argument leaves every attribute not set.
        init();
        copyAllSettings(setting);
    }

    /**
     * This is a merge: only attributes the source has set overwrite this object, and unset ones
     * keep their current values. A null source changes nothing.
     */
    public void copyTouchedSettings(final NexCaptionSetting source) {
        if (source != null) {
            if (DEFAULT != source.mWindowColor) {
                this.mWindowColor = source.mWindowColor;
            }
            if (DEFAULT != source.mEdgeColor) {
                this.mEdgeColor = source.mEdgeColor;
            }
            if (DEFAULT != source.mEdgeWidth) {
                this.mEdgeWidth = source.mEdgeWidth;
            }
            if (DEFAULT != source.mGravity) {
                this.mGravity = source.mGravity;
            }
            if (DEFAULT != source.mFontScale) {
                this.mFontScale = source.mFontScale;
            }
            if (DEFAULT != source.mPaddingLeft) {
                this.mPaddingLeft = source.mPaddingLeft;
            }
            if (DEFAULT != source.mPaddingRight) {
                this.mPaddingRight = source.mPaddingRight;
            }
            if (DEFAULT != source.mPaddingTop) {
                this.mPaddingTop = source.mPaddingTop;
            }
            if (DEFAULT != source.mPaddingBottom) {
                this.mPaddingBottom = source.mPaddingBottom;
            }
            if (null != source.mFontFamily) {
                this.mFontFamily = source.mFontFamily;
            }
            if (EdgeStyle.DEFAULT != source.mEdgeStyle) {
                this.mEdgeStyle = source.mEdgeStyle;
            }
            if (DEFAULT != source.mBackgroundColor) {
                this.mBackgroundColor = source.mBackgroundColor;
            }
            if (DEFAULT != source.mFontColor) {
                this.mFontColor = source.mFontColor;
            }
            if (StringStyle.DEFAULT != source.mBold) {
                this.mBold = source.mBold;
            }
            if (StringStyle.DEFAULT != source.mItalic) {
                this.mItalic = source.mItalic;
            }
            if (StringStyle.DEFAULT != source.mUnderLine) {
                this.mUnderLine = source.mUnderLine;
            }
            if (DEFAULT != source.mFontSize) {
                this.mFontSize = source.mFontSize;
            }

            // The window rect is merged by its own copyTouchedSettings rule rather than by a
            // DEFAULT check here.
            this.mRelativeWindowRect.copyTouchedSettings(source.mRelativeWindowRect);


        }
    }

    /**
     * Every attribute is copied, including unset ones, so a DEFAULT in the argument resets the
     * same attribute here. The Typeface reference is shared, not duplicated.
     */
    public void copyAllSettings(final NexCaptionSetting target) {
        if (target != null) {
            this.mWindowColor = target.mWindowColor;
            this.mEdgeColor = target.mEdgeColor;
            this.mEdgeWidth = target.mEdgeWidth;
            this.mGravity = target.mGravity;
            this.mFontScale = target.mFontScale;
            this.mPaddingLeft = target.mPaddingLeft;
            this.mPaddingRight = target.mPaddingRight;
            this.mPaddingTop = target.mPaddingTop;
            this.mPaddingBottom = target.mPaddingBottom;
            this.mFontFamily = target.mFontFamily;
            this.mEdgeStyle = target.mEdgeStyle;
            this.mBackgroundColor = target.mBackgroundColor;
            this.mFontColor = target.mFontColor;
            this.mBold = target.mBold;
            this.mItalic = target.mItalic;
            this.mUnderLine = target.mUnderLine;
            this.mFontSize = target.mFontSize;
            // Values go into this object's own rect instead of taking the argument's reference, so
            // the two settings never share one rect.
            this.mRelativeWindowRect.copyAllSettings(target.mRelativeWindowRect);
        }
    }

    /**
     * caption window의 색을 설정한다.
     */
    public int mWindowColor;
    /**
     * caption font의 edge 색을 설정한다.
     */
    public int mEdgeColor;
    /**
     * caption font의 edge 두께를 설정한다.
     */
    public float mEdgeWidth;
    /**
     * caption text의 시작 정렬 위치를 결정한다.
     */
    public int mGravity;
    /**
     * caption font의 scale을 설정한다.
     */
    public float mFontScale;
    /**
     * caption의 여백의 길이를 설정한다.
     */
    public int mPaddingLeft;

    public int mPaddingRight;
    public int mPaddingTop;
    public int mPaddingBottom;

    public Typeface mFontFamily;
    public EdgeStyle mEdgeStyle;
    public int mBackgroundColor;
    public int mFontColor;
    public StringStyle mBold;
    public StringStyle mItalic;
    public StringStyle mUnderLine;
    public float mFontSize;
}
