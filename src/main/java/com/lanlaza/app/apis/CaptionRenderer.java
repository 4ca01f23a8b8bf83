/*
 * Routes each decoded caption packet from the player to one of four caption views, or to a plain
 * TextView, based on the packet's text type, and pushes user style settings into those views.
 * createRenderView finds the views in an activity layout; when the WebVTT view exists,
 * initRenderView also sets the 608 view's borders and a fresh 708 parse structure.
 * renderClosedCaption needs those views first, because most of its branches use them without a
 * null check. Drawing work is posted to one shared static Handler. Flags, the current type and
 * listener calls happen on the caller's thread.
 */
package com.lanlaza.app.apis;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.lanlaza.nexplayerengine.NexCaptionRenderer;
import com.lanlaza.nexplayerengine.NexCaptionRendererForTimedText;
import com.lanlaza.nexplayerengine.NexCaptionRendererForWebVTT;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexEIA708CaptionView;
import com.lanlaza.nexplayerengine.NexEIA708Struct;
import com.cydara.anywhere.otto.R;

import java.io.UnsupportedEncodingException;

public class CaptionRenderer {

	private static final String LOG_TAG = "CaptionRenderer";

	/**
	 * Starts at -1, which matches no case in clearCaptionString. Each accepted packet overwrites
	 * it, and it decides which view clearCaptionString wipes.
	 */
	private int m_currentCaptionType = -1; //use this type to clear caption strings
	/**
	 * Handler() with no Looper argument binds to the looper of the thread that initializes this
	 * class. Every Runnable posted below runs on that thread, in the order it was posted.
	 */
	private static final Handler mHandler = new Handler();

	/**
	 * These three flags flip to true on the first packet of their kind, and this class never sets
	 * them back to false.
	 */
	public boolean isUse3GPPTT = false;
	public boolean isUseTTML = false;
	public boolean isUseWebVTT = false;
	public int mCEA608CaptionChannel = 1;

	/**
	 * These view references stay null until createRenderView runs, and reset() sets them back to
	 * null.
	 */
	public NexCaptionRendererForTimedText mCaptionRendererFor3GPP = null;
	public NexCaptionRenderer mCEA608Renderer = null;
	public NexCaptionRendererForWebVTT mCaptionRendererForWebVTT = null;
	
	private NexEIA708CaptionView mCEA708Renderer = null;
	/**
	 * Parse state for 708 byte streams, shared with the 708 view. render708 does nothing but log
	 * while this is null.
	 */
	private NexEIA708Struct mEIA708CC = null;
	private IListener mListener = null;

	/**
	 * Raised, depressed and uniform edges use this fixed opacity. Only the drop shadow uses the
	 * user's mFontShadowOpacity.
	 */
	private static final int EDGE_OPACITY_DEFAULT = 255;

	/**
	 * Starts as a default instance, so getCaptionSettings returns an object even if
	 * setCaptionSettings is never called.
	 */
	CaptionSettings mUserCaptionSettings = new CaptionSettings();

	/**
	 * findViewById returns null for an id missing from the current layout, so any of the four
	 * fields can end up null. Only the WebVTT view gates initRenderView. If it is absent,
	 * mEIA708CC stays null and 708 packets are logged as errors instead of drawn.
	 */
	public void createRenderView(Activity activity) {
		mCEA608Renderer = (NexCaptionRenderer) activity.findViewById(R.id.basic_renderview);
		mCEA708Renderer = (NexEIA708CaptionView) activity.findViewById(R.id.basic_renderview_seven);
		mCaptionRendererFor3GPP = (NexCaptionRendererForTimedText) activity.findViewById(R.id.renderview_timed);
		mCaptionRendererForWebVTT = (NexCaptionRendererForWebVTT) activity.findViewById(R.id.renderview_webtt);
		if(mCaptionRendererForWebVTT != null) {
			mCaptionRendererForWebVTT.resetEdgeEffect();
			initRenderView();
		}
	}

	/**
	 * Dereferences the 608 and 708 views without checks, so both must have been found. Each call
	 * replaces the 708 structure, which discards any parse state built so far.
	 */
	public void initRenderView() {

		mCEA608Renderer.setM_border_X(10);
		mCEA608Renderer.setM_border_Y(10);

		mEIA708CC = new NexEIA708Struct();
		mCEA708Renderer.setEIA708CC(mEIA708CC);
	}

	public int getCurrentCaptionType() {
		return m_currentCaptionType;
	}

