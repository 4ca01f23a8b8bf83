/*
 * Routes each decoded caption to the view that draws its format, chosen by the caption's text
 * type. init binds the views from the activity and must run before anything else touches them.
 * render records the type and posts a small Runnable to a shared Handler, so the view work runs on
 * that handler's thread. clear and setDefaultFontSize act directly on the caller's thread, and
 * clear empties the view of the last recorded type.
 */
package com.lanlaza.player.caption;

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

public final class CaptionRenderer {
    /**
     * A no-argument Handler binds to the Looper of the thread that first initializes this class,
     * so every posted runnable runs on that thread, and that thread needs a Looper.
     */
    private static final Handler handler = new Handler();
    /**
     * Holds the last type that render accepted. It is -1 until then, which makes clear do nothing.
     */
    private int currentCaptionType;
    /**
     * These three flags are set true on the first caption of each format, and nothing here resets
     * them.
     */
    public boolean hasThreeGppText;
    public boolean hasTimedText;
    public boolean hasWebVtt;
    public int captionMode;
    public NexCaptionRendererForTimedText timedTextRenderer;
    public NexCaptionRenderer basicRenderer;
    public NexCaptionRendererForWebVTT webVttRenderer;
    NexEIA708CaptionView eia708CaptionView;
    NexEIA708Struct eia708Struct;
    private VideoPositionListener videoPositionListener;
    CaptionStyle captionStyle;

    public CaptionRenderer() {
        this.currentCaptionType = -1;
        this.hasThreeGppText = false;
        this.hasTimedText = false;
        this.hasWebVtt = false;
        this.captionMode = 1;
        this.timedTextRenderer = null;
        this.basicRenderer = null;
        this.webVttRenderer = null;
        this.eia708CaptionView = null;
        this.eia708Struct = null;
        this.videoPositionListener = null;
        this.captionStyle = new CaptionStyle();
    }

    /**
     * Types 37 and 0x5 share the timed-text view with 0x20. The call expects init to have found
     * the matching view; if that field is null, the call throws a NullPointerException.
     */
    public final void clear() {
        Log.d("CaptionRenderer", " clear Caption string m_currentCaptionType=  "
                + this.currentCaptionType);
        switch (this.currentCaptionType) {
            case 37: 
            case 0x5: {
                this.timedTextRenderer.clear();
                this.timedTextRenderer.invalidate();
                break;
            }
            case 0x11: {
                this.eia708CaptionView.clearCaptionString();
                this.eia708CaptionView.setValidateUpdate(true);
                this.eia708CaptionView.invalidate();
                break;
            }
            case 0x14: 
            case 0x15: {
                Log.d("CaptionRenderer", "mCEA608Renderer.makeBlankData()");
                this.basicRenderer.makeBlankData();
                this.basicRenderer.invalidate();
                break;
            }
            case 0x20: {
                this.timedTextRenderer.clear();
                this.timedTextRenderer.invalidate();
                break;
            }
            case 0x30: {
                this.webVttRenderer.clear();
                this.webVttRenderer.invalidate();
                break;
            }
        }
    }

    /**
     * Applies the size to each renderer view that init found, but not to the EIA-708 view. Each
     * view is invalidated so its text redraws at the new size.
     */
    public final void setDefaultFontSize(int size) {
        Log.d("CaptionRenderer", " setDefaultFontSize size " + size + " m_currentCaptionType = "
                + this.currentCaptionType);

        if (this.webVttRenderer != null) {
            this.webVttRenderer.setDefaultTextSize(size);
            this.webVttRenderer.invalidate();
        }

        if (this.basicRenderer != null) {
            this.basicRenderer.setDefaultTextSize(size);
            this.basicRenderer.invalidate();
        }

        if (this.timedTextRenderer != null) {
            this.timedTextRenderer.setDefaultTextSize(size);
            this.timedTextRenderer.invalidate();
        }
    }

    /**
     * Only the EIA-708 view takes a display area; without that view the call does nothing.
     */
    public final void setDisplayArea(int x, int y, int fWidth, int fHeight) {
        if(this.eia708CaptionView != null) {
            this.eia708CaptionView.setDisplayArea(x, y, fWidth, fHeight);
            return;
        }
    }

    /**
     * Looks up the views by id in the activity's current layout, so the layout must be set first.
     * The extra setup runs only when the WebVTT view exists, and then it assumes the basic and
     * EIA-708 views exist too. Without the WebVTT view, eia708Struct stays null and Cea708Runnable
     * logs an error.
     */
    public final void init(Activity activity) {
        this.basicRenderer = (activity.findViewById(R.id.basic_renderview));
        this.eia708CaptionView = (activity.findViewById(R.id.basic_renderview_seven));
        this.timedTextRenderer = (activity.findViewById(R.id.renderview_timed));
        this.webVttRenderer = (activity.findViewById(R.id.renderview_webtt));
        if(this.webVttRenderer != null) {
            this.webVttRenderer.resetEdgeEffect();
            this.basicRenderer.setM_border_X(10);
            this.basicRenderer.setM_border_Y(10);
            this.eia708Struct = new NexEIA708Struct();
            this.eia708CaptionView.setEIA708CC(this.eia708Struct);
        }
    }

    /**
     * The ratio check for timed text is the only view read that happens on the caller's thread;
     * all other view work is posted.
     */
    public final void render(TextView textView, NexClosedCaption caption, int captionMode, String videoCharacterSet) {
        int captionType = caption.getTextType();
        Log.d("CaptionRenderer", "captionType = " + String.valueOf(captionType));
        // Mode 1 drops types 0x14 and 0x15 before currentCaptionType is updated, so clear keeps
        // targeting the previous type. For example, mode 1 with 0x15 returns here, while mode 2
        // with 0x15 is posted.
        if(captionMode == 1 && (captionType == 0x14 || captionType == 0x15)) {
            Log.v("CaptionRenderer", " Ignoring 608 caption data due to preference set to 708, captionMode:"
                    + captionMode + ", captionType:" + captionType);
            return;
        }

        // A type that no branch below handles is still recorded, but nothing is posted for it.
        this.currentCaptionType = captionType;
        if(this.currentCaptionType == 0x14 || this.currentCaptionType == 0x15) {
            handler.post(new CaptionModeRunnable(this, captionMode, caption));
            return;
        }

        if(this.currentCaptionType == 0x11) {
            handler.post(new Cea708Runnable(this, caption, captionMode));

        } else if(this.currentCaptionType == 0x20) {
            handler.post(new ThreeGppTextRunnable(this, caption));
            if(!this.hasThreeGppText) {
                this.hasThreeGppText = true;
            }

            // The 3GPP text box coordinates go to the listener with type 0.
            int videoPara[] = caption.getTextboxCoordinatesFor3GPPTT();
            if(this.videoPositionListener != null) {
                this.videoPositionListener.onVideoOutputPositionChange(0, videoPara);
            }
        } else if(this.currentCaptionType == 37 || this.currentCaptionType == 0x5) {
            if(!this.hasTimedText) {
                this.hasTimedText = true;
            }

            // A scale ratio of -1 triggers a position call with no coordinates, but only when a
            // listener is set.
            if(this.timedTextRenderer.getScaleRatio() == -1f && this.videoPositionListener != null) {
                this.videoPositionListener.onVideoOutputPositionChange(0, null);
            }

            handler.post(new TimedTextRunnable(this, caption));
        } else if(this.currentCaptionType == 0x30) {
            handler.post(new WebVttRunnable(this, caption));
            if(!this.hasWebVtt) {
                this.hasWebVtt = true;
            }
        } else if(this.currentCaptionType == 0x40 || this.currentCaptionType == 65 || this.currentCaptionType == 0x42) {
            String captionText;
            // Missing data is shown as an empty string, which blanks the TextView.
            if(caption.getTextData() == null) {
                captionText = "";
            } else {
                captionText = null;
                try {
                    // Both branches decode the whole array with videoCharacterSet, so the encoding
                    // type appears only in the log.
                    if(caption.getEncodingType() == 0) {
                        captionText = new String(caption.getTextData(), 0, caption.getTextData().length, videoCharacterSet);
                        Log.d("CaptionRenderer", "SMI : encoding :" + caption.getEncodingType() + "cap:" + captionText);
                    } else {
                        captionText = new String(caption.getTextData(), 0, caption.getTextData().length, videoCharacterSet);
                        Log.d("CaptionRenderer", "SMI : encoding :" + caption.getEncodingType() + "cap:" + captionText);
                    }
                } catch(UnsupportedEncodingException e) {
                    Log.d("CaptionRenderer", "SMI : UnsupportedEncodingException");
                    e.printStackTrace();
                }
            }
            handler.post(new TextViewRunnable(this, textView, captionText));
        }
    }

    /**
     * This listener is optional; when none is set, render skips the position calls.
     */
    public final void setVideoPositionListener(VideoPositionListener listener) {
        this.videoPositionListener = listener;
    }

    public final NexEIA708CaptionView getEia708CaptionView() {
        return this.eia708CaptionView;
    }
}