	/**
	 * Type 1 matches no case in clearCaptionString, so clearing does nothing until the next
	 * accepted packet sets a real type. The 608 channel also goes back to 1.
	 */
	public void resetCaptionType()
	{
		m_currentCaptionType = 1;
		mCEA608CaptionChannel = 1;
	}

	/**
	 * Keeps the caller's object itself, not a copy. Later changes to its fields reach the views
	 * only when applyCaptionSettings runs again.
	 */
	public void setCaptionSettings(CaptionSettings captionSettings) {
		mUserCaptionSettings = captionSettings;
		applyCaptionSettings(mUserCaptionSettings);
	}

	public CaptionSettings getCaptionSettings(){
		return mUserCaptionSettings;
	}

	// Applies the settings to the 608, 708, TTML and WebVTT renderers
	public void applyCaptionSettings(CaptionSettings captionSettings) {
		// One type per view: 20 reaches the 608 view, 17 the 708 view, 37 the view shared by types
		// 5, 32 and 37, and 48 the WebVTT view. Each call dereferences its view, so all four must
		// be non-null here.
		setCaptionSettingsForType(20, captionSettings);
		setCaptionSettingsForType(17, captionSettings);
		setCaptionSettingsForType(37, captionSettings);
		setCaptionSettingsForType(48, captionSettings);
	}

	/**
	 * Six setters run for one type. Each one switches on the type, so a type with no case changes
	 * nothing.
	 */
	private void setCaptionSettingsForType(int type, CaptionSettings settingValue) {
        changeFontColorOrOpacity(type, settingValue);
        changeFontSize(type, settingValue);
        changeFontColorOpacity(type,settingValue);
        changeFontEdgeStyle(type,settingValue);
        changeBackGroundColorOrOpacity(type,settingValue);
        changeWindowColorOrOpacity(type,settingValue);
	}
	
	/**
	 * When captionMode is 1, types 20 and 21 are dropped before they touch m_currentCaptionType,
	 * so clearing still targets the previous view. Example: mode 1, type 21 is logged and ignored;
	 * mode 0, type 21 is drawn by the 608 view. A type with no branch below still becomes the
	 * current type but draws nothing.
	 */
	public void renderClosedCaption(final TextView subtitleView, NexClosedCaption textInfo, final int captionMode, String textEncodingPreset, int scaleMode) {

	      int captionType = textInfo.getTextType();

        Log.d(LOG_TAG, "captionType = " + captionType);
          
  		// Check if set to 708 and ignore 608 data.
  		boolean ignore608Captions = (captionMode == 1 && (captionType == 20 || captionType == 21)); 
		if (! ignore608Captions) {
			// The type is recorded before dispatch, even when no branch below matches it.
			m_currentCaptionType = captionType;

			if (m_currentCaptionType == 20 || m_currentCaptionType == 21) {

				// The 608 view reads the packet when the posted Runnable runs, not at call time.
				final NexClosedCaption cc608 = textInfo;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.d(LOG_TAG," mCaptionMode " + captionMode);
						 mCEA608Renderer.SetData(cc608);
						 mCEA608Renderer.invalidate();
					}
				});
			} else if (m_currentCaptionType == 17) {

				 // 708 parsing is also deferred to the handler thread. The view redraws only when
				 // captionMode is 1; in other modes the stream is still parsed, so the parse state
				 // keeps advancing.
				 postRender708(textInfo, captionMode);

			} else if (m_currentCaptionType == 32) {

				final NexClosedCaption data3GPPTT = textInfo;
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						mCaptionRendererFor3GPP.setData(data3GPPTT);
						mCaptionRendererFor3GPP.invalidate();
					}
				});
				if (!isUse3GPPTT) {
					isUse3GPPTT = true;
				}

				// The box coordinates come from the packet. The listener is called right away on
				// this thread, possibly before the posted setData has run.
				int[] timedTextRegion = textInfo.getTextboxCoordinatesFor3GPPTT();

				if (mListener != null) {
					mListener.onVideoOutputPositionChange(scaleMode,timedTextRegion);
				}

			} else if (m_currentCaptionType == 37 || m_currentCaptionType == 5) {
				
				final NexClosedCaption dataTTML = textInfo;
				// Types 37 and 5 share the timed-text view with type 32.
				if (!isUseTTML) {
					isUseTTML = true;
				}
				// Unlike type 32, the listener is called here only while the view's scale ratio is
				// -1, and it gets a null region instead of packet coordinates.
				if (mCaptionRendererFor3GPP.getScaleRatio() == -1f && mListener != null) {
					mListener.onVideoOutputPositionChange(scaleMode, null);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mCaptionRendererFor3GPP.setData(dataTTML);
						mCaptionRendererFor3GPP.invalidate();
					}
				});
			} else if (m_currentCaptionType == 48) {
				final NexClosedCaption dataWebVTT = textInfo;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// This null check runs inside the Runnable, because reset() can clear the
						// field between posting and running.
						if(mCaptionRendererForWebVTT!=null){
							mCaptionRendererForWebVTT.setData(dataWebVTT);
							mCaptionRendererForWebVTT.invalidate();
						}
					}
				});
				if (!isUseWebVTT) {
					isUseWebVTT = true;
				}
			}else if((m_currentCaptionType == 64)||
						(m_currentCaptionType == 65)||
						(m_currentCaptionType == 66)){
				// Types 64 to 66 skip the caption views and go to the caller's TextView as plain
				// text.
				renderSubtitle(textInfo,subtitleView,textEncodingPreset);
			}

		} else {
			Log.v(LOG_TAG," Ignoring 608 caption data due to preference set to 708, captionMode:" + captionMode + ", captionType:" + captionType);
		}

	}

	/**
	 * Decodes the whole byte array with textEncodingPreset. Null data gives an empty string, so
	 * posting it blanks the TextView.
	 */
	private void renderSubtitle(NexClosedCaption textInfo,final TextView subtitleView,String textEncodingPreset){
		String strText = null;
		if (textInfo.getTextData() == null){
			strText = "";
		}else{
			try {
				if(textInfo.getEncodingType() == 0){
						strText = new String(textInfo.getTextData(), 0, textInfo.getTextData().length, textEncodingPreset);
						Log.d(LOG_TAG,"SMI : encoding :"+ textInfo.getEncodingType()+ "cap:"+strText);
				}else{
							strText = new String( textInfo.getTextData(), 0, textInfo.getTextData().length, textEncodingPreset );
							Log.d(LOG_TAG,"SMI : encoding :"+ textInfo.getEncodingType()+ "cap:"+strText);
				}
			} catch (UnsupportedEncodingException e) {
				Log.d(LOG_TAG,"SMI : UnsupportedEncodingException");
				e.printStackTrace();
			}
		}
		
		// setText runs inside a posted Runnable, so the TextView is only touched on the handler's
		// thread.
		final String subtitleText = strText;
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				subtitleView.setText(subtitleText);
			}
		});
	}
	
	/**
	 * textInfo and captionMode are final, so the anonymous Runnable can capture them. The mode
	 * becomes the render flag of render708.
	 */
	private void postRender708(final NexClosedCaption textInfo, final int captionMode) {
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				render708(textInfo, captionMode == 1);
			}
		});
	}
	
    /**
     * Nulls the four view references but keeps mEIA708CC, the listener and the current type.
     * Methods without null checks, such as clearCaptionString or setCEA608RenderMode, need
     * createRenderView to run again first.
     */
    void reset() {
    	mCaptionRendererFor3GPP = null;
    	mCaptionRendererForWebVTT = null;
        mCEA608Renderer = null;
        mCEA708Renderer = null;
        mCaptionRendererFor3GPP = null;
    }  
 
  	/**
  	 * Only logs the value and redraws the WebVTT view when it is present.
  	 */
  	public void setSubtitleFontOffsetBottomPos(int offset) {
  		Log.d(LOG_TAG," setSubtitleFontOffsetBottomPos offset " + offset);
  		if(mCaptionRendererForWebVTT!=null) {
  			mCaptionRendererForWebVTT.invalidate();
  		}
  	}
  	
  	/**
  	 * Each view is null-checked, so this works with whatever subset createRenderView found. The
  	 * 708 view is not touched.
  	 */
  	public void setDefaultFontSize(int size) {
  		Log.d(LOG_TAG, " setDefaultFontSize size " + size + " m_currentCaptionType = " + m_currentCaptionType);
  		if(mCaptionRendererForWebVTT!=null) {
  			mCaptionRendererForWebVTT.setDefaultTextSize(size);
  			mCaptionRendererForWebVTT.invalidate();
  		}
  		if(mCEA608Renderer != null){
  	  	mCEA608Renderer.setDefaultTextSize(size);
  	  	mCEA608Renderer.invalidate();
  		}
  		if(mCaptionRendererFor3GPP != null){
  			mCaptionRendererFor3GPP.setDefaultTextSize(size);
  			mCaptionRendererFor3GPP.invalidate();
  		}
  	}
  	
	/**
	 * Chooses the view from the last accepted type. With -1, 1 or types 64 to 66 nothing is
	 * cleared, including the subtitle TextView.
	 */
	public void clearCaptionString() {
		Log.d(LOG_TAG, " clear Caption string m_currentCaptionType=  " + m_currentCaptionType);
		
		switch(m_currentCaptionType){
		case 20:
		case 21:
			// Blanks the 608 view's data and redraws it, so the cleared state shows at once.
			Log.d(LOG_TAG, "mCEA608Renderer.makeBlankData()");
			mCEA608Renderer.makeBlankData();
			mCEA608Renderer.invalidate();
			
			break;
		case 17:
			clear708CaptionString();
			break;
		case 5:
		case 32:
		case 37:
			mCaptionRendererFor3GPP.clear();
			mCaptionRendererFor3GPP.invalidate();			
			break;
		case 48:
			mCaptionRendererForWebVTT.clear();
			mCaptionRendererForWebVTT.invalidate();
			break;
		default:
			break;
		}
	}

    /**
     * Set the font edge style
     */
    void changeFontEdgeStyle( int captionMode, CaptionSettings settings){

        Log.d( LOG_TAG, " changeFontStyle () is called.. " );

        switch ( settings.mNCaptionFontStyle ) {
            case 0:
                resetFontStyle( captionMode );
                break;
            case 1:
                setDropShadowStyle( captionMode, settings);
                break;
            case 2:
                setRaisedStyle( captionMode, settings);
                break;
            case 3:
                setDepressedStyle( captionMode, settings);
                break;
            case 4:
                setUniformStyle( captionMode, settings);
                break;
            default:
                break;
        }
    }

    /**
     * Set the font colors and opacity
     */
    void changeFontColorOpacity(int captionMode, CaptionSettings settings){
        Log.d( LOG_TAG, " changeFontColorOpacity () is called..  mode : " + captionMode +
                " color : " + settings.mFontColor);

        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            case 17:
            	mCEA708Renderer.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            case 20:
            case 21:
            	mCEA608Renderer.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            case 48:
            	mCaptionRendererForWebVTT.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            default:
                break;
        }
    }

    /**
     * Drop shadow is the only edge style that passes the user's shadow opacity. The other styles
     * use EDGE_OPACITY_DEFAULT.
     */
    void setDropShadowStyle(int captionMode, CaptionSettings settings){

        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setShadowWithColor( true, settings.mFontShadowColor,
                        settings.mFontShadowOpacity );
                break;
            case 17:
            	mCEA708Renderer.setShadowWithColor( true, settings.mFontShadowColor,
                        settings.mFontShadowOpacity);
                break;
            case 20:
            case 21:
            	mCEA608Renderer.setShadowWithColor( true, settings.mFontShadowColor,
                        settings.mFontShadowOpacity);
                break;
            case 48:
            	mCaptionRendererForWebVTT.setShadowWithColor(true, settings.mFontShadowColor,
                        settings.mFontShadowOpacity);
                break;
            default:
                break;
        }
    }

    /**
     * Raised edges reuse mFontShadowColor as the edge color, at the fixed default opacity. The
     * WebVTT view's setter is spelled setRaisedWithColor.
     */
    void setRaisedStyle(int captionMode, CaptionSettings settings){
        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setRaiseWithColor( true, settings.mFontShadowColor,
                                EDGE_OPACITY_DEFAULT );
                break;
            case 17:
            	mCEA708Renderer.setRaiseWithColor( true, settings.mFontShadowColor,
                                EDGE_OPACITY_DEFAULT);
                break;
            case 20:
            case 21:
            	mCEA608Renderer.setRaiseWithColor( true, settings.mFontShadowColor,
                                EDGE_OPACITY_DEFAULT );
                break;
            case 48:
            	mCaptionRendererForWebVTT.setRaisedWithColor(true, settings.mFontShadowColor,EDGE_OPACITY_DEFAULT);
                break;
            default:
                break;
        }
    }

    /**
     * Width 1.0f for every view. The 708 and 608 strokes take no opacity argument, while the
     * timed-text and WebVTT strokes get EDGE_OPACITY_DEFAULT.
     */
    void setUniformStyle(int captionMode, CaptionSettings settings){
        switch ( captionMode ) {
	        case 5:
	        case 32:
	        case 37:
	        	mCaptionRendererFor3GPP.setCaptionStroke( settings.mFontShadowColor, EDGE_OPACITY_DEFAULT,
	                                1.0f );
	            break;
	        case 17:
	        	mCEA708Renderer.setCaptionStroke( settings.mFontShadowColor, 1.0f );
	            break;
	        case 20:
	        case 21:
	        	mCEA608Renderer.setCaptionStroke( settings.mFontShadowColor, 1.0f );
	            break;
	        case 48:
	        	mCaptionRendererForWebVTT.setCaptionStroke(settings.mFontShadowColor, EDGE_OPACITY_DEFAULT,1.0f);
	            break;
	        default:
	            break;
         }
    }

    /**
     * Same color source and fixed opacity as setRaisedStyle, but the depressed effect.
     */
    void setDepressedStyle(int captionMode, CaptionSettings settings){
        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setDepressedWithColor( true, settings.mFontShadowColor,
                                EDGE_OPACITY_DEFAULT );
                break;
            case 17:
            	mCEA708Renderer.setDepressedWithColor( true, settings.mFontShadowColor,
                                EDGE_OPACITY_DEFAULT );
                break;
            case 20:
            case 21:
            	mCEA608Renderer.setDepressedWithColor( true, settings.mFontShadowColor,
                                EDGE_OPACITY_DEFAULT );
                break;
            case 48:
            	mCaptionRendererForWebVTT.setDepressedWithColor(true, settings.mFontShadowColor,EDGE_OPACITY_DEFAULT);
                break;
            default:
                break;
        }

    }

    /**
     * Style 0 routes here, and each view drops its edge effect.
     */
    void resetFontStyle(int captionMode){
        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.resetEdgeEffect();
                break;
            case 17:
            	mCEA708Renderer.resetEdgeEffect();
                break;
            case 20:
            case 21:
            	mCEA608Renderer.resetEdgeEffect();
                break;
            case 48:
            	mCaptionRendererForWebVTT.resetEdgeEffect();
                break;
            default:
                break;
        }
    }
    
    /**
     * Sets the text color and text opacity together from settings, for the view that matches the
     * type.
     */
    void changeFontColorOrOpacity(int captionMode, CaptionSettings settings) {
        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            case 17:
            	mCEA708Renderer.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            case 20:
            case 21:
            	mCEA608Renderer.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            case 48:
            	mCaptionRendererForWebVTT.setFGCaptionColor( settings.mFontColor, settings.mCaptionTextOpacity);
                break;
            default:
                break;

        }
    }

    /**
     * The same mNCaptionFontSize value goes to each view's own setter: setFontSize,
     * changeFontSize, changeTextSize or setTextSize.
     */
    void changeFontSize(int captionMode, CaptionSettings settings){
        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setFontSize( settings.mNCaptionFontSize );
                break;

            case 17:
            	mCEA708Renderer.changeFontSize(settings.mNCaptionFontSize);
                break;

            case 20:
            case 21:
            	Log.d(LOG_TAG, " finalSize : " + settings.mNCaptionFontSize );
            	mCEA608Renderer.changeTextSize(settings.mNCaptionFontSize);
                break;
           case 48:
        	   mCaptionRendererForWebVTT.setTextSize(settings.mNCaptionFontSize);
               break;
            default:
                break;

        }
    }

    /**
     * The window color and opacity are passed unchanged. Only the 608 view's setter is named
     * setWindowColor.
     */
    void changeWindowColorOrOpacity( int captionMode, CaptionSettings captionSettings){
        switch ( captionMode ) {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setCaptionWindowColor( captionSettings.mWindowColor,
                        captionSettings.mWindowOpacity );
                break;

            case 17:
            	mCEA708Renderer.setCaptionWindowColor(captionSettings.mWindowColor,
                        captionSettings.mWindowOpacity );
                break;

            case 20:
            case 21:
            	mCEA608Renderer.setWindowColor( captionSettings.mWindowColor,
                                                         captionSettings.mWindowOpacity );
                break;
            case 48:
            	mCaptionRendererForWebVTT.setCaptionWindowColor( captionSettings.mWindowColor,
            			captionSettings.mWindowOpacity );
                break;
            default:
                break;
        }
    }

    /**
     * Background value 8 forces opacity to 0, whatever the stored opacity is. Example:
     * mCaptionBackGroundOpacity 200 with mNCaptionBackGround 8 sends 0; with any other background
     * value it sends 200.
     */
    void changeBackGroundColorOrOpacity(int captionMode, CaptionSettings settingValue){
        int opactiy = settingValue.mCaptionBackGroundOpacity;

        if (settingValue.mNCaptionBackGround == 8){
            opactiy = 0;
        }

        switch (captionMode)
        {
            case 5:
            case 32:
            case 37:
            	mCaptionRendererFor3GPP.setBGCaptionColor(settingValue.mBackGroundColor, opactiy );
                break;
            case 17:
            	mCEA708Renderer.setBGCaptionColor( settingValue.mBackGroundColor,
                                                         opactiy );
                break;
           case 20:
           case 21:
        	   mCEA608Renderer.setBGCaptionColor( settingValue.mBackGroundColor, opactiy );
                break;
           case 48:
        	   mCaptionRendererForWebVTT.setBGCaptionColor( settingValue.mBackGroundColor, opactiy );
                break;
           default:
                break;
        }
    }


	/**
	 * Forwards straight to the 608 view with no null check.
	 */
	public void setCEA608RenderMode(int mode) {
		mCEA608Renderer.setMode(mode);
	}
	

	/**
	 * Swaps in a caller-built parse structure. render708 binds mEIA708CC to the view again on
	 * every packet anyway.
	 */
	public void resetWithEIA708CC(NexEIA708Struct eia708CC) {
		mEIA708CC = eia708CC;
		mCEA708Renderer.setEIA708CC(mEIA708CC);
	}

	/**
	 * Does nothing when the 708 view has not been found or has been reset.
	 */
	public void set708DisplayArea(int videoX,  int videoY,  int videoWidth,  int videoHeight) { 
		if (mCEA708Renderer != null) {
			mCEA708Renderer.setDisplayArea(videoX,  videoY,  videoWidth,  videoHeight); 		
		}
	}


	public NexEIA708CaptionView getCEA708Renderer() {
		return mCEA708Renderer;
	}
	
	
	
	/**
	 * Runs on the handler thread. It needs the packet, the 708 view and the structure all
	 * non-null, and otherwise only logs.
	 */
	private void render708(NexClosedCaption textInfo, boolean render) {
        if (textInfo != null && mCEA708Renderer != null && mEIA708CC != null) {
            byte[] byteData = textInfo.mCEA708Data;
    	 	int ServiceNO = textInfo.mCEA708ServiceNO;
    	 	int DataLen = textInfo.mCEA708Len;
            // Binds the structure again before parsing, so one swapped in through
            // resetWithEIA708CC takes effect on the next packet.
            mCEA708Renderer.setEIA708CC(mEIA708CC);
            // The view redraws only when the parser returns true and render is set. A false return
            // leaves the view as it was.
            if(mEIA708CC.SetSourceByteStream(ServiceNO, byteData, DataLen)) {
            	if (render) {
            		Log.d(LOG_TAG, "CEA708:JAVA invalidate()");
                    mCEA708Renderer.invalidate();
            		mCEA708Renderer.setValidateUpdate(true);                         
            	}
                
            }

            
        } else {
			Log.e(LOG_TAG, " Not able to render 708 captions due to missing information: textInfo(): " + textInfo + "  mCEA708Renderer: " + mCEA708Renderer + "  mEIA708CC: " + mEIA708CC); 
        }
	}
	
	/**
	 * Clears the text, marks it for update and redraws. There is no null check, so the 708 view
	 * must exist.
	 */
	public void clear708CaptionString(){
    	mCEA708Renderer.clearCaptionString();
        mCEA708Renderer.setValidateUpdate(true);        
		mCEA708Renderer.invalidate();
    }

    /**
     * Called on the renderClosedCaption caller's thread: for type 32 with the packet's text box
     * coordinates, for types 37 and 5 with null.
     */
    public interface IListener {
        void onVideoOutputPositionChange(int currentAspectMode, int[] timedTextRegion);
    }
    /**
     * Passing null stops the position callbacks.
     */
    public void setListener(IListener listener) {
        mListener = listener;
    }

    /**
     * Affects only the WebVTT view, and does nothing when it is null. Each call also turns on a
     * black shadow with opacity 200 next to the stroke.
     */
    public void setCaptionStroke( NexClosedCaption.CaptionColor color, int opacity, float width ){
    	if(mCaptionRendererForWebVTT != null){
    		mCaptionRendererForWebVTT.setCaptionStroke( color, opacity, width );
        	mCaptionRendererForWebVTT.setShadowWithColor(true, NexClosedCaption.CaptionColor.BLACK, 200);
    	}
    }
}
